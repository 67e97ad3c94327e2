/*
 * Lazily created singleton that turns Chinese text into toneless ASCII pinyin using ICU
 * transliteration.
 */
package com.velverio.iqdii.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(好友、联系人按首字母排序用)
 */
public class CharacterParser {

	private static CharacterParser instance;

	/**
	 * Han-Latin gives pinyin with tone marks; Latin-ASCII then reduces them to plain letters.
	 */
	private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * @return 拼音(无声调、无空格), 非汉字原样保留; null 为 ""
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		// Removes every space, including ones already in the input.
		return toLatin.transliterate(chs).replace(" ", "");
	}
}
