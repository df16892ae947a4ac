/*
 * Dialog base that fills a subclass's @FindViewById fields with views from its content layout.
 * autoInjectAllField reads the annotation ids by reflection and so works only after setContentView
 * has run.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Dialog;
import android.content.Context;

import com.veldatia.zhongjiale.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Dialog基类：子类setContentView之后调用autoInjectAllField注入控件
 *
 */
public class UIBaseDialog extends Dialog {

	public UIBaseDialog(Context context, int theme) {
		super(context, theme);
	}

	// 按@FindViewById把当前内容布局中的控件注入子类字段
	public void autoInjectAllField() {
		try {
			Class<?> clazz = this.getClass();
			// getDeclaredFields lists only fields declared on the runtime class itself, so
			// annotated fields of an intermediate superclass are not injected.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field.getAnnotation(FindViewById.class);
					int id = inject.value();
					// Ids of zero or below are skipped, and the field keeps its current value.
					if (id > 0) {
						field.setAccessible(true);
						// findViewById returns null for an id missing from the layout, so such a
						// field ends up null.
						field.set(this, findViewById(id));
					}
				}
			}
		} catch (IllegalAccessException e) {
			// A failure is printed and ends the loop, so fields after the failing one stay unset.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
