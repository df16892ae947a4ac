/*
 * A full-screen, focusable bottom popup with two ordering buttons for one sort rule. The
 * constructor labels the buttons for the rule. Each button maps the current hotelSortRule to a
 * HotelSortParamsManager constant, sends it to the TwoOptionSelectOneListener and dismisses. A
 * transparent background and a touch listener on the root view make a release above pop_layout
 * close the popup. Rules other than price, grade and distance keep the layout's labels and send
 * nothing.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.veldatia.zhongjiale.R;

public class UIHotelSortTwoOptionPopupWindow extends PopupWindow {

    private Button lowToHighButton;
    private Button hightToLowButton;
    private Context mContext;
    private View mMenuView;
    private TwoOptionSelectOneListener twoOptionSelectOneListener;
    /**
     * This field is public and read at click time. Reassigning it after construction changes which
     * constant a button sends, but not the labels set in the constructor.
     */
    public HotelSortParamsManager.HotelSortRule hotelSortRule = HotelSortParamsManager.HotelSortRule.IntelligentSorting;

    @SuppressWarnings("deprecation")
    public UIHotelSortTwoOptionPopupWindow(Activity context, HotelSortParamsManager.HotelSortRule rule) {
        super(context);
        mContext = context;
        hotelSortRule = rule;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window_price_sort, null);
        lowToHighButton = (Button) mMenuView.findViewById(R.id.btn_low_to_high);
        hightToLowButton = (Button) mMenuView.findViewById(R.id.btn_high_to_low);

        // Price and grade share the same wording, while distance uses near and far wording. Any
        // other rule, such as the IntelligentSorting default, leaves the layout's labels.
        switch (hotelSortRule) {

            case PriceSorting:
                lowToHighButton.setText("由低到高");
                hightToLowButton.setText("由高到低");
                break;

            case GradeSorting:
                lowToHighButton.setText("由低到高");
                hightToLowButton.setText("由高到低");
                break;

            case DistanceSorting:
                lowToHighButton.setText("由近到远");
                hightToLowButton.setText("由远到近");
                break;

            default:
                break;
        }
        lowToHighButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Here dismiss runs before the listener call. The high-to-low handler calls the
                // listener first and dismisses after.
                dismiss();
                switch (hotelSortRule) {

                    // Maps the rule to an ascending constant: PriceLowToHigh, GradeLowToHigh or
                    // DistanceNearToFar. With no listener set, a tap only closes the popup.
                    case PriceSorting:
                        if (twoOptionSelectOneListener != null) {
                            twoOptionSelectOneListener.twoOptionSelectOne(HotelSortParamsManager.PriceLowToHigh);
                        }
                        break;

                    case GradeSorting:
                        if (twoOptionSelectOneListener != null) {
                            twoOptionSelectOneListener.twoOptionSelectOne(HotelSortParamsManager.GradeLowToHigh);
                        }
                        break;

                    case DistanceSorting:
                        if (twoOptionSelectOneListener != null) {
                            twoOptionSelectOneListener.twoOptionSelectOne(HotelSortParamsManager.DistanceNearToFar);
                        }
                        break;

                    // For any other rule no constant is sent, so the tap only closes the popup.
                    default:
                        break;
                }
                dismiss();
            }
        });
        hightToLowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (hotelSortRule) {
                    // Mirrors the low-to-high handler with PriceHighToLow, GradeHighToLow and
                    // DistanceFarToNear.
                    case PriceSorting:
                        if (twoOptionSelectOneListener != null) {
                            twoOptionSelectOneListener.twoOptionSelectOne(HotelSortParamsManager.PriceHighToLow);
                        }
                        break;

                    case GradeSorting:
                        if (twoOptionSelectOneListener != null) {
                            twoOptionSelectOneListener.twoOptionSelectOne(HotelSortParamsManager.GradeHighToLow);
                        }
                        break;

                    case DistanceSorting:
                        if (twoOptionSelectOneListener != null) {
                            twoOptionSelectOneListener.twoOptionSelectOne(HotelSortParamsManager.DistanceFarToNear);
                        }
                        break;

                    default:
                        break;
                }
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        // Filling the whole window is what creates the transparent area above pop_layout that the
        // touch listener below treats as outside.
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Being focusable lets the popup take key input, so the back key can close it, unlike the
        // non-focusable sort list.
        this.setFocusable(true);

        this.setAnimationStyle(R.style.AnimBottom);
        // Alpha 0 makes the background fully transparent, so the screen behind shows through the
        // area above the content.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
        // Dismiss when a touch ends above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is measured against pop_layout's parent, and the event y against
                // mMenuView, so the test assumes pop_layout sits directly in the root. Example:
                // with a top of 800, a release at y 300 dismisses and a release at y 900 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including presses that do
                // not lead to a dismiss.
                return true;
            }
        });
    }

    public void show(Activity activity) {
        // Anchors the popup at bottom center of activity_main, and its AnimBottom style handles
        // the entry.
        this.showAtLocation((View) activity.findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setTwoOptionSelectOneListener(TwoOptionSelectOneListener twoOptionSelectOneListener) {
        this.twoOptionSelectOneListener = twoOptionSelectOneListener;
    }

    /**
     * option is one of the six HotelSortParamsManager direction constants, chosen by the rule and
     * the tapped button.
     */
    public interface TwoOptionSelectOneListener {
        void twoOptionSelectOne(int option);
    }

}
