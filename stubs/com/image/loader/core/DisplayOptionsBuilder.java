// Stand-in for the com.image.loader.core image loader's DisplayOptionsBuilder; hands on to
// Universal Image Loader's DisplayImageOptions.Builder.
package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsBuilder {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public DisplayOptionsBuilder loadingImage(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    public DisplayOptionsBuilder emptyImage(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    public DisplayOptionsBuilder failImage(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    public DisplayOptionsBuilder cacheInMemory(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public DisplayOptionsBuilder cacheOnDisk() {
        builder.cacheOnDisk(true);
        return this;
    }

    public DisplayOptions build() {
        return new DisplayOptions(builder.build());
    }
}
