// Stand-in for afinal's FinalBitmap. It loads no images over the network: display shows the
// configured loading image.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

public class FinalBitmap {
    private int loadingImage;

    private FinalBitmap() {
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public void display(ImageView imageView, String uri) {
        if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
    }
}
