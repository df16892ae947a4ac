/*
 * SimpleAdapter variant in which each ImageView target is loaded through the shared ImageLoader.
 * The bound value, with a fixed URL prefix prepended, is treated as an image address rather than a
 * resource id.
 */
package com.veldatia.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter，图片列的值按网络地址用ImageLoader加载
 * 
 * imageUrlHead：拼在图片地址前面的前缀（地址本身完整时传""）
 */
public class ECFSimpleAdapter extends SimpleAdapter {

	protected String imageUrlHead;

	public ECFSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, String imageUrlHead) {
		super(context, data, resource, from, to);
		this.imageUrlHead = imageUrlHead;
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		// ImageLoader.getInstance() must be initialised before any row binds.
		ImageLoader.getInstance().displayImage(imageUrlHead + value, v);
	}
}
