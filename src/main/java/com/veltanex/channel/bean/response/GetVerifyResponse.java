package com.veltanex.channel.bean.response;

/**
 * 获取验证码返回信息类
 */
public class GetVerifyResponse extends ResultWrapper {
}
