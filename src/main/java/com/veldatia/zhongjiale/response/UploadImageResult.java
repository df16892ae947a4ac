/*
 * Holds the address of an uploaded comment image, returned after the upload.
 */
package com.veldatia.zhongjiale.response;

/**
 * 评论图片上传结果(api/common/UploadImage)
 */
public class UploadImageResult {
	private String imageUrl;//图片地址

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
