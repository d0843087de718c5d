// Stand-in for the XiaoMi ad SDK's errors.
package com.xiaomi.ad.common.pojo;

public enum AdError {
    INVALID_POSITION_ID
}
