// Stands in for the WeChat OpenSDK's modelbase.BaseResp (a billing client's answer): errCode 0 paid,
// -2 cancelled by the user.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public int errCode;
    public String errStr;

    public BaseResp(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }
}
