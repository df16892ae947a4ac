/*
 * A wrap-content dropdown popup with four sort choices. Its TextViews are bound by reflection from
 * their @FindViewById annotations. A tap forwards the tapped view's ID to the RuleSelectListener,
 * and the popup stays open, leaving any dismiss to the listener. showAtLocation and dismiss report
 * visibility to an optional ShowHideListener. Outside touches are enabled together with a
 * background drawable so taps beyond the popup close it.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;

import java.lang.reflect.Field;

public class UIHotelSortRuleListPopupWindow extends PopupWindow implements View.OnClickListener {

    @FindViewById(R.id.tv_distance_sorting)
    private TextView tv_distance_sorting;
    @FindViewById(R.id.tv_price_sorting)
    private TextView tv_price_sorting;
    @FindViewById(R.id.tv_intelligent_sorting)
    private TextView tv_intelligent_sorting;
    @FindViewById(R.id.tv_grade_sorting)
    private TextView tv_grade_sorting;
    private RuleSelectListener ruleSelectListener;

    private View mMenuView;
    private ShowHideListener showHideListener;
    public int sort_flag = 1;


    public UIHotelSortRuleListPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The menu view is inflated without a parent and then set as the content view, so the
        // popup sizes itself to it.
        mMenuView = inflater.inflate(R.layout.pupup_window_sort_list, null);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // This must run before the setOnClickListener calls below, which would otherwise use null
        // fields.
        autoInjectAllField(mMenuView);
        tv_distance_sorting.setOnClickListener(this);
        tv_price_sorting.setOnClickListener(this);
        tv_intelligent_sorting.setOnClickListener(this);
        tv_grade_sorting.setOnClickListener(this);

        this.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the popup and dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setRuleSelectListener(RuleSelectListener ruleSelectListener) {
        this.ruleSelectListener = ruleSelectListener;
    }

    // Binds every field annotated with @FindViewById to the matching view
    public void autoInjectAllField(View view) {
        try {
            // getClass gives the runtime class, and getDeclaredFields lists only fields declared
            // on that class. If this class is subclassed, its private annotated fields here are
            // not scanned and stay null.
            Class<?> clazz = getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(FindViewById.class)) {
                    FindViewById inject = field.getAnnotation(FindViewById.class);
                    int id = inject.value();
                    // Annotations with an ID of 0 or less are skipped and leave their field null.
                    if (id > 0) {
                        field.setAccessible(true);
                        // If findViewById finds no view with that ID, the field is set to null.
                        field.set(this, view.findViewById(id));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Errors are printed and swallowed. Fields not reached before the failure remain
            // unbound.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Every case passes the same v.getId(), so the listener tells the choice apart by resource
        // ID. Clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.tv_grade_sorting:
                if (ruleSelectListener != null) {
                    ruleSelectListener.ruleSelect(v.getId());
                }
                break;
            case R.id.tv_distance_sorting:
                if (ruleSelectListener != null) {
                    ruleSelectListener.ruleSelect(v.getId());
                }
                break;
            case R.id.tv_price_sorting:
                if (ruleSelectListener != null) {
                    ruleSelectListener.ruleSelect(v.getId());
                }
                break;
            case R.id.tv_intelligent_sorting:
                if (ruleSelectListener != null) {
                    ruleSelectListener.ruleSelect(v.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only this show path reports visibility, because showAsDropDown is not overridden here.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (showHideListener != null) {
            showHideListener.isshow(true);
        }
    }

    @Override
    public void dismiss() {
        // PopupWindow routes outside-touch closing through dismiss, so the listener also hears
        // about those.
        super.dismiss();
        if (showHideListener != null) {
            showHideListener.isshow(false);
        }
    }

    /**
     * Receives the resource ID of the tapped sort option, such as R.id.tv_price_sorting.
     */
    public static interface RuleSelectListener {
        public void ruleSelect(int id);
    }


    public void setShowHideListener(ShowHideListener showHideListener) {
        this.showHideListener = showHideListener;

    }

    /**
     * Called with true after the popup is shown at a location and with false after any dismiss.
     */
    public static interface ShowHideListener {

        public void isshow(boolean isShow);
    }

}
