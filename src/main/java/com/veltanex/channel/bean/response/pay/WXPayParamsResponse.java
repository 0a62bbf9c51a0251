/*
 * Carries the pay parameters returned by the server: trade number, merchant id, fee, notify
 * address, body, nonce and signature, all kept as the strings received.
 */
package com.veltanex.channel.bean.response.pay;

/**
 * 微信支付参数: the order as the pay plugin takes it.
 */
public class WXPayParamsResponse extends PayParamsResponse {
    private String out_trade_no;
    private String merchantId;
    /**
     * total_fee stays a string; this class neither parses it nor converts its unit.
     */
    private String total_fee;
    private String sub_mch_notify_url;
    private String body;
    /**
     * nonce_str and sign are passed through untouched; nothing here checks them.
     */
    private String nonce_str;
    private String sign;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getSub_mch_notify_url() {
        return sub_mch_notify_url;
    }

    public void setSub_mch_notify_url(String sub_mch_notify_url) {
        this.sub_mch_notify_url = sub_mch_notify_url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
