/*
 * Create-order answer: the ResultWrapper state and errMsg plus the server's order id in orderid.
 */
package com.veltanex.channel.bean.response;

/**
 * 创建订单返回信息类
 */
public class DeepCreateResponse extends ResultWrapper {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
