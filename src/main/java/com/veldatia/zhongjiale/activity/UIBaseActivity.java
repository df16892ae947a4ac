/*
 * Base activity that stores itself as mActivity for use by inner classes. It provides toasts,
 * fragment replacement into fl_content, keyboard hiding, and reflection-based view injection for
 * fields marked @FindViewById. initCtrolAndSkin, loadData and getIntentParams are empty hooks for
 * subclasses.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Activity基类：子类在onCreate中自己setContentView，再按需调用autoInjectAllField、initCtrolAndSkin、loadData
 *
 */
public class UIBaseActivity extends FragmentActivity {
	/**
	 * Assigned in onCreate, so it is null until a subclass calls super.onCreate.
	 */
	protected FragmentActivity mActivity;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mActivity = this;
	}

	/**
	 * 初始化控件和皮肤
	 */
	protected void initCtrolAndSkin() {
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
	}

	/**
	 * 接收传来的参数
	 */
	public void getIntentParams() {
	}

	protected void showToast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This overload takes a string resource id.
	 */
	protected void showToast(int msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 把Fragment放进布局中的fl_content
	 */
	public void initFragment(Fragment fragment) {
		initFragment(fragment, false);
	}

	/**
	 * @param addToBackStack 为true时加入回退栈，按返回键回到上一个Fragment
	 */
	public void initFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The current layout must contain fl_content. replace removes the fragments in it before
		// adding the new one.
		transaction.replace(R.id.fl_content, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// commit runs asynchronously, and it throws IllegalStateException if called after the
		// activity's state is saved.
		transaction.commit();
	}

	/**
	 * 关闭软键盘
	 */
	protected void closeInputMethod() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the focused view's window token; with nothing focused, the keyboard is left
			// alone.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 按@FindViewById注入当前布局中的控件，需在setContentView之后调用
	 */
	public void autoInjectAllField() {
		try {
			// 只扫描运行时类自己声明的字段
			Class<?> clazz = this.getClass();
			// getDeclaredFields skips superclass fields, so annotated fields declared in a parent
			// activity are not injected.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field.getAnnotation(FindViewById.class);
					int id = inject.value();
					// An id of 0 or less skips the field and leaves it unchanged.
					if (id > 0) {
						field.setAccessible(true);
						// An id missing from the layout sets the field to null. A field of an
						// incompatible type throws IllegalArgumentException, which is caught below
						// and ends injection for the remaining fields.
						field.set(this, findViewById(id));
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
