/*
 * A mutable holder for an app's introduction, souceid and remark text. All three start as empty
 * strings, so the getters return null only after a setter stores null.
 */
package com.veltanex.channel.bean;

// 应用信息
public class AppInformation {

	private String introduction; // 应用简介
	private String souceid;
	private String other; // 备注信息

	public AppInformation() {
		introduction = "";
		souceid = "";
		other = "";
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSouceid() {
		return souceid;
	}

	public void setSouceid(String souceid) {
		this.souceid = souceid;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

}
