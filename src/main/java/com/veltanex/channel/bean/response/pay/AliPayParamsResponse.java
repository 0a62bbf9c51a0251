package com.veltanex.channel.bean.response.pay;

/**
 * 支付宝支付参数
 */
public class AliPayParamsResponse extends PayParamsResponse {
}
