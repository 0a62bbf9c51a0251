/*
 * A mutable record of one recharge, holding the account, order, amount, finish time, payment
 * method and game. All six fields are strings, and the class is Serializable with the default
 * serial form taken from these fields.
 */
package com.veltanex.channel.bean;

import java.io.Serializable;

// 支付信息
public class PayRecord implements Serializable{

	private String recharge_username; // 账号
	private String recharge_pidOrder; // 订单
	/**
	 * The amount is stored as text and is never parsed into a number in this class.
	 */
	private String recharge_amount; // 充值金额
	private String recharge_finishTime; // 时间
	private String recharge_bank; // 充值方式
	private String recharge_game; // 游戏

	public String getRecharge_username() {
		return recharge_username;
	}

	public void setRecharge_username(String recharge_username) {
		this.recharge_username = recharge_username;
	}

	public String getRecharge_pidOrder() {
		return recharge_pidOrder;
	}

	public void setRecharge_pidOrder(String recharge_pidOrder) {
		this.recharge_pidOrder = recharge_pidOrder;
	}

	public String getRecharge_amount() {
		return recharge_amount;
	}

	public void setRecharge_amount(String recharge_amount) {
		this.recharge_amount = recharge_amount;
	}

	public String getRecharge_finishTime() {
		return recharge_finishTime;
	}

	public void setRecharge_finishTime(String recharge_finishTime) {
		this.recharge_finishTime = recharge_finishTime;
	}

	public String getRecharge_bank() {
		return recharge_bank;
	}

	public void setRecharge_bank(String recharge_bank) {
		this.recharge_bank = recharge_bank;
	}

	public String getRecharge_game() {
		return recharge_game;
	}

	public void setRecharge_game(String recharge_game) {
		this.recharge_game = recharge_game;
	}

}
