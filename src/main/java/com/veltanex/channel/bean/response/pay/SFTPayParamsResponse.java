package com.veltanex.channel.bean.response.pay;

/**
 * 盛付通支付参数
 */
public class SFTPayParamsResponse extends PayParamsResponse {
}
