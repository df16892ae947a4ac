// Stand-in for the Umeng share SDK (com.umeng.socialize.controller.UMServiceFactory), which no registry serves.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 descriptor 取分享服务，同一 descriptor 得到同一个服务
 */
public class UMServiceFactory {

	private static Map<String, UMSocialService> sServices = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = sServices.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			sServices.put(descriptor, service);
		}
		return service;
	}
}
