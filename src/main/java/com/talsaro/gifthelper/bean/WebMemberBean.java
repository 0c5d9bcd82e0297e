/*
 * Serializable holder for a member's profile: a string id, nickname and avatar, plus an int
 * balance that the setter stores as given.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 会员信息
 */
public class WebMemberBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;//会员ID
	private String nickname;//昵称
	private String headimg;//头像
	/**
	 * A primitive int, so it reads as 0 until set, never null.
	 */
	private int integral;//G币
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
