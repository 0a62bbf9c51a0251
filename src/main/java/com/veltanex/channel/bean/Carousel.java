/*
 * A mutable holder for one carousel entry: its sequence id, name, image address, link and
 * carousel_pid. All five are strings that stay null until set, and each getter and setter uses the
 * field's own snake_case name.
 */
package com.veltanex.channel.bean;

public class Carousel {

	private String carousel_id; // 轮播序号
	private String carousel_name; // 轮播图名称
	private String carousel_image; // 图片地址
	private String carousel_link; // 图片链接
	private String carousel_pid;

	public String getCarousel_id() {
		return carousel_id;
	}

	public void setCarousel_id(String carousel_id) {
		this.carousel_id = carousel_id;
	}

	public String getCarousel_name() {
		return carousel_name;
	}

	public void setCarousel_name(String carousel_name) {
		this.carousel_name = carousel_name;
	}

	public String getCarousel_image() {
		return carousel_image;
	}

	public void setCarousel_image(String carousel_image) {
		this.carousel_image = carousel_image;
	}

	public String getCarousel_link() {
		return carousel_link;
	}

	public void setCarousel_link(String carousel_link) {
		this.carousel_link = carousel_link;
	}

	public String getCarousel_pid() {
		return carousel_pid;
	}

	public void setCarousel_pid(String carousel_pid) {
		this.carousel_pid = carousel_pid;
	}

}
