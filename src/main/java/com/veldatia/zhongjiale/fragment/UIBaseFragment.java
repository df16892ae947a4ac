/*
 * Base fragment that splits view creation into two steps: a subclass hook, onCreateViewSafe, and
 * then initCtrolAndSkin on the view it returned, so subclasses inflate first and wire up controls
 * second. onAttach stores the host as mActivity, which the toast, launch and footer helpers read;
 * in the fragment lifecycle onAttach runs before onCreateView, so both hooks can rely on it. The
 * fragment keeps one ProgressDialog and reuses it across calls to the show and dismiss helpers.
 * autoInjectAllField fills annotated view fields by reflection.
 */
package com.veldatia.zhongjiale.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;

import java.lang.reflect.Field;

public abstract class UIBaseFragment extends Fragment {
	protected FragmentActivity mActivity;
	protected Fragment mFragment;
	protected ProgressDialog progressDialog;
	/**
	 * Subclasses return the root view here, and onCreateView hands it straight to
	 * initCtrolAndSkin.
	 */
	public abstract View onCreateViewSafe(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = onCreateViewSafe(inflater, container, savedInstanceState);
		initCtrolAndSkin(v);
		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a FragmentActivity.
		mActivity = (FragmentActivity) activity;
	}
	
	protected void initCtrolAndSkin(View v){}
	protected void showToast(String msg)
	{
		// Both toast overloads do nothing while mActivity is null, for example before onAttach.
		if(mActivity != null){Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();}}
	protected void showToast(int msg)
	{
		if(mActivity != null){ Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();}}
	protected void initView(View view)
	{
		
	}
	protected void startActivityFromFragment(Bundle bundle,Class tarActivity)
	{
		final Intent intent = new Intent(mActivity, tarActivity);
		intent.putExtras(bundle);
		if(mActivity != null)
		{
			// A request code of -1 means no result is delivered back to this fragment.
			mActivity.startActivityFromFragment(UIBaseFragment.this, intent, -1);
		}
	}
	
	public View getFootView(){
		View footView=LayoutInflater.from(mActivity).inflate(R.layout.listview_footview, null);
		return footView;
	}
	protected void showProgressDialog(){
		if(progressDialog==null){
			progressDialog=new ProgressDialog(getActivity());
		}
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// setContentView runs after show() so that the custom loading layout replaces the content
		// the dialog builds when it is first shown.
		progressDialog.setContentView(R.layout.dialog_ui_loading_bar);
	}
	protected void dismissProgressDialog(){
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	public void setOnCilicks(View.OnClickListener onClickListener,View... views){
		for(View view:views){
			view.setOnClickListener(onClickListener);
		}
	}
	// Binds every field annotated with @FindViewById to the matching view in the given layout.
	public void autoInjectAllField(View view) {  
		try {  
			Class<?> clazz = this.getClass();  
			// getDeclaredFields covers only the runtime subclass itself, so annotated fields
			// declared in superclasses are not injected.
			Field[] fields = clazz.getDeclaredFields();  
			  
			// The try encloses the whole loop, so an exception on one field stops injection of
			// every field after it.
			for (Field field : fields) {  
				if (field.isAnnotationPresent(FindViewById.class)) {  
					FindViewById inject = field.getAnnotation(FindViewById.class);  
					int id = inject.value();
					// An annotation id of 0 or below is skipped and leaves the field unchanged.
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
	
	public void changeFootViewState(View footView,boolean isloading){}
}
