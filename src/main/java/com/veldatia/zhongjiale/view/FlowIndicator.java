package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.zhongjiale.R;

/**
 * 页面指示器：一排圆点，当前页的圆点用选中颜色
 * 
 */
public class FlowIndicator extends View {

	private int count;// 圆点个数
	private float space;// 圆点间距
	private float radius;// 圆点半径
	private int point_seleted_color;// 选中颜色
	private int point_normal_color;// 默认颜色
	private int seleted = 0;// 当前选中
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	/**
	 * count, space, point_radius and the two colours may be given in the layout (the FlowIndicator
	 * styleable); the count can also be set later with setCount.
	 */
	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FlowIndicator);
		count = a.getInteger(R.styleable.FlowIndicator_count, 0);
		space = a.getDimension(R.styleable.FlowIndicator_space, 8 * density);
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius,
				3 * density);
		point_seleted_color = a.getColor(
				R.styleable.FlowIndicator_point_seleted_color, 0xff53b4fe);
		point_normal_color = a.getColor(
				R.styleable.FlowIndicator_point_normal_color, 0xffcccccc);
		a.recycle();
	}

	/**
	 * 设置圆点个数
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	/**
	 * 设置选中的圆点
	 * 
	 * @param index
	 *            from 0; an index outside 0..count-1 leaves every dot in the normal colour
	 */
	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2
				* radius + Math.max(count - 1, 0) * space);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The row of dots is centred in the view.
		float rowWidth = count * 2 * radius + Math.max(count - 1, 0) * space;
		float left = (getWidth() - rowWidth) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? point_seleted_color : point_normal_color);
			canvas.drawCircle(left + radius + i * (2 * radius + space), cy,
					radius, paint);
		}
	}
}
