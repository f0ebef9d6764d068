/*
 * Hourly background job that adds newly found local MP3 files to local albums already in the
 * store. Each run first re-arms the alarm and stops early while the "SyncActivityCreated" setting
 * is "1". It then matches each local album to a folder of the last scan result by id. Files in
 * that folder that pass isScannableFile are read by loadMediaInfo and inserted as tracks through
 * the media provider.
 */
package com.lannorix.car.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.AppConfig;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.scan.Result;
import com.lannorix.car.scan.ResultFile;
import com.lannorix.car.scan.ResultFolder;
import com.lannorix.car.scan.ResultHistoryLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**扫描闹钟服务，每小时扫描一次
 * */
public class ScanAlarmService extends IntentService {
    public ScanAlarmService() {
        super(ScanAlarmService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm one hour (3,600,000 ms) from now that starts this service.
     * The fixed request code and FLAG_UPDATE_CURRENT reuse the same PendingIntent, so a new call
     * replaces the pending alarm instead of adding one.
     */
    public static void scheduleScanAlarm(Context context) {
        Intent intent2 = new Intent(context, ScanAlarmService.class);
        PendingIntent intent = PendingIntent.getService(context, 873015237, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 60, intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Rescheduling comes first, so the hourly chain continues even when this run returns
        // early.
        ScanAlarmService.scheduleScanAlarm(this);
        if (AppConfig.getInstance().getString("SyncActivityCreated").equals("1")) return;
        Result result = ResultHistoryLoader.loadHistory(getApplicationContext());
        List<ResultFolder> highlightFolders;
        // With no scan history, highlightFolders stays null and no album is processed.
        if (result == null) {
            highlightFolders = null;
        } else {
            highlightFolders = result.folders;
        }
        // Selects only local-type albums whose tracks have a status below 101.
        List<Album> albums = TrackAlbumStore.getAlbumListByTrackQuery("type=? and status<?", new String[]{String.valueOf(Constants.TrackType.LOCAL.getIntValue()), "101"});
        for (Album album : albums) {
            int albumId = album.getId();
            if (highlightFolders != null) {
                for (ResultFolder folder : highlightFolders) {
                    // The break below stops at the first folder with the album's id, so a later
                    // folder with the same id is ignored.
                    if (albumId == folder.getId()) {     //找到对应的ResultFolder
                        ArrayList<Track> tracks = TrackAlbumStore.getTracksByAlbum(album.getId(), album.getType(), album.getSource());
                        List<ResultFile> highlightFiles = folder.children;
                        // listFiles returns null for a missing or unreadable folder; the loop then
                        // runs zero times.
                        File[] filea = folder.getFile().listFiles();
                        List<Track> addTracks = new ArrayList<Track>();
                        for (int j = 0; j < (filea == null ? 0 : filea.length); j++) {
                            File trackFile = filea[j];
                            if (ScanAlarmService.isScannableFile(trackFile, tracks, highlightFiles)) {
                                ResultFile resultFile = new ResultFile(trackFile);
                                // The boolean this returns is always true and is not used here.
                                loadMediaInfo(resultFile);
                                Track track = new Track();
                                track.setSource(album.getSource());
                                track.setType(Constants.TrackType.LOCAL.getIntValue());
                                track.setAlbumId(album.getId());
                                track.setTitle(resultFile.getTrackName());
                                // The track id is the ResultFile id, the same id isScannableFile
                                // checks against stored tracks, so a file added here is skipped on
                                // later runs.
                                track.setId(resultFile.getId());
                                track.setTrackUrl32kbits(resultFile.getFile().getAbsolutePath());
                                track.setStatus(resultFile.getStatus());
                                track.setDuration(resultFile.getDuration());
                                addTracks.add(track);
                            }
                        }
                        // The album is updated only when at least one file qualified; each new
                        // track is inserted and then updated with its own status.
                        if (!addTracks.isEmpty()) {
                            album.setTrackList(addTracks);
                            BaseApplication.instance.mediaProvider.updateAlbum(album);
                            for (Track track : album.getTrackList()) {
                                BaseApplication.instance.mediaProvider.insertTrack(album, track, track.getStatus());
                                BaseApplication.instance.mediaProvider.updateTrack(album, track, track.getStatus());
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies duration and artist from the file's metadata into the ResultFile. An extraction error
     * is printed and leaves those fields unset, and the retriever is released in every case.
     */
    private static boolean loadMediaInfo(ResultFile file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getFile().getAbsolutePath());

            String strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(strDuration)) {
                long duration = Long.valueOf(strDuration).longValue();

                // Turns ms into whole seconds modulo one day, then splits them into hours, minutes
                // and seconds. For example, 3,725,400 ms gives 3,725 s, shown as "01:02:05"; a
                // length of 24 hours or more wraps around.
                duration = duration / 1000 % (60 * 60 * 24);
                long x = duration / 3600;
                long y = duration % 3600 / 60;
                long z = duration % 60;

                String time = formatTimeUnit(x) + ":" + formatTimeUnit(y) + ":" + formatTimeUnit(z);
                file.setDuration(time);
            }

            String singer = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (!TextUtils.isEmpty(singer)) {
                file.setSinger(singer);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Pads to at least two digits: 0 gives "00", 7 gives "07", 42 stays "42".
     */
    private static String formatTimeUnit(long unit) {
        if (unit == 0) {
            return "00";
        } else {
            return unit < 10 ? "0" + unit : String.valueOf(unit);
        }
    }

    // 返回值： true  可添加为新节目
    private static boolean isScannableFile(File trackFile, List<Track> tracks, List<ResultFile> highlightFiles) {
        // Only regular files ending in ".mp3", in any letter case, and larger than 102,400 bytes
        // go on to the id checks.
        if (!(trackFile.isFile() && trackFile.getName().toLowerCase().endsWith(".mp3") && trackFile.length() > 1024 * 100))//音频文件    大于100K的mp3就可以考虑添加
            return false;
        ResultFile resultFile = new ResultFile(trackFile);//找到对应的result实体
        //本地节目列表中已有相同id的节目则不再添加
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getId() == resultFile.getId()) {
                return false;
            }
        }
        // A file whose id appears in the last scan result is also rejected, unless that entry is
        // marked to add.
        for (int i = 0; i < highlightFiles.size(); i++) {
            ResultFile file = highlightFiles.get(i);
            if (file.getId() == resultFile.getId() && !file.isToAdd()) {//searchResult中是否包含与resultFile id相同的文件，且不需要重新添加
                return false;
            }
        }
        // If reading fails, duration stays empty (extractMetadata may also return null); either
        // way the length check is skipped and the file is accepted.
        String duration = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(trackFile.getAbsolutePath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A known duration under 60,000 ms rejects the file; for example, "45000" is rejected and
        // "61000" passes.
        if (!TextUtils.isEmpty(duration) && Long.valueOf(duration) < 1000 * 60) //小于1分钟的
            return false;

        return true;
    }


}
