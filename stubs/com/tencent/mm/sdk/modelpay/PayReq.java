// Stand-in for PayReq of the old WeChat SDK package (com.tencent.mm.sdk): the served
// wechat-sdk-android's pay request (appId, partnerId, prepayId, nonceStr, timeStamp,
// packageValue, sign, ...) under the old name.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
