package com.velverio.iqdii.market.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the per-market pages of the fragment stock details (StockDetails1Activity's pager).
 */
public class BaseStockFragment extends Fragment {
}
