// Stand-in for Universal Image Loader's DisplayImageOptions.Builder under its obfuscated name;
// hands on to com.nostra13.universalimageloader: a(int) loading image, b(int) empty-URL image,
// c(int) failure image, a(boolean) memory cache, a() disk cache, a(e) scale type, b() build.
package com.a.a.b;

import com.a.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2 a(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    public e_2 b(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    public e_2 c(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    public e_2 a(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public e_2 a() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e_2 a(e scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    public d_2 b() {
        return new d_2(builder.build());
    }
}
