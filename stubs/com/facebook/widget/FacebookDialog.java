// Stand-in for the Facebook SDK 3.x FacebookDialog. There is no Facebook app here: no share
// dialog can be presented (canPresentShareDialog is false), and a dialog built anyway presents
// only a pending call that UiLifecycleHelper reports as failed.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.Collection;

public class FacebookDialog {
    private FacebookDialog() {
    }

    /**
     * This is always false, whatever the features, whereas the SDK answers true when the installed
     * Facebook app supports them.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return false;
    }

    public PendingCall present() {
        return new PendingCall();
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG, PHOTOS
    }

    public static class PendingCall {
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }

    public static class PhotoShareDialogBuilder {
        public PhotoShareDialogBuilder(Activity activity) {
        }

        public PhotoShareDialogBuilder addPhotos(Collection<Bitmap> photos) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }
}
