/*
 * Supplies a fragment whose view factory returns null, so it inflates no layout and shows no
 * content of its own.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonUsePassengerFragment extends UIBaseFragment {

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

}
