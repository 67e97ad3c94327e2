package com.velverio.iqdii.market;

/**
 * 设置独立密码：手机验证后的下一步，即 SetPasswordActivity。
 */
public class SetIndependentPasswordActivity extends SetPasswordActivity {
}
