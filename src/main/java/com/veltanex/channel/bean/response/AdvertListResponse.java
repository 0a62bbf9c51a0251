/*
 * Extends ResultWrapper with a single list of Carousel items, exposed through getData and setData.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.Carousel;

import java.util.List;

public class AdvertListResponse extends ResultWrapper {

    /**
     * Null until setData is called; the given list is stored as is, without copying.
     */
    private List<Carousel> data;

    public AdvertListResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<Carousel> getData() {
        return data;
    }

    public void setData(List<Carousel> data) {
        this.data = data;
    }

}
