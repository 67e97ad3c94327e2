/*
 * Names the two languages Trader.getLanguage can report, Lang_chs by default.
 */
package com.fennoto.core;

public enum Language {
	Lang_chs,
	Lang_cht,
}
