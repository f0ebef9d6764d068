/*
 * Dispatches clicks on CarRadioActivity's main views by id. The more button opens category
 * content, the sync button picks a transfer direction, and the my-music layout opens a detail
 * panel for an album built on the spot.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.callback.P2pHelper;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

final class MainClickListener implements View.OnClickListener {

    final CarRadioActivity activity;

    MainClickListener(CarRadioActivity radioActivity) {
        activity = radioActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.my_album_more:
            activity.openCategoryContent();
            break;

        case R.id.action_bar_sync:
            // The sync direction depends on state. A ready disk pulls from the device, and a ready
            // application pauses downloads and then backs up to it. Otherwise a P2pHelper is
            // created once, reused on later clicks and asked to discover peers, while a toast asks
            // the user to connect.
            if (BaseApplication.instance.syncManager.diskReady) {
                activity.syncFromDevice();
            } else if (BaseApplication.isReady()) {
                if (activity.mDownloadBinder != null) {
                    activity.mDownloadBinder.downloader.pauseAll();
                }
                activity.backupToDevice();
            } else {
                if (activity.wifiConnector == null) {
                    activity.wifiConnector = new P2pHelper(activity.getApplicationContext());
                    activity.wifiConnector.listener = activity.wifiListener;
                }
                activity.wifiConnector.discoverPeers();
                Toast.makeText(activity, "未连接车听宝，请连接后再同步", Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.my_music_layout:
            // The album is built here rather than loaded, using the same fixed id that
            // AlbumManageAdapter.addItems skips, with music type and local my-music source.
            Album album = new Album(-19890731);
            album.setTitle("我的音乐");
            album.setId(-19890731);
            album.setType(Constants.TrackType.MUSIC.getIntValue());
            album.setSource(Constants.TrackSource.LOCAL_MYMUSIC.getIntValue());
            activity.openAlbumDetail(0, album, Constants.TrackType.MUSIC ,Constants.TrackSource.LOCAL_MYMUSIC, false, new MyMusicPanelCallback(this));
            break;
            
        default:
            break;
        }
    }
}
