/*
 * Convenience-life screen with only the parent's setup and no behavior of its own.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;

/**
 * 便利生活
 *
 */
public class ServiceLifeActivity extends UIBaseTitleActivity {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}
}
