package com.veltanex.channel.bean.response.pay;

import com.veltanex.channel.bean.response.ResultWrapper;

/**
 * 支付参数返回信息类
 */
public class PayParamsResponse extends ResultWrapper {
}
