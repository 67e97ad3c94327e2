package com.velverio.iqdii.market;

import com.velverio.iqdii.login.RegistActivity;

/**
 * 以验证过的手机号注册：即 login.RegistActivity。
 */
public class PhoneRegistActivity extends RegistActivity {
}
