// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), which no registry serves
// (io.github.jpush:jiguang-sdk is the server side). It keeps the device's alias and tags here instead
// of on the push server; a test reads them back from JPushInterface.alias and JPushInterface.tags.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * 极光推送客户端接口
 */
public class JPushInterface {

	/** 当前设备的别名，没有设置过时为 null */
	public static String alias;
	/** 当前设备的标签，没有设置过时为 null */
	public static Set<String> tags;

	private static Handler sHandler = new Handler(Looper.getMainLooper());

	/**
	 * 初始化推送服务；没有推送服务器可连，无事可做
	 */
	public static void init(Context context) {
	}

	/**
	 * 设置别名和标签，在主线程回调 gotResult(0, alias, tags)。
	 * alias 为 null 时不改别名，tags 为 null 时不改标签。
	 */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = tags;
		}
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
