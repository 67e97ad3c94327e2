package com.velverio.iqdii.market;

import com.velverio.iqdii.me.PhoneBundleSuccessfulActivity;

/**
 * 手机绑定成功：即 me.PhoneBundleSuccessfulActivity。
 */
public class PhoneBindSuccessActivity extends PhoneBundleSuccessfulActivity {
}
