/*
 * Adds six independent string fields to ResultWrapper, each with a plain getter and setter. No
 * field depends on another. The setters store values unchanged and make no checks, so any field
 * still reads null until its setter is called.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;

// 登录返回信息类
public class LoginResponse extends ResultWrapper {

    private String username;
    private String token;
    private String gamename;
    /**
     * Unlike the data field in the other response holders here, this one is a plain String.
     */
    private String data;
    /**
     * Name kept as it stands; its getter and setter follow the same spelling.
     */
    private String gameId19196;
    private String gameToken;

    public LoginResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGameId19196() {
        return gameId19196;
    }

    public void setGameId19196(String gameId19196) {
        this.gameId19196 = gameId19196;
    }

    public String getGameToken() {
        return gameToken;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

}
