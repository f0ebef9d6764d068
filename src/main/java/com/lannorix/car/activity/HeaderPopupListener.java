/*
 * Checks a name from the add-album popup and creates the custom album. A non-empty name that no
 * custom album already uses is stored and appended to the activity's list. It returns true once
 * creation was tried, even if storing failed. It returns false for an empty or duplicate name.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.car.listener.AlbumNameValidator;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Album;

final class HeaderPopupListener implements AlbumNameValidator {
	final CarRadioActivityNew activity;

	HeaderPopupListener(CarRadioActivityNew carRadioActivityNew) {
		super();
		this.activity = carRadioActivityNew;
	}

	@Override
	public boolean validateName(String albumName) {
		if (!TextUtils.isEmpty(albumName)) {
		    if(TrackAlbumStore.hasCustomAlbumWithTitle(albumName)){
		        Toast.makeText(activity, "该专辑已经存在", Toast.LENGTH_SHORT).show();
		    }else{
	            // The new album sorts last; e.g. a current maximum sort order of 4 gives it 5.
	            Album album = TrackAlbumStore.createMusicAlbum(albumName, TrackAlbumStore.getMaxAlbumSortOrder() + 1);
	            if(album != null){
    				activity.listAdapter.dataList.add(album);
	                activity.listAdapter.notifyDataSetChanged();
	            }else{
	                Toast.makeText(activity, "专辑添加失败", Toast.LENGTH_SHORT).show();	
	            }
	            return true;
		    }
		}
		return false;
	}
}
