package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.veldatia.zhongjiale.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 修改出生日期：年、月、日滚轮
 * 
 */
public class UIChangeBirthdayPopupWindow extends UISelectItemPopupWindow {

	private NumberPicker year;// 年
	private NumberPicker month;// 月
	private NumberPicker day;// 日
	private Button btn_confirm;// 确定
	private Button btn_cancel;// 取消
	private DateSelectListener dateSelectListener;

	/**
	 * 日期选择监听
	 */
	public interface DateSelectListener {
		/**
		 * @param date
		 *            yyyy-MM-dd, for example 1990-05-08
		 */
		void dateSelect(String date);
	}

	public void setDateSelectListener(DateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}

	/**
	 * The wheels start on the given date; years run from 1900 to the current year.
	 */
	public UIChangeBirthdayPopupWindow(Activity context, Calendar calendar) {
		super(context, R.layout.popup_window_change_birthday);
		year = (NumberPicker) mMenuView.findViewById(R.id.year);
		month = (NumberPicker) mMenuView.findViewById(R.id.month);
		day = (NumberPicker) mMenuView.findViewById(R.id.day);
		btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		year.setMinValue(1900);
		year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		year.setValue(calendar.get(Calendar.YEAR));
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(calendar.get(Calendar.MONTH) + 1);
		day.setMinValue(1);
		updateDayRange();
		day.setValue(calendar.get(Calendar.DAY_OF_MONTH));

		// 年、月改变时更新当月天数
		NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		year.setOnValueChangedListener(onValueChangeListener);
		month.setOnValueChangedListener(onValueChangeListener);

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (dateSelectListener != null) {
					Calendar selected = Calendar.getInstance();
					selected.clear();
					selected.set(year.getValue(), month.getValue() - 1, day.getValue());
					dateSelectListener.dateSelect(new SimpleDateFormat("yyyy-MM-dd",
							Locale.CHINA).format(selected.getTime()));
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
	}

	/**
	 * Sets the day wheel's last value to the length of the chosen month; a day past it moves back
	 * to the last day (31 March to 30 April, for example).
	 */
	private void updateDayRange() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
