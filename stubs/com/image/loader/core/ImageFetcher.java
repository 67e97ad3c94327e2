// Stand-in for the com.image.loader.core image loader's ImageFetcher; hands on to the app's
// Universal Image Loader instance (com.a.a.b.f, set up by BaseActivity).
package com.image.loader.core;

import android.widget.ImageView;

import com.a.a.b.f;

public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
        f.a().displayImage(uri, imageView, options.options);
    }
}
