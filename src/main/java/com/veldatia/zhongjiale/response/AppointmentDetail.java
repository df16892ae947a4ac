/*
 * Wraps the appointment detail reply in a single DetailObj. It holds the booked item, its state
 * and time, the contact's name and reserved phone, the merchant phone, the address and the
 * coordinates.
 */
package com.veldatia.zhongjiale.response;

/**
 * 预约详情(api/order/GetAppointmentOrderInfo)
 */
public class AppointmentDetail {
	private DetailObj detailObj;//预约信息

	public DetailObj getDetailObj() {
		return detailObj;
	}

	public void setDetailObj(DetailObj detailObj) {
		this.detailObj = detailObj;
	}

	/**
	 * The class is static, so it can be created without an AppointmentDetail instance.
	 */
	public static class DetailObj {
		private String recordID;//预约单号
		private String itemID;//项目ID
		private String name;//项目名称
		private double price;//价格
		private String stateName;//状态名称
		/**
		 * The time stays the server's string, with no parsing.
		 */
		private String createTime;//预约时间
		/**
		 * This field is the customer's reserved phone. mobile below is the merchant's phone, so
		 * the two must not be swapped.
		 */
		private String contract;//预留电话
		private String contractName;//预约人
		private String mobile;//商家电话
		private String address;//地址
		/**
		 * Coordinates are doubles, so a new object holds 0.0 for each until it is set.
		 */
		private double pointer_lat;//纬度
		private double pointer_lng;//经度

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		public String getItemID() {
			return itemID;
		}

		public void setItemID(String itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getStateName() {
			return stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getContract() {
			return contract;
		}

		public void setContract(String contract) {
			this.contract = contract;
		}

		public String getContractName() {
			return contractName;
		}

		public void setContractName(String contractName) {
			this.contractName = contractName;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public double getPointer_lat() {
			return pointer_lat;
		}

		public void setPointer_lat(double pointer_lat) {
			this.pointer_lat = pointer_lat;
		}

		public double getPointer_lng() {
			return pointer_lng;
		}

		public void setPointer_lng(double pointer_lng) {
			this.pointer_lng = pointer_lng;
		}
	}
}
