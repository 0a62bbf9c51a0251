/*
 * A gift the user already owns, holding its id, name, related game, content, key, claim status,
 * end time, game_log and claim time, all as strings. It extends ResultWrapper and so also inherits
 * that class's members.
 */
package com.veltanex.channel.bean;

import com.veltanex.channel.bean.response.ResultWrapper;

public class UserOwnGift extends ResultWrapper {

	private String gift_id; // 礼包ID
	private String gift_name; // 礼包名称
	private String gift_game; // 关联游戏
	private String gift_content; // 礼包内容
	private String gift_key; // 礼包密钥
	/**
	 * The claim status is kept as a string, and this class does not interpret its values.
	 */
	private String gift_get; // 领取状态
	private String gift_etime; // 礼包截止时间
	private String game_log;
	/**
	 * The claim time is a plain string, separate from gift_etime, and is not parsed here.
	 */
	private String gift_get_time;

	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getGift_game() {
		return gift_game;
	}

	public void setGift_game(String gift_game) {
		this.gift_game = gift_game;
	}

	public String getGift_content() {
		return gift_content;
	}

	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}

	public String getGift_key() {
		return gift_key;
	}

	public void setGift_key(String gift_key) {
		this.gift_key = gift_key;
	}

	public String getGift_get() {
		return gift_get;
	}

	public void setGift_get(String gift_get) {
		this.gift_get = gift_get;
	}

	public String getGift_get_time() {
		return gift_get_time;
	}

	public void setGift_get_time(String gift_get_time) {
		this.gift_get_time = gift_get_time;
	}

	public String getGift_etime() {
		return gift_etime;
	}

	public void setGift_etime(String gift_etime) {
		this.gift_etime = gift_etime;
	}

	public String getGame_log() {
		return game_log;
	}

	public void setGame_log(String game_log) {
		this.game_log = game_log;
	}

}
