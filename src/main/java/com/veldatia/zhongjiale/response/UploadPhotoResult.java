/*
 * Holds the address of an uploaded avatar image; same shape as UploadImageResult.
 */
package com.veldatia.zhongjiale.response;

/**
 * 头像上传结果(api/common/UploadAvatar)
 */
public class UploadPhotoResult {
	private String imageUrl;//图片地址

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
