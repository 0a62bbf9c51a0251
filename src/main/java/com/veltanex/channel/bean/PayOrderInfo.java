/*
 * Holds one payment request from the game: order id, user, amount, server, player, extra data and
 * product name. It is Serializable, so it can be put in a Bundle, and the copy constructor
 * duplicates it field by field.
 */
package com.veltanex.channel.bean;

import java.io.Serializable;

/**
 * 游戏充值订单: what the game asks to be paid; amount in yuan.
 */
public class PayOrderInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialised copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String order;
    private String userName;
    /**
     * An int of whole yuan, so fractions of a yuan cannot be expressed; 6 means 6 yuan.
     */
    private int amount;
    private String serverNum;
    private String playerName;
    private String extra;
    private String productName;

    public PayOrderInfo() {
    }

    /**
     * info must not be null; all seven fields are copied, and since strings are immutable the copy
     * and the original then change independently through their setters.
     */
    public PayOrderInfo(PayOrderInfo info) {
        this.order = info.order;
        this.userName = info.userName;
        this.amount = info.amount;
        this.serverNum = info.serverNum;
        this.playerName = info.playerName;
        this.extra = info.extra;
        this.productName = info.productName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
