/*
 * UI helpers shared by adapters and screens. They set download icons and clicks per track from its
 * TrackAlbumStore status, start playback from a clicked row, load an album with its tracks and
 * switch the application's loggingEnabled flag. They also build a notification builder and show
 * the WiFi Direct confirm dialog, whose confirm button hands off to WifiDirectDialogListener,
 * which shows the device list.
 */
package com.lannorix.car.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.callback.DeviceSelectCallback;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

public final class UiHelper {

    /**
     * 在Adapter内, 绑定Track的下载操作. 1. 自动更改下载图标的显示状态. 2. 未下载的Track: status更新为0, 并设置点击事件.
     * 
     * @param track
     * @param img_download
     * @param clickListener
     */
    public static void bindTrackDownloadButton(Track track, ImageView img_download, View.OnClickListener clickListener) {
        updateDownloadIcon(img_download, track);
        // Only a track with stored status 0 gets the listener, with the track as the view tag.
        // Other rows have both cleared, so a reused view keeps no earlier track's listener.
        if (TrackAlbumStore.getTrackStatus(track) == 0) {
            track.setStatus(0);
            if (clickListener != null) {
                img_download.setTag(track);
                img_download.setOnClickListener(clickListener);
            }
        } else {
            img_download.setTag(null);
            img_download.setOnClickListener(null);
        }
    }

    /**
     * 根据Track的下载状态更新下载图标.
     * 
     * @param img_download
     * @param track
     */
    public static void updateDownloadIcon(ImageView img_download, Track track) {
        int status = TrackAlbumStore.getTrackStatus(track);
        // Status 0 shows the download button, 20 or any value of 100 or more shows the completed
        // icon, and every other value shows the running animation.
        if (status == 0) {
            img_download.setImageResource(R.drawable.btn_download_unpress);
        } else if (status == 20) {
            img_download.setImageResource(R.drawable.btn_download_complete);
        } else if (status >= 100) {
            img_download.setImageResource(R.drawable.btn_download_complete);
        } else {
            img_download.setImageResource(R.drawable.anim_download_track_list_adapter);
            Drawable icon = img_download.getDrawable();
            // start is called only when the resource gives an AnimationDrawable.
            if (icon instanceof AnimationDrawable) {
                ((AnimationDrawable) icon).start();
            }
        }
    }

    /**
     * 根据点击的位置,从列表中选取播放列表.
     * 
     * @param context
     * @param list
     * @param position
     *            OnItemClick的position
     * @param data
     * @param mAlbum
     * @param sourceType
     * @param typeForDb
     */
    public static void playFromTrackList(Context context, ListView list, int position, ArrayList<Track> data, Album mAlbum, Constants.TrackSource sourceType, Constants.TrackType typeForDb) {
        // The ListView position includes header rows, so they are subtracted and the result is
        // clamped into the data range. For example, position 3 with 1 header and 2 tracks gives 2,
        // clamped to index 1. When DisplayUtils reports the data empty, nothing starts.
        int positionD = position - list.getHeaderViewsCount();
        if (!DisplayUtils.isEmpty(data)) {
            positionD = Math.max(0, Math.min(positionD, data.size() - 1));
            mAlbum.setTrackList(data);
            PlayerOnlineActivity_.startPlayback(context, mAlbum, data, positionD, sourceType, typeForDb);
        }
    }

    /**
     * 读取专辑和他的声音列表.
     * 
     * @param album_title
     * @return
     */
    public static Album loadAlbumWithTracks(String album_title) {
        Album album = TrackAlbumStore.getAlbumByTitle(album_title); // 获取专辑
        // Null when no album has this title; otherwise tracks are loaded with the same arguments
        // AlbumLoadTask uses.
        if (album == null) {
            return null;
        }

        ArrayList<Track> list = BaseApplication.instance.mediaProvider.getAlbumTracks(album, 100);
        album.setTrackList(list);
        return album;
    }

    /**
     * 根据播放状态启动悬浮窗.
     */
    public static void refreshFloatWindow() {
        // With the hardware activated and at least one album, logging is switched on. Otherwise it
        // is switched off only when the playlist is null or empty, and left as is while the
        // playlist has tracks.
        if (BaseApplication.isHardwareActivated()
                && (BaseApplication.instance.mediaProvider.getAlbumCount(100) > 0)) {
            BaseApplication.instance.loggingEnabled = true;
            // 启动悬浮窗
            return;
        }
        if ((BaseApplication.getPlayerEngine().getPlaylist() != null) && (!BaseApplication.getPlayerEngine().getPlaylist().isEmpty())) {
            return;
        } else {
            BaseApplication.instance.loggingEnabled = false;
            // 设置为不在播放
            return;
        }
    }

    @SuppressWarnings("deprecation")
    public static NotificationCompat.Builder buildNotification(Context context, int notificationTitle) {
        NotificationCompat.Builder builder;
        // Below API 21 the launcher icon is the small icon; from 21 on the notification drawable
        // is used.
        if (Build.VERSION.SDK_INT < 21) {
            builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getString(notificationTitle));
        } else {
            // support-v4 r7 的 NotificationCompat.Builder 没有 setColor (图标底色 R.color.main_red)
            builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification).setContentTitle(context.getResources().getString(notificationTitle));
        }
        return builder;
    }

    public static CommonDialog showWifiDirectDialog(Context context, List<WifiP2pDevice> devices, DeviceSelectCallback deviceSelectCallback) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.message = "检测到设备，是否连接，首次连接需要一分钟左右，请耐心等待...";
        // The confirm button opens the device list through WifiDirectDialogListener; cancel has no
        // listener.
        return builder.setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new WifiDirectDialogListener(devices, context, deviceSelectCallback)).create();
    }
}
