/*
 * Subclass of ConfigStore that adds more names for its requests: each public final method passes
 * its arguments unchanged to a single inherited call, such as getAlbumContent or
 * getSongRankingContent. The client and httpClient fields hold the same config object that goes to
 * the superclass.
 */
package com.lannorix.lib.api2;

import android.content.Context;

import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.request.ListCallback;
import com.lannorix.lib.api2.request.ResultCallback;

/**
 * 接口请求入口: ConfigStore 的请求, 加上调用方使用的其他名字
 */
public class LannorixApiRequester extends ConfigStore {
    /**
     * 与 config 相同, 调用方也以这两个名字取用
     */
    public final ApiConfig client;
    public final ApiConfig httpClient;

    public LannorixApiRequester(ApiConfig config) {
        super(config);
        this.client = config;
        this.httpClient = config;
    }

    /**
     * Support is decided by isVersionAtLeast2 alone.
     */
    public static boolean isVersionCheckSupported(String versionStr) {
        return isVersionAtLeast2(versionStr);
    }

    public final void requestHomePage(Context context, String type, ListCallback<HomePage> result) {
        getHomePage(context, type, result);
    }

    /**
     * The callback comes before the id here, in the same order as getLiveDetail.
     */
    public final void loadLiveDetail(Context context, ResultCallback<LiveDetail> callback, int liveId) {
        getLiveDetail(context, callback, liveId);
    }

    public final void requestVerifyCode(Context context, String mobile, ResponseCallback callback) {
        // The mobile string is passed on as given; no check is made on it here.
        requestVerificationCode(context, mobile, callback);
    }

    public final void fetchTrackUrls(Context context, int trackId, ResponseCallback callback) {
        // Despite its name, the call made is getSearchDetail, with trackId as its id.
        getSearchDetail(context, trackId, callback);
    }

    /* 有声专辑: /album */
    public final void getAudioTracks(Context context, long albumId, int page, int pageSize, int sortType,
                                     ResponseCallback callback) {
        // getAudioTracks, getAudioAlbumTracks and fetchAudioAlbum make the same getAlbumContent
        // call, and page, pageSize and sortType pass through unchanged.
        getAlbumContent(context, albumId, page, pageSize, sortType, callback);
    }

    public final void getAudioAlbumTracks(Context context, long albumId, int page, int pageSize, int sortType,
                                          ResponseCallback callback) {
        getAlbumContent(context, albumId, page, pageSize, sortType, callback);
    }

    public final void fetchAudioAlbum(Context context, long albumId, int page, int pageSize, int sortType,
                                      ResponseCallback callback) {
        getAlbumContent(context, albumId, page, pageSize, sortType, callback);
    }

    /* 听单: /songlist/content */
    public final void getMusicTracks(Context context, int songListId, int page, int pageSize,
                                     ResponseCallback callback) {
        // The three song-list methods take an int id, unlike the long albumId above, and make the
        // same getSongListContent call.
        getSongListContent(context, songListId, page, pageSize, callback);
    }

    public final void getMusicAlbumTracks(Context context, int songListId, int page, int pageSize,
                                          ResponseCallback callback) {
        getSongListContent(context, songListId, page, pageSize, callback);
    }

    public final void fetchMusicAlbum(Context context, int songListId, int page, int pageSize,
                                      ResponseCallback callback) {
        getSongListContent(context, songListId, page, pageSize, callback);
    }

    /* 排行榜: /songRanking/content */
    public final void getAlbumById(Context context, int songRankingId, ResponseCallback callback) {
        // All four ranking methods take only an id and make the same getSongRankingContent call,
        // even where the name speaks of albums or tracks.
        getSongRankingContent(context, songRankingId, callback);
    }

    public final void getCollectedAlbumTracks(Context context, int songRankingId, ResponseCallback callback) {
        getSongRankingContent(context, songRankingId, callback);
    }

    public final void getM360AlbumTracks(Context context, int songRankingId, ResponseCallback callback) {
        getSongRankingContent(context, songRankingId, callback);
    }

    public final void fetchM360Album(Context context, int songRankingId, ResponseCallback callback) {
        getSongRankingContent(context, songRankingId, callback);
    }
}
