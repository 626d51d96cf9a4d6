package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat Open SDK (see stubs/wechat-sdk/README.md): a payment's answer. */
public class PayResp extends BaseResp {
    public String prepayId;
    public String returnKey;
    public String extData;
}
