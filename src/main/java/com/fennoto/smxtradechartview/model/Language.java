package com.fennoto.smxtradechartview.model;

/**
 * Language codes; -1 marks text with no translation, so valid languages run 0 to 2.
 */
public enum Language {
    kSTCLangNone(-1),        /**< for strings like 'N/A' that has no language translation */
    kSTCLangEng(0),          /**< english */
    kSTCLangChs(1),          /**< simplified chinese */
    kSTCLangCht(2);          /**< traditional chinese */

    private int value;
    private Language(int value) {
        this.value = value;
    }
}
