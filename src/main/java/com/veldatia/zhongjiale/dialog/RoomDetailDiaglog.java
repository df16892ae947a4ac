/*
 * Shows one room's details in a dialog: labelled text rows built from the RoomInfo getters, plus
 * an image pager with a page indicator. Everything is wired in the constructor, so the dialog is
 * complete once created. The pager's size is derived from the screen width, and the indicator
 * follows the pager's page changes.
 */
package com.veldatia.zhongjiale.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UISlideshowViewPagerAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.view.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailDiaglog extends UIBaseDialog{
	private HotelDetail.RoomInfo room;
	
	@FindViewById(R.id.tv_breakfase)
	private TextView tv_breakfase;
	
	@FindViewById(R.id.tv_room_name)
	private TextView tv_room_name;
	
	@FindViewById(R.id.tv_area)
	private TextView tv_area;
	
	@FindViewById(R.id.tv_bed_number)
	private TextView tv_bed_number;
	
	@FindViewById(R.id.tv_bed_type)
	private TextView tv_bed_type;
	
	@FindViewById(R.id.tv_bed_width)
	private TextView tv_bed_width;
	
	@FindViewById(R.id.tv_desc)
	private TextView tv_desc;
	
	@FindViewById(R.id.fi_content)
	private FlowIndicator fi_content;//页面指示器
	
	@FindViewById(R.id.vp_content)
	private SlideshowViewPager vp_content;//图片浏览
	
	@FindViewById(R.id.ll_close)
	private View ll_close;
	
	@FindViewById(R.id.iv_close)
	private ImageView iv_close;//关闭按钮
	
	@FindViewById(R.id.fl_viewpager_content)
	protected FrameLayout fl_viewpager_content;
	/**
	 * Created once in the constructor over list_all, which holds the image strings the pager
	 * shows.
	 */
	protected UISlideshowViewPagerAdapter mGalleryAdapter = null;// 图片浏览适配器
	
	private List<String> list_all = new ArrayList<String>();

	public RoomDetailDiaglog(Context context,HotelDetail.RoomInfo room) {
		super(context, R.style.PromptDialog);
		this.room = room;
		setContentView(R.layout.dialog_room_detail);
		// The annotated view fields are read right after this call and are not assigned anywhere
		// else in this class, so it has to follow setContentView.
		autoInjectAllField();
		
		tv_room_name.setText(room.getName());
		// Values are concatenated as they are, so a null getter result would appear as the text
		// null after its label.
		tv_breakfase.setText("早餐："+room.getBreakfast());
		tv_area.setText("面积："+ room.getAcreage() +"㎡");
		tv_bed_number.setText("可住："+ room.getNumInRoom() + "人");
		tv_bed_type.setText("床型：" + room.getBedType());
		tv_bed_width.setText("床宽："+ room.getBedWidth() + "m");
		
		tv_desc.setText("设施服务："+room.getDescription());
		
		// Both the close icon and the ll_close area dismiss the dialog.
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		ll_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		String url=room.getMobileImgURL();
		list_all.clear();
		// imageListToListString turns the mobile image URL field into the list of image strings.
		// The indicator count below comes from that same list, so the number of dots matches the
		// number of pages.
		list_all.addAll(NSStringUtility.imageListToListString(url));
		fi_content.setCount(list_all.size());// 设置图片文字列表指示器
		mGalleryAdapter = new UISlideshowViewPagerAdapter(context, list_all);
		vp_content.setAdapter(mGalleryAdapter);
		// 设置图片文字列表高度
		int screenWidth = AppSetting.getInstance().getScreenWidth(context);
		// The pager gets 90% of the screen width at a 3:2 ratio, in integer math: a 1080px screen
		// gives 972 wide and 648 high.
		screenWidth = screenWidth * 9 / 10;
		int height = screenWidth * 2 / 3;
		fl_viewpager_content.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth, height));
	
		vp_content.setOnPageChangeListener(new SlideshowViewPager.PageChangeListener() {
			@Override
			public void onChangePageIndex(int pageIndex) {
				// Keeps the indicator's highlighted dot on the pager's current page.
				fi_content.setSeletion(pageIndex);
			}
		});
		
	}

}
