// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SocializeEntity), which no registry serves.
package com.umeng.socialize.bean;

/**
 * 一个分享服务（descriptor）对应的实体，随分享结果回调给监听器
 */
public class SocializeEntity {

	private String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
