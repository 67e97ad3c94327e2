// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder under its obfuscated
// name; a() builds the com.nostra13.universalimageloader configuration.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
    private final ImageLoaderConfiguration.Builder builder;

    public h(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public ImageLoaderConfiguration a() {
        return builder.build();
    }
}
