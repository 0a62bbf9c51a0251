/*
 * Base of every response bean; BaseAsyncTask passes errMsg to onResponse as the message for any
 * result of this type.
 */
package com.veltanex.channel.bean.response;

/**
 * Fields every server answer carries: state ("1" = ok) and errMsg, the keys that
 * BaseYLException names.
 */
public class ResultWrapper {
    private String state;
    private String errMsg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
