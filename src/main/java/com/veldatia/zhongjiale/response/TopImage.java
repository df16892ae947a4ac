/*
 * Holds a single image or page address string returned by the image URL endpoint.
 */
package com.veldatia.zhongjiale.response;

/**
 * 图片或地址(api/common/GetImageURLInfo)
 */
public class TopImage {
	private String imgURL;//图片地址

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
