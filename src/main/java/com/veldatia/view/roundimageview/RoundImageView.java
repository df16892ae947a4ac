/*
 * Image view that draws its drawable clipped to a circle or a rounded rectangle. onDraw turns the
 * drawable into a bitmap, scales and centres it like centerCrop through a shader matrix, then
 * paints the shape with that shader. onMeasure makes circle views square. The shape and radius
 * come from the type and borderRadius XML attributes.
 */
package com.veldatia.view.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.veldatia.uicustomview.R;

/**
 * 圆形或圆角图片
 * 
 * xml属性：type（circle圆形，round圆角，默认圆形），borderRadius（圆角半径，默认10dp）
 */
public class RoundImageView extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	/**
	 * Default corner radius in dp, converted to pixels in the constructor.
	 */
	private static final int BODER_RADIUS_DEFAULT = 10;

	private int type;
	private int mBorderRadius;

	private Paint mBitmapPaint;
	private Matrix mMatrix;
	private RectF mRoundRect;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mRoundRect = new RectF();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// At density 3.0, the 10 dp default becomes 30 px.
		mBorderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BODER_RADIUS_DEFAULT,
						getResources().getDisplayMetrics()));
		// Any type value other than TYPE_ROUND draws a circle.
		type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 圆形时宽高取小的一边
		if (type == TYPE_CIRCLE) {
			// The smaller side wins, so a measured 200x150 becomes 150x150.
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(size, size);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Skips drawing when there is no image or before the view has a size.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bmp = drawableToBitmap(drawable);
		// CLAMP repeats the edge pixels past the bitmap, though the scale below already covers the
		// view.
		BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// 按centerCrop缩放，铺满整个视图
		float scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f / bmp.getHeight());
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((getWidth() - bmp.getWidth() * scale) / 2, (getHeight() - bmp.getHeight() * scale) / 2);
		shader.setLocalMatrix(mMatrix);
		mBitmapPaint.setShader(shader);

		if (type == TYPE_ROUND) {
			mRoundRect.set(0, 0, getWidth(), getHeight());
			// The same pixel radius is used for both x and y corners.
			canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
		} else {
			// Half the shorter side, centred in the view. For a square circle view, this is half
			// the width.
			float radius = Math.min(getWidth(), getHeight()) / 2f;
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBitmapPaint);
		}
	}

	/**
	 * drawable转bitmap
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap rather than rendering a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size, such as a colour, are rendered at the view's size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
