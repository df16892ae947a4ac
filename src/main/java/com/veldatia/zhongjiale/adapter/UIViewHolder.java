/*
 * Fills the annotated view fields of a ViewHolder subclass by reflection when it is constructed.
 * Subclasses only declare fields with @FindViewById and call super.
 */
package com.veldatia.zhongjiale.adapter;

import android.view.View;

import com.veldatia.zhongjiale.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * ViewHolder基类：构造时按@FindViewById从contentView中找到子类声明的控件
 *
 */
public class UIViewHolder {

	public UIViewHolder(View contentView) {
		autoInjectAllField(contentView);
	}

	public void autoInjectAllField(View view) {
		try {
			Class<?> clazz = this.getClass();
			// getDeclaredFields sees only the concrete class's own fields, not inherited ones. Ids
			// of zero or below are skipped.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field.getAnnotation(FindViewById.class);
					int id = inject.value();
					if (id > 0) {
						field.setAccessible(true);
						field.set(this, view.findViewById(id));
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
