// Stand-in for the com.image.loader.core image loader's ImageFetcher; hands on to the app's
// Universal Image Loader instance (ImageLoader.getInstance(), set up by BaseActivity).
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
