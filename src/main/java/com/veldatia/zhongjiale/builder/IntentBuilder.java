/*
 * Declares a fluent builder for an Android Intent, where each setter returns the builder so calls
 * chain before build.
 */
package com.veldatia.zhongjiale.builder;

import android.content.Intent;

import java.io.Serializable;

public interface IntentBuilder {  
    public IntentBuilder putSerializableObject(String key, Serializable value);  
    public IntentBuilder putString(String key,String value);
    public Intent build();
    public IntentBuilder buildIntentActivity(Class<?> activity);
}
