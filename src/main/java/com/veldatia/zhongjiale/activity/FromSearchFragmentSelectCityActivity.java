/*
 * Reuses the city picker from SelectCityActivity but sets new listeners on both the sorted list
 * and the history grid. Either tap broadcasts ACTION_SEARCH_FRAGMENT_CITY_CHANGE with a SortModel
 * under the "SortModel" key and then finishes. List rows send the SortModel from SourceDateList as
 * it is. History cells hold CityEntity objects, which are first copied into a new SortModel, so a
 * receiver gets the same type from both paths.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.sortlistview.SortModel;
import com.veldatia.zhongjiale.activity.search.SelectCityActivity;
import com.veldatia.zhongjiale.entity.CityEntity;
import com.veldatia.zhongjiale.utils.ActionManager;

/**
 * 这个类用在主页搜索界面，检索城市专门跳转
 *
 */
public class FromSearchFragmentSelectCityActivity extends SelectCityActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set after super.onCreate, so it takes the place of any listener the parent attached to
		// this view.
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent action = new Intent();
				Bundle arguments = new Bundle();
				// position indexes SourceDateList directly, so list rows must line up one-to-one
				// with that list.
				arguments.putSerializable("SortModel",
						SourceDateList.get(position));
				action.putExtras(arguments);
				action.setAction(ActionManager.ACTION_SEARCH_FRAGMENT_CITY_CHANGE);
				sendBroadcast(action);
				finish();
			}
		});
		
		
		
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityEntity cityEntity = (CityEntity)historyCityAdapter.getItem(position);
				
				// Only the name, city ID and the two coordinates are copied; any other SortModel
				// fields keep their defaults.
				SortModel sortModel  = new SortModel();
				sortModel.setName(cityEntity.getCity());
				sortModel.setCityID(cityEntity.getCityID());
				sortModel.setPointer_lat(cityEntity.getPointer_lat());
				sortModel.setPointer_lng(cityEntity.getPointer_lng());
				
				Intent action = new Intent();
				Bundle arguments = new Bundle();
				arguments.putSerializable("SortModel",
						sortModel);
				action.putExtras(arguments);
				action.setAction(ActionManager.ACTION_SEARCH_FRAGMENT_CITY_CHANGE);
				sendBroadcast(action);
				finish();
			}
			
		});
	}

}
