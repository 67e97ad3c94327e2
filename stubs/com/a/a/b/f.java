// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name; it is a
// com.nostra13.universalimageloader ImageLoader: a() the instance, a(config) init,
// a(url, view, options) display, b() clear the memory and disk caches.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class f extends ImageLoader {
    private static volatile f instance;

    protected f() {
    }

    public static f a() {
        if (instance == null) {
            synchronized (f.class) {
                if (instance == null) {
                    instance = new f();
                }
            }
        }
        return instance;
    }

    public void a(ImageLoaderConfiguration configuration) {
        init(configuration);
    }

    public void a(String uri, ImageView imageView, d_2 options) {
        displayImage(uri, imageView, options.options);
    }

    public void b() {
        clearMemoryCache();
        clearDiskCache();
    }
}
