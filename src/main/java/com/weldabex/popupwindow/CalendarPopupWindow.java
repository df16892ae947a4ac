/*
 * Full-screen popup calendar for picking a check-in date and then a check-out date. It holds three
 * Calendar objects: the two chosen dates and showMonth, the first day of the month on screen.
 * Every change to any of them is followed by showMonth(), which retitles the header and makes
 * DayAdapter redraw the grid. Taps on enabled cells go to daySelect, which moves checkState from
 * CheckIn to CheckOut and, on the second pick, notifies the listener and dismisses. Dates are
 * compared through integer keys. Whether a cell can be picked depends on today, checkState and the
 * check-in date.
 */
package com.weldabex.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldabex.ui.R;

import java.util.Calendar;

/**
 * 选择入住、离店日期的日历弹窗
 * 
 * 先点入住日期，再点离店日期：离店日期要在入住日期之后，今天以前的日期不能选。
 * 默认入住今天，离店明天。
 */
public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * 正在选的日期：入住或离店
	 */
	public enum CheckState {
		CheckIn, CheckOut
	}

	/**
	 * 选好日期后回调，checkState是刚选的是哪一个
	 */
	public interface OnDateSelectListener {
		public void dateSelect(CheckState checkState);
	}

	private Activity mActivity;
	private View mMenuView;
	private View pop_layout;
	private TextView tv_current_month;
	private ImageView iv_left_img;
	private ImageView iv_right_img;
	private TextView today_btn;
	private GridView calendar_main;
	private DayAdapter dayAdapter;

	private Calendar checkinCalendar;
	private Calendar checkoutCalendar;
	// 当前显示的月份（该月1号）
	private Calendar showMonth;
	/**
	 * daySelect moves this from CheckIn to CheckOut; only setCheckState moves it back.
	 */
	private CheckState checkState = CheckState.CheckIn;
	private OnDateSelectListener onDateSelectListener;

	public CalendarPopupWindow(Activity context) {
		super(context);
		mActivity = context;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.popup_window_calendar, null);
		pop_layout = mMenuView.findViewById(R.id.pop_layout);
		tv_current_month = (TextView) mMenuView.findViewById(R.id.tv_current_month);
		iv_left_img = (ImageView) mMenuView.findViewById(R.id.iv_left_img);
		iv_right_img = (ImageView) mMenuView.findViewById(R.id.iv_right_img);
		today_btn = (TextView) mMenuView.findViewById(R.id.today_btn);
		calendar_main = (GridView) mMenuView.findViewById(R.id.calendar_main);

		// Both dates keep the time of day they were created with. Only year, month and day are
		// ever replaced or compared.
		checkinCalendar = Calendar.getInstance();
		checkoutCalendar = Calendar.getInstance();
		checkoutCalendar.add(Calendar.DAY_OF_MONTH, 1);
		// A clone, so paging months never moves the check-in date.
		showMonth = firstDayOfMonth(checkinCalendar);

		dayAdapter = new DayAdapter();
		calendar_main.setAdapter(dayAdapter);
		calendar_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid clicks only enabled cells, so the day here is never a blank (null) cell
				// or an unselectable date.
				daySelect(dayAdapter.getItem(position));
			}
		});
		iv_left_img.setOnClickListener(this);
		iv_right_img.setOnClickListener(this);
		today_btn.setOnClickListener(this);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		// 点日历下面的空白处关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a release below the calendar panel dismisses. Returning true consumes every
				// touch the root receives.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > pop_layout.getBottom()) {
					dismiss();
				}
				return true;
			}
		});
		showMonth();
	}

	public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
		this.onDateSelectListener = onDateSelectListener;
	}

	/**
	 * 设置接下来要选的日期，并翻到该日期所在的月份
	 */
	public void setCheckState(CheckState checkState) {
		this.checkState = checkState;
		// Example: choosing CheckOut while check-in is in one month and check-out in the next
		// pages to the first day of the next month.
		showMonth = firstDayOfMonth(checkState == CheckState.CheckIn ? checkinCalendar : checkoutCalendar);
		showMonth();
	}

	public Calendar getCheckinCalendar() {
		return checkinCalendar;
	}

	public Calendar getCheckoutCalendar() {
		return checkoutCalendar;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_left_img) {
			// 不能翻到本月以前
			if (monthKey(showMonth) > monthKey(Calendar.getInstance())) {
				showMonth.add(Calendar.MONTH, -1);
				showMonth();
			}
		} else if (id == R.id.iv_right_img) {
			showMonth.add(Calendar.MONTH, 1);
			showMonth();
		} else if (id == R.id.today_btn) {
			showMonth = firstDayOfMonth(Calendar.getInstance());
			showMonth();
		}
	}

	/**
	 * 点了某一天：选入住后接着选离店，选好离店后关闭
	 */
	private void daySelect(Calendar day) {
		if (checkState == CheckState.CheckIn) {
			setDate(checkinCalendar, day);
			// 离店日期不在入住之后时改成入住的第二天
			if (dayKey(checkoutCalendar) <= dayKey(checkinCalendar)) {
				// Example: picking the 10th for check-in while check-out is the 8th moves
				// check-out to the 11th. A check-out on the 12th would be kept.
				setDate(checkoutCalendar, day);
				checkoutCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			// The state switches before the redraw, so days up to the new check-in are drawn grey
			// and disabled.
			checkState = CheckState.CheckOut;
			showMonth();
			// setOnDateSelectListener has to be called before the first tap, because the listener
			// is called directly.
			onDateSelectListener.dateSelect(CheckState.CheckIn);
		} else {
			setDate(checkoutCalendar, day);
			showMonth();
			onDateSelectListener.dateSelect(CheckState.CheckOut);
			// checkState stays CheckOut after closing. Starting again from check-in needs
			// setCheckState(CheckIn).
			dismiss();
		}
	}

	/**
	 * 刷新月份标题和日期格子
	 */
	private void showMonth() {
		tv_current_month.setText(showMonth.get(Calendar.YEAR) + "年" + (showMonth.get(Calendar.MONTH) + 1) + "月");
		dayAdapter.notifyDataSetChanged();
	}

	/**
	 * 这一天能不能选：今天以前不能选，选离店时入住当天及以前不能选
	 */
	private boolean isSelectable(Calendar day) {
		int key = dayKey(day);
		// Today's key is computed on each call, so the limit follows the clock.
		if (key < dayKey(Calendar.getInstance())) {
			return false;
		}
		// For CheckOut the day must be strictly after check-in, so a stay of zero nights cannot be
		// picked.
		return checkState == CheckState.CheckIn || key > dayKey(checkinCalendar);
	}

	private static void setDate(Calendar target, Calendar day) {
		target.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
	}

	private static int dayKey(Calendar c) {
		// Month is 0..11 and day at most 31, so month*100+day stays below 1200 and keys order like
		// dates. For example, month index 2 day 5 gives 205, which is above month 1 day 31 at 131.
		return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	private static int monthKey(Calendar c) {
		// Counts months from year 0, so consecutive months differ by exactly 1, across year ends
		// too.
		return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
	}

	private static Calendar firstDayOfMonth(Calendar c) {
		Calendar first = (Calendar) c.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		return first;
	}

	/**
	 * 一个月的日期格子：每周从周日开始，1号前面空出几格
	 */
	private class DayAdapter extends BaseAdapter {

		private int blankCount() {
			// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month starting on a Wednesday
			// (4) gets 3 blank cells before the 1st.
			return showMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		@Override
		public int getCount() {
			// Example: 3 blanks plus a 30-day month gives 33 cells.
			return blankCount() + showMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		/**
		 * 空格子为null
		 */
		@Override
		public Calendar getItem(int position) {
			// With 3 blanks, position 0 gives day -2, a blank returned as null, and position 3
			// gives day 1.
			int day = position - blankCount() + 1;
			if (day < 1) {
				return null;
			}
			Calendar c = (Calendar) showMonth.clone();
			c.set(Calendar.DAY_OF_MONTH, day);
			return c;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			Calendar day = getItem(position);
			return day != null && isSelectable(day);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The grid reuses cells, so each branch below sets the text and background again.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(mActivity);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
						mActivity.getResources().getDisplayMetrics());
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
			Calendar day = getItem(position);
			if (day == null) {
				tv.setText("");
				tv.setBackgroundColor(Color.TRANSPARENT);
				return tv;
			}
			int key = dayKey(day);
			String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
			// Today's number is replaced by a label. A check-in or check-out tag is then appended
			// on a second line.
			if (key == dayKey(Calendar.getInstance())) {
				text = "今天";
			}
			int textColor;
			int bgColor = Color.TRANSPARENT;
			// Branch order sets priority: the two chosen dates stay highlighted even when no
			// longer selectable, such as check-in while check-out is being chosen.
			if (key == dayKey(checkinCalendar)) {
				text = text + "\n入住";
				textColor = Color.WHITE;
				bgColor = mActivity.getResources().getColor(R.color.selection);
			} else if (key == dayKey(checkoutCalendar)) {
				text = text + "\n离店";
				textColor = Color.WHITE;
				bgColor = mActivity.getResources().getColor(R.color.selection);
			} else if (!isSelectable(day)) {
				textColor = mActivity.getResources().getColor(R.color.noMonth);
			} else {
				// Days strictly between check-in and check-out get a band background.
				if (key > dayKey(checkinCalendar) && key < dayKey(checkoutCalendar)) {
					bgColor = mActivity.getResources().getColor(R.color.calendar_zhe_day);
				}
				if (key == dayKey(Calendar.getInstance())) {
					textColor = mActivity.getResources().getColor(R.color.ToDayText);
				} else if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
					textColor = mActivity.getResources().getColor(R.color.text_6);
				} else if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
					textColor = mActivity.getResources().getColor(R.color.text_7);
				} else {
					textColor = mActivity.getResources().getColor(R.color.Text);
				}
			}
			tv.setText(text);
			tv.setTextColor(textColor);
			tv.setBackgroundColor(bgColor);
			return tv;
		}
	}
}
