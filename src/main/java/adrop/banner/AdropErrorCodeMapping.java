/*
 * Builds, once at class load, a table turning each AdropErrorCode constant into a small case
 * number that switch statements branch on.
 */
package adrop.banner;

import io.adrop.ads.model.AdropErrorCode;

public abstract class AdropErrorCodeMapping {
    // Switch case index for each AdropErrorCode ordinal; 0 means unmapped
    public static final int[] CASE_INDEXES;

    static {
        int[] caseIndexes = new int[AdropErrorCode.values().length];
        // Sized by the enum's constant count, so any ordinal indexes it; each catch keeps loading
        // going if a constant is absent at runtime, leaving its slot 0.
        try {
            caseIndexes[AdropErrorCode.ERROR_CODE_INVALID_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[AdropErrorCode.ERROR_CODE_AD_EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[AdropErrorCode.ERROR_CODE_AD_NO_FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[AdropErrorCode.ERROR_CODE_NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        CASE_INDEXES = caseIndexes;
    }
}
