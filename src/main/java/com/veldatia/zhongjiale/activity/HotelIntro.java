/*
 * Data holder for a hotel's introduction text, service description and list of supporting
 * facilities. Each facility has a name and a presence flag. Fields stay null until set.
 */
package com.veldatia.zhongjiale.activity;

import java.util.List;

/**
 * 酒店简介(api/hotel/GetHotelIntroInfo)
 */
public class HotelIntro {
	private String intro;//酒店简介
	private String services;//酒店服务
	private List<SupportingFacilities> supportingFacilities;//配套设施

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public List<SupportingFacilities> getSupportingFacilities() {
		return supportingFacilities;
	}

	public void setSupportingFacilities(List<SupportingFacilities> supportingFacilities) {
		this.supportingFacilities = supportingFacilities;
	}

	public static class SupportingFacilities {
		private String name;//设施名称
		/**
		 * An int, so it reads 0 when never set; the existing comment names 1 as the value for a
		 * present facility.
		 */
		private int state;//1为有此设施

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}
