package com.fennoto.smxtradechartview.model;

/**
 * kSTCTTBnoMin shares code 0 with kSTCTTBnoNumbersOnly and kSTCTTBnoMax shares 3 with
 * kSTCTTBnoChartOL, so valid choices are 0 to 3.
 */
public enum TtbNumbering {
    kSTCTTBnoNone(-1),									/**< by default and sometimes undefined */
    kSTCTTBnoMin(0),									/**< minimum selection value */
    kSTCTTBnoNumbersOnly(0),							/**< apply numbers to all chart titles regardless */
    kSTCTTBnoNumbersNames(1),							/**< numbers and names */
    kSTCTTBnoChartDaily(2),								/**< never with numbers, append Chart-Daily to all titles */
    kSTCTTBnoChartOL(3),								/**< no numbers, append Chart-OL to all titles */
    kSTCTTBnoMax(3),									/**< maximum selection value */
    ;

    private int value;
    private TtbNumbering(int value) {
        this.value = value;
    }
}
