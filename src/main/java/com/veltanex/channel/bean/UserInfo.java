/*
 * Describes one account throughout the SDK: the same type serves as a saved login entry with its
 * password, as the session's current user and as the copy given to the game. The copy constructor
 * decides whether the password travels, while clone copies every field, password included.
 */
package com.veltanex.channel.bean;

/**
 * 用户信息: a saved account, the session's user, or what the game receives.
 */
public class UserInfo implements Cloneable {
    /**
     * account is what the login dropdown shows through OptionsAdapter; userName is what the game
     * reads and puts on its orders.
     */
    private String account;
    private String userId;
    private String userName;
    private String password;
    private String img;
    private String tele;
    private String token;
    private String gameToken;
    private String gameId;
    private String gameName;
    private String lastLoginTime;

    public UserInfo() {
    }

    /**
     * Every other field stays null, password included.
     */
    public UserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    /**
     * Copies info. The password is copied only when withPassword is true: the copies kept for
     * the session and handed to the game leave it out.
     */
    public UserInfo(UserInfo info, boolean withPassword) {
        // info must not be null; every field is copied as a reference to the same string.
        this.account = info.account;
        this.userId = info.userId;
        this.userName = info.userName;
        this.img = info.img;
        this.tele = info.tele;
        this.token = info.token;
        this.gameToken = info.gameToken;
        this.gameId = info.gameId;
        this.gameName = info.gameName;
        this.lastLoginTime = info.lastLoginTime;
        if (withPassword) {
            this.password = info.password;
        }
    }

    /**
     * Public but still declaring CloneNotSupportedException, which callers must catch even though
     * Cloneable means Object.clone will not throw it; it copies the password too, unlike the copy
     * constructor.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameToken() {
        return gameToken;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
