/*
 * Serializable user profile mixing public balance, ticket count and avatar url fields with private
 * name, avatar, phone, college and dormitory flag fields. The private fields are reached through
 * plain getters and setters that store and return values unchanged.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

	/**
	 * Balance and ticket count are text, so they need parsing before any arithmetic.
	 */
	public String balance; // 余额
	public String waterTicketNum;// 水票张数

	public String url;// 用户头像

	private String name;
	/**
	 * A second avatar field beside the public url; nothing here keeps the two in sync.
	 */
	private String headImageUrl;
	private String phone;
	private int collegeId;
	private String collegeName;
	private boolean dormitoryFalg;

	public int getCollegeId() {
		return collegeId;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isDormitoryFalg() {
		return dormitoryFalg;
	}

	public void setCollegeId(int collegeId) {
		this.collegeId = collegeId;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public void setDormitoryFalg(boolean dormitoryFalg) {
		this.dormitoryFalg = dormitoryFalg;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
