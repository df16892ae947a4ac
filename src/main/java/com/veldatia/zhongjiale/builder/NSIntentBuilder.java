/*
 * Builds one Intent that is created in the constructor and changed in place. Each setter writes
 * into that Intent and returns this, so calls chain, and build returns the same Intent object.
 */
package com.veldatia.zhongjiale.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class NSIntentBuilder implements IntentBuilder {
    private Context context;
    private Intent intent;
    public NSIntentBuilder(Context context){
        this.context = context;
        intent = new Intent();
    }
    @Override
    public IntentBuilder buildIntentActivity(Class<?> activity) {
        // Makes the Intent explicit by setting its target class, using the Context given at
        // construction.
        intent.setClass(context,activity);
        return this;
    }

    @Override
    public Intent build() {
        return intent;
    }

    @Override
    public IntentBuilder putSerializableObject(String key, Serializable obj) {
        // Wraps the value in a fresh Bundle and merges it into the Intent's extras, so a repeated
        // key overwrites the earlier value.
        Bundle bundle = new Bundle();
        bundle.putSerializable(key,obj);
        intent.putExtras(bundle);
        return this;
    }
    @Override
    public IntentBuilder putString(String key, String value){
        intent.putExtra(key,value);
        return this;
    }
}
