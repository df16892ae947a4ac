// Stand-in for the JPush client SDK (cn.jpush.android.api.TagAliasCallback), which no registry serves.
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名和标签的结果回调，code 为 0 表示成功
 */
public interface TagAliasCallback {

	public void gotResult(int code, String alias, Set<String> tags);
}
