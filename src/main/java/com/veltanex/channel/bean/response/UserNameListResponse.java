/*
 * Extends ResultWrapper with an ArrayList of UserName entries, held under the name userData rather
 * than data.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.UserName;

import java.util.ArrayList;

public class UserNameListResponse extends ResultWrapper {

    /**
     * Accessed through getUserData and setUserData; stored as given and null until set.
     */
    private ArrayList<UserName> userData;

    public UserNameListResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public ArrayList<UserName> getUserData() {
        return userData;
    }

    public void setUserData(ArrayList<UserName> userData) {
        this.userData = userData;
    }

}
