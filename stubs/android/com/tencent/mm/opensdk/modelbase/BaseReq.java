// Stands in for the WeChat OpenSDK's modelbase.BaseReq (a billing client's request base).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
