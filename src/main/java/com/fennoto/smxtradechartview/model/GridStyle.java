package com.fennoto.smxtradechartview.model;

/**
 * Grid styles coded 0 to 4; code 0 draws no grid, the rest pair a thickness with solid or dotted.
 */
public enum GridStyle {
    kSTCGridNone(0),                                        /**< don't draw grid */
    kSTCGridThinSolid(1),                                   /**< thin solid grid */
    kSTCGridThickSolid(2),                                  /**< thicker solid grid */
    kSTCGridThinDot(3),                                     /**< thin dotted grid */
    kSTCGridThickDot(4);                                    /**< thicker dotted grid */

    private int value;
    private GridStyle(int value) {
        this.value = value;
    }
}
