/*
 * A mutable holder for one game gift pack. It stores the pack's id, remaining and total counts,
 * type, name, content, start and end times, and whether it has been taken. Numbers default to 0
 * and had_get to false.
 */
package com.veltanex.channel.bean;

/**
 * 游戏礼包
 */
public class GameGift {

	private int gift_id; // 礼包id
	/**
	 * The setters do not check gift_number against gift_total.
	 */
	private int gift_number; // 剩余数量
	private int gift_total; // 总数量
	private String gift_type; // 类型，公共专属
	private String gift_name; // 礼包名称
	private String gift_content; // 礼包内容
	/**
	 * Start and end times are kept as plain strings and are not parsed or compared here.
	 */
	private String gift_stime; // 开始时间
	private String gift_etime; // 截止时间
	private boolean had_get; // 是否已领取

	public int getGift_id() {
		return gift_id;
	}

	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}

	public int getGift_number() {
		return gift_number;
	}

	public void setGift_number(int gift_number) {
		this.gift_number = gift_number;
	}

	public int getGift_total() {
		return gift_total;
	}

	public void setGift_total(int gift_total) {
		this.gift_total = gift_total;
	}

	public String getGift_type() {
		return gift_type;
	}

	public void setGift_type(String gift_type) {
		this.gift_type = gift_type;
	}

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getGift_content() {
		return gift_content;
	}

	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}

	public String getGift_stime() {
		return gift_stime;
	}

	public void setGift_stime(String gift_stime) {
		this.gift_stime = gift_stime;
	}

	public String getGift_etime() {
		return gift_etime;
	}

	public void setGift_etime(String gift_etime) {
		this.gift_etime = gift_etime;
	}

	/**
	 * Boolean getter that follows the is-prefix form used for boolean properties.
	 */
	public boolean isHad_get() {
		return had_get;
	}

	public void setHad_get(boolean had_get) {
		this.had_get = had_get;
	}

}
