// Stand-in for the Tencent ad SDK's error; the stand-in always has an ad.
package com.qq.e.comm.util;

public final class AdError {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
