/*
 * Plain holder of the account page's values, all kept as strings, including numbers such as points
 * and experience and an image source for the rank.
 */
package com.veltanex.channel.bean;

/**
 * 个人信息: the account details shown to the logged-in user.
 */
public class PersonalInfo {
    private String username;
    private String password;
    private String bindPhone;
    /**
     * integral, experience and nextLevlePoints are strings, so any arithmetic on them needs
     * parsing first and must allow for null.
     */
    private String integral;
    private String experience;
    private String vipLevle;
    private String nextLevlePoints;
    /**
     * Held as the string received; nothing here loads or checks it.
     */
    private String rankImage;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getVipLevle() {
        return vipLevle;
    }

    public void setVipLevle(String vipLevle) {
        this.vipLevle = vipLevle;
    }

    public String getNextLevlePoints() {
        return nextLevlePoints;
    }

    public void setNextLevlePoints(String nextLevlePoints) {
        this.nextLevlePoints = nextLevlePoints;
    }

    public String getRankImage() {
        return rankImage;
    }

    public void setRankImage(String rankImage) {
        this.rankImage = rankImage;
    }
}
