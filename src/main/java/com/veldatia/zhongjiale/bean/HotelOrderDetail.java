/*
 * Holds one hotel order as four parts: the order header, the hotel, the booked room lines and the
 * insured people. Each part is a plain getter and setter holder with no checks, so every field
 * stays null or zero until it is set, and either list may be null or empty. The nested classes are
 * static, so each can be built on its own and then handed to the outer setter.
 */
package com.veldatia.zhongjiale.bean;

import java.util.List;

/**
 * 酒店订单详情(api/order/GetHotelOrderInfo)
 */
public class HotelOrderDetail {
	/**
	 * Header of the order; null until setOrderInfo is called.
	 */
	private OrderInfo orderInfo;//订单信息
	private HotelObj hotelObj;//酒店信息
	/**
	 * One entry per booked room line; null until set.
	 */
	private List<DetailObj> detailObj;//房间明细
	/**
	 * One InsuranceInfo per insured person; null until set.
	 */
	private List<InsuranceInfo> insuranceObj;//保险信息

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public HotelObj getHotelObj() {
		return hotelObj;
	}

	public void setHotelObj(HotelObj hotelObj) {
		this.hotelObj = hotelObj;
	}

	public List<DetailObj> getDetailObj() {
		return detailObj;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list are seen
	 * through getDetailObj; the same holds for setInsuranceObj.
	 */
	public void setDetailObj(List<DetailObj> detailObj) {
		this.detailObj = detailObj;
	}

	public List<InsuranceInfo> getInsuranceObj() {
		return insuranceObj;
	}

	public void setInsuranceObj(List<InsuranceInfo> insuranceObj) {
		this.insuranceObj = insuranceObj;
	}

	/**
	 * Shares its simple name with the payment class bean.OrderInfo in the same package, so code
	 * that uses both must qualify this one as HotelOrderDetail.OrderInfo.
	 */
	public static class OrderInfo {
		private String recordID;//订单号
		/**
		 * Kept as text in the form it arrives in; nothing here parses or checks it.
		 */
		private String createTime;//下单时间
		/**
		 * Numeric code with stateName as its display text; the two are set separately and nothing
		 * here keeps them in step.
		 */
		private int state;//订单状态
		private String stateName;//订单状态名称
		private String contract;//联系电话
		private String contractName;//联系人
		/**
		 * Amounts are doubles, so sums of them can carry binary rounding error (0.1 + 0.2 gives
		 * 0.30000000000000004); round before display or comparison. Nothing here ties the total to
		 * the room fee or the coupon.
		 */
		private double totalAmount;//订单总额
		private double productAmount;//房费
		private String payMethodName;//支付方式名称
		private double couponAmount;//优惠券金额

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getStateName() {
			return stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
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

		public double getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(double totalAmount) {
			this.totalAmount = totalAmount;
		}

		public double getProductAmount() {
			return productAmount;
		}

		public void setProductAmount(double productAmount) {
			this.productAmount = productAmount;
		}

		public String getPayMethodName() {
			return payMethodName;
		}

		public void setPayMethodName(String payMethodName) {
			this.payMethodName = payMethodName;
		}

		public double getCouponAmount() {
			return couponAmount;
		}

		public void setCouponAmount(double couponAmount) {
			this.couponAmount = couponAmount;
		}
	}

	/**
	 * Hotel block: name, address, phone and map position.
	 */
	public static class HotelObj {
		private String hotelName;//酒店名称
		private String address;//地址
		private String contract;//酒店电话
		/**
		 * An unset coordinate reads as 0.0, which is also a valid position, so a missing value
		 * cannot be told apart from zero.
		 */
		private double pointer_lat;//纬度
		private double pointer_lng;//经度

		public String getHotelName() {
			return hotelName;
		}

		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getContract() {
			return contract;
		}

		public void setContract(String contract) {
			this.contract = contract;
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

	/**
	 * One booked room line: room type, room count, stay dates as text and day count.
	 */
	public static class DetailObj {
		private String roomName;//房型名称
		private int roomNumber;//房间数
		private String beginTime;//入住时间
		private String endTime;//离店时间
		/**
		 * Stored on its own; nothing checks that it matches the gap between beginTime and endTime.
		 */
		private int dayNumber;//入住天数

		public String getRoomName() {
			return roomName;
		}

		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}

		public int getRoomNumber() {
			return roomNumber;
		}

		public void setRoomNumber(int roomNumber) {
			this.roomNumber = roomNumber;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public int getDayNumber() {
			return dayNumber;
		}

		public void setDayNumber(int dayNumber) {
			this.dayNumber = dayNumber;
		}
	}

	/**
	 * 一份保险的被保人
	 */
	public static class InsuranceInfo {
		private String userName;//被保人姓名
		/**
		 * The getter and setter keep the leading capitals: getIDNumber and setIDNumber.
		 */
		private String IDNumber;//身份证号

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getIDNumber() {
			return IDNumber;
		}

		public void setIDNumber(String IDNumber) {
			this.IDNumber = IDNumber;
		}
	}
}
