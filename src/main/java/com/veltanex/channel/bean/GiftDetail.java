/*
 * Holds a single gift_key string, which is null until it is set.
 */
package com.veltanex.channel.bean;

public class GiftDetail {

	private String gift_key;

	public String getGift_key() {
		return gift_key;
	}

	public void setGift_key(String gift_key) {
		this.gift_key = gift_key;
	}

}
