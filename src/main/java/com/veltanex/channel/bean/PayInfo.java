/*
 * Describes one payment channel: its id, display name, icon, channel code and order prefix. The
 * copy constructor copies all five fields from another instance.
 */
package com.veltanex.channel.bean;

// 支付渠道
public class PayInfo {

	private int id; // 渠道ID
	private String payname; // 渠道名称
	private String payimg; // 显示图标
	private String paybank; // 支付渠道代码
	private String payorder; // 订单渠道前缀

	public PayInfo() {

	}

	/**
	 * Copies the field values, so later setter calls on either object leave the other unchanged. A
	 * null argument throws NullPointerException.
	 */
	public PayInfo(PayInfo payInfo) {
		id = payInfo.getId();
		payname = payInfo.getPayname();
		payimg = payInfo.getPayimg();
		paybank = payInfo.getPaybank();
		payorder = payInfo.getPayorder();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getPayimg() {
		return payimg;
	}

	public void setPayimg(String payimg) {
		this.payimg = payimg;
	}

	public String getPaybank() {
		return paybank;
	}

	public void setPaybank(String paybank) {
		this.paybank = paybank;
	}

	public String getPayorder() {
		return payorder;
	}

	public void setPayorder(String payorder) {
		this.payorder = payorder;
	}

}
