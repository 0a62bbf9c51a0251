/*
 * Extends ResultWrapper with one GameGiftList payload, read through getData and replaced whole
 * through setData.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.GameGiftList;

public class GameGiftListResponse extends ResultWrapper {

    /**
     * A single object rather than a list, and null until it is set.
     */
    private GameGiftList data;

    public GameGiftListResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public GameGiftList getData() {
        return data;
    }

    public void setData(GameGiftList data) {
        this.data = data;
    }

}
