/*
 * Picks the ad wrapper for the vendor id that PmdasConfig.init loaded. Ids 1, 2 and 3 map to the
 * XiaoMi, Tencent and YouMi classes, and any other id gives null. Each call builds a new instance.
 */
package com.brisato;

public class ADManager {
    public static BaseAdWrapper createADWrapper(){
        if (PmdasConfig.mCurrentADVendor == PmdasConfig.VENDOR_XIAOMI){
            return new XiaoMiADWrapper();
        }else if (PmdasConfig.mCurrentADVendor == PmdasConfig.VENDOR_TENCENT){
            return new TencentAdWrapper();
        }else if (PmdasConfig.mCurrentADVendor == PmdasConfig.VENDOR_YOUMI){
            return new YouMiAdWrapper();
        }
        return null;
    }
}
