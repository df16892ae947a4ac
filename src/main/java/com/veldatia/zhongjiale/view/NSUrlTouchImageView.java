/*
 * Full-screen image viewer: a RelativeLayout stacks a TouchImageView and a centred ProgressBar,
 * and setUrl loads the picture through Universal Image Loader, hiding the bar when loading ends.
 * TouchImageView draws with baseMatrix (fit and centre) followed by suppMatrix (user zoom and
 * pan); every gesture edits suppMatrix and then calls applyMatrix, which clamps the result and
 * sets the combined matrix. A confirmed single tap calls FinishActivity.close when a listener was
 * set.
 */
package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldatia.zhongjiale.R;

/**
 * 按网址加载的可缩放图片：加载时显示进度条，双指或双击缩放，单击关闭页面
 * 
 */
public class NSUrlTouchImageView extends RelativeLayout {

	private TouchImageView mImageView;// 图片
	private ProgressBar mProgressBar;// 加载进度
	/**
	 * Optional; read on each single tap, so it may be set after construction.
	 */
	private FinishActivity finishActivity;

	/**
	 * 单击图片时关闭页面
	 */
	public interface FinishActivity {
		void close();
	}

	public NSUrlTouchImageView(Context context) {
		super(context);
		// Added first, so the progress bar added next is drawn above it.
		mImageView = new TouchImageView(context);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mProgressBar, params);
		setGravity(Gravity.CENTER);
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setFinishActivity(FinishActivity finishActivity) {
		this.finishActivity = finishActivity;
	}

	/**
	 * Loads the image; the progress bar goes away when it has loaded or failed. An empty URL shows
	 * the placeholder.
	 * 
	 * @param imageUrl
	 */
	public void setUrl(String imageUrl) {
		// A failed load and an empty address both show the same placeholder; results are cached in
		// memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_600_400)
				.showImageForEmptyUri(R.drawable.default_image_600_400)
				.cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						mProgressBar.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 可缩放、拖动的ImageView。图片先居中完整显示（1倍），最大放大到4倍。
	 */
	class TouchImageView extends ImageView {

		private static final float MAX_SCALE = 4f;
		private Matrix baseMatrix = new Matrix();// 居中完整显示
		private Matrix suppMatrix = new Matrix();// 用户的缩放和拖动
		/**
		 * Scratch matrix, refilled with base then supp before each use.
		 */
		private Matrix drawMatrix = new Matrix();
		private ScaleGestureDetector scaleDetector;
		private GestureDetector gestureDetector;

		public TouchImageView(Context context) {
			super(context);
			// MATRIX scale type, so the matrix passed to setImageMatrix is used as is.
			setScaleType(ScaleType.MATRIX);
			scaleDetector = new ScaleGestureDetector(context,
					new ScaleGestureDetector.SimpleOnScaleGestureListener() {

						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							float scale = getScale();
							float factor = detector.getScaleFactor();
							// Keeps the zoom between 1 and MAX_SCALE.
							if (scale * factor < 1f) {
								// Example: at scale 1.2 a pinch factor of 0.5 would give 0.6, so
								// factor becomes 1/1.2 ≈ 0.83 and the zoom lands on exactly 1.
								factor = 1f / scale;
							} else if (scale * factor > MAX_SCALE) {
								// Example: at 3.5 a factor of 1.5 would give 5.25, so factor
								// becomes 4/3.5 ≈ 1.14, landing on exactly 4.
								factor = MAX_SCALE / scale;
							}
							// Scaling about the gesture focus keeps the point between the fingers
							// still.
							suppMatrix.postScale(factor, factor,
									detector.getFocusX(), detector.getFocusY());
							applyMatrix();
							return true;
						}
					});
			gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onDown(MotionEvent e) {
							return true;
						}

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							// 单击关闭页面
							if (finishActivity != null) {
								finishActivity.close();
							}
							return true;
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							// 双击在1倍和2倍之间切换
							if (getScale() > 1f) {
								suppMatrix.reset();
							} else {
								// Doubles around the tapped point; applyMatrix then clamps so no
								// gap appears at the edges.
								suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
							}
							applyMatrix();
							return true;
						}

						@Override
						public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
							// Scroll distances are old minus new position, so they are negated to
							// move with the finger.
							suppMatrix.postTranslate(-distanceX, -distanceY);
							applyMatrix();
							return true;
						}
					});
		}

		@Override
		public void setImageDrawable(Drawable drawable) {
			super.setImageDrawable(drawable);
			// A new image drops the old zoom and pan and is fitted afresh.
			suppMatrix.reset();
			fitImage();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Refits on resize; before the first layout fitImage returns early because the size is
			// 0.
			fitImage();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			scaleDetector.onTouchEvent(event);
			gestureDetector.onTouchEvent(event);
			// Always true, so this view keeps receiving the rest of each gesture.
			return true;
		}

		/**
		 * Whether the zoomed image still reaches past the left (direction < 0) or right
		 * (direction > 0) edge, so that a drag moves the image instead of turning the page.
		 */
		@Override
		public boolean canScrollHorizontally(int direction) {
			RectF rect = getDisplayRect();
			if (rect == null) {
				return false;
			}
			if (direction < 0) {
				// The 1-pixel margin absorbs float rounding, so an edge that sits flush does not
				// count as scrollable.
				return rect.left < -1f;
			}
			return rect.right > getWidth() + 1f;
		}

		/**
		 * 当前放大倍数（相对居中完整显示）
		 */
		private float getScale() {
			float[] values = new float[9];
			suppMatrix.getValues(values);
			// Only uniform scales go into suppMatrix, so its X scale is the zoom; translations do
			// not change it.
			return values[Matrix.MSCALE_X];
		}

		/**
		 * 计算居中完整显示的矩阵
		 */
		private void fitImage() {
			Drawable drawable = getDrawable();
			if (drawable == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}
			int dw = drawable.getIntrinsicWidth();
			int dh = drawable.getIntrinsicHeight();
			baseMatrix.reset();
			// Drawables without a size report -1, and then baseMatrix stays identity. Example: a
			// 1200×800 image in a 600×1000 view scales by 0.5 to 600×400 and sits 300 from the
			// top.
			if (dw > 0 && dh > 0) {
				baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0,
						0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
			}
			applyMatrix();
		}

		private RectF getDisplayRect() {
			Drawable drawable = getDrawable();
			if (drawable == null) {
				return null;
			}
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawMatrix.set(baseMatrix);
			// Base first, then supp, so user zoom and pan work in view coordinates.
			drawMatrix.postConcat(suppMatrix);
			drawMatrix.mapRect(rect);
			return rect;
		}

		/**
		 * Keeps the image inside the view: a side smaller than the view is centred, a larger one
		 * may not leave a gap at its edges.
		 */
		private void applyMatrix() {
			RectF rect = getDisplayRect();
			if (rect != null) {
				float dx = 0, dy = 0;
				// Example: view 600 wide, image 400 wide at left 50 gives dx = 100 − 50 = 50,
				// centring it at left 100; a 1200-wide image at left 30 instead gets dx = −30.
				if (rect.width() <= getWidth()) {
					dx = (getWidth() - rect.width()) / 2 - rect.left;
				} else if (rect.left > 0) {
					dx = -rect.left;
				} else if (rect.right < getWidth()) {
					dx = getWidth() - rect.right;
				}
				if (rect.height() <= getHeight()) {
					dy = (getHeight() - rect.height()) / 2 - rect.top;
				} else if (rect.top > 0) {
					dy = -rect.top;
				} else if (rect.bottom < getHeight()) {
					dy = getHeight() - rect.bottom;
				}
				// The correction goes into suppMatrix, so the next gesture starts from the clamped
				// position.
				suppMatrix.postTranslate(dx, dy);
			}
			// Runs even without a drawable, so the image matrix is always set to base followed by
			// supp.
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			setImageMatrix(drawMatrix);
		}
	}
}
