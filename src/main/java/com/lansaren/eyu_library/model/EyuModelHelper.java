/*
 * Turns an int back into an IntegrationAdEnum by ordinal. For example, -1 or values().length both
 * give NONE.
 */
package com.lansaren.eyu_library.model;

public class EyuModelHelper {

    /**
     * The IntegrationAdEnum of that ordinal; NONE when out of range.
     */
    public static IntegrationAdEnum GetAdEnum(int adEnum) {
        IntegrationAdEnum[] values = IntegrationAdEnum.values();
        if (adEnum < 0 || adEnum >= values.length) {
            return IntegrationAdEnum.NONE;
        }
        return values[adEnum];
    }
}
