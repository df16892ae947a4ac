/*
 * Observable edit flag, true at start; toggleSate flips it and notifies observers, while
 * setCanEdit changes it silently.
 */
package com.veldatia.zhongjiale.observer;

import java.util.Observable;

public class CollectObserver extends Observable {
	private boolean canEdit = true;
	
	public void toggleSate(){
		if(canEdit){
			setCanEdit(false);
		}else{
			setCanEdit(true);
		}
		// Without setChanged, notifyObservers would send nothing.
		setChanged();
		notifyObservers();
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

}
