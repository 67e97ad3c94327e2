// Stand-in for the com.image.loader.core image loader's DisplayOptions; holds the Universal
// Image Loader options that DisplayOptionsBuilder builds.
package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptions {
    final DisplayImageOptions options;

    DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }
}
