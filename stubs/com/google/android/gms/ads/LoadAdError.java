// Stand-in for Google Mobile Ads (AdMob): the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    /** The "no fill" error every load of the stand-in ends with. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);
    }

    public int getCode() {
        return code;
    }
}
