package com.fennoto.smxtradechartview.model;

/**
 * Floor layouts coded 0 to 3 by the number and sizing of charts stacked vertically.
 */
public enum FloorType {
    kSTCFloorSingle(0),        /**< single chart occupying all floors */
    kSTCFloorTwoEqual(1),      /**< two charts equal size */
    kSTCFloorTwoUnequal(2),    /**< two charts different size */
    kSTCFloorThree(3);         /**< three charts */

    private int value;
    private FloorType(int value) {
        this.value = value;
    }
}
