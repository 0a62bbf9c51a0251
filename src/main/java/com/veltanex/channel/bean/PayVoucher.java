/*
 * A recharge voucher holding its id, name, amount, key, status, start and end times, minimum spend
 * and the isSelect flag, all as strings. The copy constructor makes a field-by-field copy of
 * another voucher.
 */
package com.veltanex.channel.bean;

import java.io.Serializable;

//充值券
public class PayVoucher implements Serializable{

	private String type_id; // id
	private String type_name; // 名称
	private String type_amount; // 金额
	private String voucher_key;// 密钥
	private String using; // 状态
	private String type_stime; // 起始时间
	private String type_etime; // 结束时间
	private String type_Minimum; // 使用金额
	/**
	 * A new voucher starts with isSelect set to "0"; a copy takes the source's value instead.
	 */
	private String isSelect="0";

	public PayVoucher() {
		
	}
	/**
	 * Each field passes through String.valueOf, so a null field in the source becomes the
	 * four-letter string "null" in the copy. For example, an unset voucher_key is copied as
	 * "null".
	 */
	public PayVoucher(PayVoucher payVoucher) {
		type_id=String.valueOf(payVoucher.getType_id());
		type_name=String.valueOf(payVoucher.getType_name());
		type_amount=String.valueOf(payVoucher.getType_amount());
		voucher_key=String.valueOf(payVoucher.getVoucher_key());
		using=String.valueOf(payVoucher.getUsing());
		type_stime=String.valueOf(payVoucher.getType_stime());
		type_etime=String.valueOf(payVoucher.getType_etime());
		type_Minimum=String.valueOf(payVoucher.getType_Minimum());
		isSelect=String.valueOf(payVoucher.getIsSelect());
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_amount() {
		return type_amount;
	}

	public void setType_amount(String type_amount) {
		this.type_amount = type_amount;
	}

	public String getVoucher_key() {
		return voucher_key;
	}

	public void setVoucher_key(String voucher_key) {
		this.voucher_key = voucher_key;
	}

	public String getUsing() {
		return using;
	}

	public void setUsing(String using) {
		this.using = using;
	}

	public String getType_stime() {
		return type_stime;
	}

	public void setType_stime(String type_stime) {
		this.type_stime = type_stime;
	}

	public String getType_etime() {
		return type_etime;
	}

	public void setType_etime(String type_etime) {
		this.type_etime = type_etime;
	}

	public String getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * The minimum spend is kept as text like the other amounts, and nothing here compares it with
	 * type_amount.
	 */
	public String getType_Minimum() {
		return type_Minimum;
	}

	public void setType_Minimum(String type_Minimum) {
		this.type_Minimum = type_Minimum;
	}

}
