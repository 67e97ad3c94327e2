package com.fennoto.fmx.dialog;

/**
 * The change-account dialog FMXLoginFreeActivity keeps a field of; nothing calls it (the login
 * progress shows through TradeBaseActivity.showChangeAccountDialog).
 */
public class TradeLoginDialog {
}
