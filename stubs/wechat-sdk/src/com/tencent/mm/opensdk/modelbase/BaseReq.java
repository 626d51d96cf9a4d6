package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK (see stubs/wechat-sdk/README.md): a request to the WeChat app. */
public abstract class BaseReq {
    public String transaction;
    public String openId;
}
