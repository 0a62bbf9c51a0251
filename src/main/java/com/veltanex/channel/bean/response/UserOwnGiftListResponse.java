/*
 * Extends ResultWrapper with an ArrayList of UserOwnGift entries, read and written through getData
 * and setData.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.UserOwnGift;

import java.util.ArrayList;

public class UserOwnGiftListResponse extends ResultWrapper {

    private ArrayList<UserOwnGift> data;

    public UserOwnGiftListResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public ArrayList<UserOwnGift> getData() {
        return data;
    }

    /**
     * Stores the list reference as given, replacing any earlier one; passing null clears it.
     */
    public void setData(ArrayList<UserOwnGift> data) {
        this.data = data;
    }

}
