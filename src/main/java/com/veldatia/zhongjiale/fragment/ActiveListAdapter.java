/*
 * Adapts the shared activity list into rows that each show one banner image. getView inflates a
 * fresh row on every call and sizes it to the full screen width and one third of that as its
 * height. It then loads the item's mobile image URL through Universal Image Loader, with a
 * placeholder for failed or empty URLs and rounded corners. getCount follows the list passed in,
 * so the owner changes that list and calls notifyDataSetChanged rather than replacing it.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.response.FragmentActivieList;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

class ActiveListAdapter extends BaseAdapter {

    /**
     * The owner's list object itself, stored as given by the constructor, so additions made by the
     * owner show up here.
     */
    private List<FragmentActivieList.ActivieList> list_all;
    private Context context;

    public ActiveListAdapter(Context context,List<FragmentActivieList.ActivieList> list_all) {
        this.list_all = list_all;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_all.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row ID is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_active_list,null);
        ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
        int width = AppSetting.getInstance().getScreenWidth(context);
        // Integer division sets the height: a 1080 px wide screen gives rows 1080 by 360.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, width / 3);
        // Stretches the image to fill the 3:1 box, whatever the image's own proportions are.
        iv_content.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(layoutParams);
        String url = list_all.get(position).getMobileImgURL();
        // The placeholder is used both when loading fails and when the URL is empty; images are
        // cached in memory and on disc and drawn with a corner radius of 20.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_image_600_200)
                .showImageForEmptyUri(R.drawable.default_image_600_200).cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(20)).build();
        ImageLoader.getInstance().displayImage(url, iv_content, options);
        return view;
    }
}
