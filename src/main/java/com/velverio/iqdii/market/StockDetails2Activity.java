/*
 * Empty FragmentActivity subclass with no members or behaviour of its own.
 */
package com.velverio.iqdii.market;

import android.support.v4.app.FragmentActivity;

public class StockDetails2Activity extends FragmentActivity {

}
