/*
 * A started service that plays one track on the app-wide PlayerEngine and listens to the phone's
 * call state while it exists. startPlay packs the track into a "play" intent under "extra_track".
 * onStartCommand wraps that track in a one-item Playlist, selects it and starts playback. onCreate
 * registers a CallStateListener with TelephonyManager, and onDestroy stops the player and
 * unregisters the listener.
 */
package com.lannorix.car.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.bean.Playlist;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

public class PlayService extends Service {

    public static void stopPlayService() {
        Intent intent = new Intent(BaseApplication.instance, PlayService.class);
        BaseApplication.instance.stopService(intent);
    }

    public static void startPlay(Context context, Track track) {
        // A null track or context is ignored, so no service is started.
        if (track == null || context == null)
            return;
        // 创建播放Intent
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction("play");
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_track", track);
        intent.putExtras(bundle);
        // 启动播放服务
        context.startService(intent);
        // Turns on the app-wide loggingEnabled flag each time playback is requested.
        BaseApplication.instance.loggingEnabled = true;
    }

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    public PlayService() {

    }

    PlayerEngine player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The player is the shared engine from BaseApplication, not one owned by this service, so
        // other code can control the same playback.
        player = BaseApplication.getPlayerEngine();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (BaseApplication.instance != null) {
            // The engine is fetched again, and only when the application instance still exists, so
            // stopping playback does not use a null application.
            player = BaseApplication.getPlayerEngine();
            if (player != null)
                player.stop();
        }

        // 停止Listen
        if (telephonyManager != null && phoneStateListener != null) {
            // Registering with LISTEN_NONE removes the call-state callbacks, so the listener is
            // not kept alive after the service is gone.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // Any action other than "play", or an intent with no extras or track, is ignored; the
            // service still returns START_STICKY.
            if (TextUtils.equals("play", intent.getAction())) {
                if (intent.getExtras() != null) {
                    Track track = (Track) intent.getExtras().getSerializable("extra_track");
                    new StringBuilder("PlayServicetrack  == ").append(track);
                    if (track != null) {

                        ArrayList<Track> trackList = new ArrayList<Track>();
                        trackList.add(track);
                        Album album = new Album();
                        album.setId(track.getAlbumId());
                        album.setTitle(track.getAlbumTitle());
                        // Any current playlist is replaced by a one-track list with index 0
                        // selected before play is called.
                        Playlist playlist = new Playlist(trackList);
                        playlist.select(0);

                        player.setPlaylist(playlist);
                        player.play();
                    }

                }
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above turns into a no-op.
        return START_STICKY;
    }
}
