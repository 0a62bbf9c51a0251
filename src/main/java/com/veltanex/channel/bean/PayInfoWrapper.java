/*
 * Carries one order plus the user's pay choice to the pay parameters request, inheriting every
 * PayOrderInfo field. payMethod and bank have setters for that choice, while the remaining fields
 * have only getters.
 */
package com.veltanex.channel.bean;

/**
 * The order and the chosen pay method, as the pay parameters request sends them. The card and
 * voucher fields are sent as they stand; nothing in the SDK fills them.
 */
public class PayInfoWrapper extends PayOrderInfo {
    /**
     * An int code for the chosen method, read by the pay parameters request together with the
     * inherited order fields.
     */
    private int payMethod;
    private String bank;
    private String cardAmount;
    private String cardNum;
    private String cardPwd;
    private String vouType;
    private String deduction;
    private String vouKey;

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
