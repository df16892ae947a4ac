// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.GrammarListener), which no registry serves.
package com.iflytek.cloud;

/**
 * 语法构建回调
 */
public interface GrammarListener {

	public void onBuildFinish(String grammarId, SpeechError error);
}
