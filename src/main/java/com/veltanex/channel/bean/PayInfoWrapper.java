package com.veltanex.channel.bean;

/**
 * The order and the chosen pay method, as the pay parameters request sends them. The card and
 * voucher fields are sent as they stand; nothing in the SDK fills them.
 */
public class PayInfoWrapper {
    private String order;
    private String userName;
    private int amount;
    private String serverNum;
    private String playerName;
    private String extra;
    private String productName;
    private int payMethod;
    private String bank;
    private String cardAmount;
    private String cardNum;
    private String cardPwd;
    private String vouType;
    private String deduction;
    private String vouKey;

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

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getVouType() {
        return vouType;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getVouKey() {
        return vouKey;
    }
}
