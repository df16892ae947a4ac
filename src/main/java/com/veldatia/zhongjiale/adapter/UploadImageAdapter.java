/*
 * Shows the pictures picked for a comment, each with an upload progress bar and a delete icon.
 * getView loads the thumbnail from the local path and shows the progress bar until the bean
 * reports success. It wires the delete icon to remove that entry from the list and refresh the
 * grid. The list is the caller's own, so a delete here changes the caller's list too.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.UploadImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 点评时上传的图片：本地图片缩略图，上传中显示进度，点删除图标移出列表
 */
public class UploadImageAdapter extends BaseAdapter {
	private List<UploadImage> list;
	private Context context;

	public UploadImageAdapter(List<UploadImage> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_upload_image, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UploadImage uploadImage = list.get(position);
		// Only memory caching is requested for these local files.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160)
				.cacheInMemory().displayer(new SimpleBitmapDisplayer()).build();
		// The picture is shown from the sdcard path it was taken or picked at.
		ImageLoader.getInstance().displayImage("file://" + uploadImage.getSdcardAddress(),
				viewHolder.iv_content, options);
		// The progress shows until the upload has succeeded; the caller refreshes the grid then.
		viewHolder.pb_content.setVisibility(uploadImage.isUploadSuccess() ? View.GONE
				: View.VISIBLE);
		// A new listener is set on every bind, so a recycled row removes the entry at its current
		// position, not the one it showed before.
		viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing shifts later entries down by one, and notifyDataSetChanged rebinds the
				// grid so each listener gets its new position. For example, deleting index 1 of
				// three makes the old index 2 entry index 1.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_content)
		ImageView iv_content;// 图片
		@FindViewById(R.id.pb_content)
		ProgressBar pb_content;// 上传进度
		@FindViewById(R.id.iv_delete)
		ImageView iv_delete;// 删除

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
