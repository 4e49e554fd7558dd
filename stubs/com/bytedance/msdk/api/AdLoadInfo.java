/* Stand-in for the ad mediation SDK: one load attempt on one ad network. */
package com.bytedance.msdk.api;

public class AdLoadInfo {
    private final String adnName;
    private final String mediationRit;
    private final int errCode;
    private final String errMsg;

    public AdLoadInfo(String adnName, String mediationRit, int errCode, String errMsg) {
        this.adnName = adnName;
        this.mediationRit = mediationRit;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getMediationRit() {
        return mediationRit;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
