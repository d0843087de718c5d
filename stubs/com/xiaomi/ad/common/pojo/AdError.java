// Stand-in for the XiaoMi ad SDK's errors; the stand-in always has an ad.
package com.xiaomi.ad.common.pojo;

public enum AdError {
}
