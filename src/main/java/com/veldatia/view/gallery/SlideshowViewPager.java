/*
 * Wraps a ViewPager, inflated from a layout resource into this FrameLayout, and forwards its page
 * events to one optional PageChangeListener. Every constructor runs customeLayout, which inflates
 * the layout, finds the pager by id, sets its offscreen limit to one and installs the internal
 * listener. setAdapter, setCurrentItem and setCachePageLimit then act directly on that pager.
 */
package com.veldatia.view.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.veldatia.uicustomview.R;

import java.lang.ref.WeakReference;

public class SlideshowViewPager extends FrameLayout {
    protected ViewPager viewPager;
    /**
     * Mirrors the pager's offscreen page limit. Assigning the field directly does not reach the
     * pager; only setCachePageLimit does.
     */
    public int cachePageLimit = 1;
    protected PagerAdapter pagerAdapter;
    protected WeakReference<Context> mContext;
    protected int pagerViewLayout;
    protected PageChangeListener pageChangeListener;

    public SlideshowViewPager(Context context) {
        super(context);
        customeLayout(context);
    }

    public SlideshowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        customeLayout(context);
    }

    public SlideshowViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customeLayout(context);
    }

    protected void customeLayout(Context context) {
        mContext = new WeakReference<>(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.slideshowviewpager, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        cachePageLimit = 1;
        viewPager.setOffscreenPageLimit(cachePageLimit);
        // onPageSelected and onPageScrolled both report to the same callback, so the listener can
        // get the same index many times during one swipe. During a drag, onPageScrolled passes the
        // leftmost visible page, so dragging from page 2 toward page 3 keeps reporting 2 until the
        // pager settles.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // The null check lets page events arrive before any listener is set; they are then
                // dropped.
                if (pageChangeListener != null) {
                    pageChangeListener.onChangePageIndex(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onChangePageIndex(pos);
                }
            }
        });
    }

    public void setCurrentItem(int pos) {
        viewPager.setCurrentItem(pos);
    }

    public void setCachePageLimit(int cachePageLimit) {
        this.cachePageLimit = cachePageLimit;
        viewPager.setOffscreenPageLimit(cachePageLimit);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.pagerAdapter = adapter;
        viewPager.setAdapter(adapter);
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public interface PageChangeListener {
        void onChangePageIndex(int position);
    }
}
