/*
 * Wraps the user profile response: the outer object holds one UserInfo whose fields are all
 * strings, including birthday and level, so any date parsing or level comparison has to happen
 * outside this class.
 */
package com.veldatia.zhongjiale.response;

/**
 * 用户信息(api/user/GetUserInfo)
 */
public class UserInfoResult {
	private UserInfo userInfo;//用户信息

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Static nested, so it can be built by itself and then passed to setUserInfo.
	 */
	public static class UserInfo {
		private String userID;//用户ID
		private String userName;//昵称
		private String trueName;//真实姓名
		/**
		 * A free string; no allowed values are enforced here.
		 */
		private String sex;//性别
		/**
		 * Stays text; nothing here parses or checks the date.
		 */
		private String birthday;//生日
		/**
		 * A string, so leading zeros and plus signs survive.
		 */
		private String mobile;//手机号
		private String email;//邮箱
		private String imgURL;//头像地址
		/**
		 * Text, so compare it as a string rather than numerically.
		 */
		private String level;//会员等级

		public String getUserID() {
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTrueName() {
			return trueName;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}
	}
}
