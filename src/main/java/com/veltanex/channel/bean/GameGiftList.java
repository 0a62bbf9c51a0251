/*
 * One page of gift results: the gifts themselves in data, plus total, max_page, next_page and a
 * game_log string. data stays null until setData is called.
 */
package com.veltanex.channel.bean;

import java.util.ArrayList;

/**
 * max_page 最大页码
 * next_page 下页页码
 * total 礼包总数
 */
public class GameGiftList {

	private int total;
	private int max_page;
	private int next_page;
	private String game_log;
	private ArrayList<GameGift> data;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getMax_page() {
		return max_page;
	}

	public void setMax_page(int max_page) {
		this.max_page = max_page;
	}

	public int getNext_page() {
		return next_page;
	}

	public void setNext_page(int next_page) {
		this.next_page = next_page;
	}

	public String getGame_log() {
		return game_log;
	}

	public void setGame_log(String game_log) {
		this.game_log = game_log;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<GameGift> getData() {
		return data;
	}

	public void setData(ArrayList<GameGift> data) {
		this.data = data;
	}

}
