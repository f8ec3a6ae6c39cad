/* Part of the stand-in for the Tencent GDT ad SDK (see RewardVideoAD): no ad server is reached here. */
package com.qq.e.comm.util;

public class AdError {
    /** The code for a load that no ad answers, such as one for an empty position id. */
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
