/*
 * Extends ResultWrapper with one GiftDetail payload, exposed through a plain getter and setter
 * pair.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.GiftDetail;

public class GiftKeyResponse extends ResultWrapper {

    /**
     * Holds whatever GiftDetail was last passed to setData, or null.
     */
    private GiftDetail data;

    public GiftKeyResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public GiftDetail getData() {
        return data;
    }

    public void setData(GiftDetail data) {
        this.data = data;
    }

}
