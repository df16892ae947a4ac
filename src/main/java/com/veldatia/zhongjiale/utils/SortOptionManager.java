/*
 * Saves a single integer sort choice in the private preferences file "sp_sortoption" through a
 * lazily created shared instance, so the choice survives restarts; reads fall back to 1.
 */
package com.veldatia.zhongjiale.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SortOptionManager {
    private final String SP_NAME = "sp_sortoption";
    private final String KEY_SORTOPTION = "sortOption";


    private static SortOptionManager sortOptionManager = null;
    private SortOptionManager() {

    }

    public static SortOptionManager getInstance() {
        if (sortOptionManager == null) {
            synchronized (SortOptionManager.class) {
                SortOptionManager temp = new SortOptionManager();
                sortOptionManager = temp;
            }
        }
        return sortOptionManager;
    }
    
    public void setSortOption(Context context, int sortOption) {
        // Only values 1 through 8 are stored. Anything else, such as 0 or 9, is dropped without
        // notice and the previous choice stays in effect.
        if (sortOption >= 1 && sortOption <= 8) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    SP_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(KEY_SORTOPTION, sortOption);
            editor.commit();

        }
    }
    
    public int getSortOption(Context context) {
    	SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Activity.MODE_PRIVATE);
       // Returns 1 when nothing has been saved yet, which is also the lowest value setSortOption
       // accepts.
       int sortOption = sharedPreferences.getInt(KEY_SORTOPTION,1);
       return sortOption;
    }
    
}
