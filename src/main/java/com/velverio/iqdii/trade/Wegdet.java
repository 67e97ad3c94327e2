/*
 * Holds the two TextViews of a trade-settings row, cached as its tag.
 */
package com.velverio.iqdii.trade;

import android.widget.TextView;

class Wegdet {
    TextView tv_change_pwd;
    TextView tv_image;
}
