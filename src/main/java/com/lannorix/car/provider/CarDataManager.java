package com.lannorix.car.provider;

import android.content.Context;

import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 汽车数据服务
 */
public final class CarDataManager implements AlbumQuery {
    private Context context;

    public AlbumTrackDbManager dao;

    /**
     * 按事件编号注册的专辑监听
     */
    public HashMap<Integer, ArrayList<AlbumChangeListener>> listeners;

    /**
     * 同步时合并出的专辑音轨
     */
    public HashMap<Album, List<Track>> trackCache = new HashMap<Album, List<Track>>();

    /**
     * Each manager creates its own database manager on the given context.
     */
    public CarDataManager(Context context) {
        this.context = context;
        this.dao = new AlbumTrackDbManager(this.context);
        this.listeners = new HashMap<Integer, ArrayList<AlbumChangeListener>>();
    }


    /**
     * 统计专辑的音频数量
     *
     * @param album 专辑
     * @return int
     */
    public final int countTracks(Album album) {
        return dao.getAlbumSortOrder(album);
    }


    /**
     * 移除专辑
     *
     * @param album 专辑
     * @return boolean
     */
    public final boolean removeAlbum(Album album) {
        return dao.saveAlbum(album);
    }


    /**
     * 保存专辑
     *
     * @param album      专辑
     * @param isDeleteFM the is delete fm
     * @return boolean
     */
    public final boolean saveAlbum(Album album, boolean isDeleteFM) {
        return dao.deleteAlbum(album, isDeleteFM);
    }

    /**
     * 保存专辑及其音轨
     *
     * @param album 专辑
     * @return boolean
     */
    public final boolean saveAlbumTracks(Album album) {
        boolean result = false;
        if (album != null) {
            // A null album, or one with a null or empty track list, returns false without touching
            // the store.
            List<Track> tracks = album.getTrackList();

            if (tracks != null && !tracks.isEmpty()) {
                for (Track track : tracks) {
                    // Status 100 is stamped before the id check, so skipped tracks get it too.
                    // findAlbumWithTracks later loads tracks by this status.
                    track.setStatus(100);

                    // Tracks of a non-local album with id 0 or below keep their own album id, type
                    // and source. The album is still restored.
                    if (album.getId() <= 0 && album.getType() != TrackType.LOCAL.getIntValue()) {
                        //专辑ID无效
                        continue;
                    }

                    if (album.getType() == TrackType.LOCAL.getIntValue()) {
                        // Each track of a local album is first deleted through TrackAlbumStore
                        // before it is reassigned to the album.
                        TrackAlbumStore.deleteTrack(track);
                    }
                    track.setAlbumId(album.getId());
                    track.setType(album.getType());
                    track.setSource(album.getSource());
                }

                //插入专辑
                result = dao.restoreAlbum(album);
            }
        }
        return result;
    }


    /**
     * 更新专辑
     *
     * @param album 专辑
     * @return boolean
     */
    public final boolean updateAlbum(Album album) {
        return dao.saveAlbum(album);
    }

    /**
     * 获取专辑状态
     *
     * @param album 专辑
     * @return int
     */
    public final int getAlbumState(Album album) {
        return dao.getAlbumVoiceStatus(album);
    }


    /**
     * 增加一条音轨
     *
     * @param album  专辑
     * @param track  音轨
     * @param action 操作类型
     * @return boolean
     */
    public final boolean updateTrack(Album album, Track track, int action) {
        //将现有音轨保存到数据库
        boolean result = dao.saveTrack(track);

        // The index row is written only after the track is saved. Albums of type AUDIO never get
        // index rows, which matches removeTrackFromAlbum.
        if (result) {
            //将需要收听的音轨保存到素引数据表
            if (album.getType() != TrackType.AUDIO.getIntValue()) {
                result = dao.saveAlbumTrackIndex(album, track, action);
            }
        }
        return result;
    }

    /**
     * 从专辑中移除音轨
     *
     * @param album 专辑
     * @param track 音轨
     * @return boolean
     */
    public final boolean removeTrackFromAlbum(Album album, Track track) {
        boolean result = false;

        new StringBuilder("deleteTrack album ").append(album).toString();
        new StringBuilder("deleteTrack track ").append(track).toString();
        new StringBuilder("deleteTrack album ").append(album.getType()).toString();
        if (album.getType() == TrackType.AUDIO.getIntValue()) {
            //对于音频列表，仅仅删除原有音轨
            result = dao.deleteTrack(track);
        } else if (album.getId() == -19890731) {
            //删除原有音轨及其索引
            dao.deleteTrack(track);
            result = dao.deleteTrackIndexes(track);
        } else {
            //仅删除收听列表中的索引信息
            result = dao.deleteIndexEntry(album, track);
        }

        return result;
    }

    /**
     * 删除一个音轨
     *
     * @param track 音轨
     * @return boolean
     */
    public final boolean removeTrack(Track track) {
        return dao.deleteTrack(track);
    }

    /**
     * 收听列表的音轨
     *
     * @param album  专辑
     * @param status 状态
     * @return array list
     */
    public final ArrayList<Track> getAlbumTracks(Album album, int status) {
        return dao.getTracksByStatus(album, status);
    }


    /**
     * 保存专辑与音轨的索引
     *
     * @param album  专辑
     * @param track  音轨
     * @param action 操作类型
     * @return boolean
     */
    public final boolean insertTrack(Album album, Track track, int action) {
        return dao.saveAlbumTrackIndex(album, track, action);
    }

    /**
     * 按状态统计数量
     *
     * @param status 状态
     * @return int
     */
    public final int getAlbumCount(int status) {
        return dao.countTracksByStatus(status);
    }


    /**
     * 刷新专辑状态，成功后通知监听
     *
     * @param album  专辑
     * @param newOrder the new order
     * @return boolean
     */
    public final boolean refreshAlbum(Album album, int newOrder) {
        // Listeners run only after a successful save, only those registered under key 4, and on
        // the calling thread.
        boolean result = dao.saveAlbumVoice(album, newOrder);
        if (result) {
            if (listeners != null) {
                ArrayList<AlbumChangeListener> list = listeners.get(4);
                if (list != null) {
                    for (AlbumChangeListener l : list) {
                        l.onAlbumChanged();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 查询所有专辑
     *
     * @return the albums
     */
    @Override
    public final ArrayList<Album> getAllAlbums() {
        return dao.getAllAlbums();
    }

    /**
     * 根据专辑类型查询专辑列表
     *
     * @param albumType the album type
     * @param isDeleteFM the is delete fm
     * @return the albums
     */
    @Override
    public final ArrayList<Album> getAlbums(int albumType, boolean isDeleteFM) {
        return dao.getAlbums(albumType, isDeleteFM);
    }

    /**
     * 查找专辑
     *
     * @param albumId the album id
     * @param albumType the album type
     * @param albumSource the album source
     * @return the album
     */
    public final Album findAlbum(int albumId, int albumType, int albumSource) {
        return dao.findAlbum(albumId, albumType, albumSource);
    }

    /**
     * 查找专辑并加载其音轨
     *
     * @param albumId the album id
     * @param albumType the album type
     * @param albumSource the album source
     * @return the album with tracks
     */
    public final Album findAlbumWithTracks(int albumId, int albumType, int albumSource) {
        Album album = dao.findAlbum(albumId, albumType, albumSource);
        if(album != null){
            // Only tracks with status 100 are loaded. Null is returned when no album matches.
            album.setTrackList(dao.getTracksByStatus(album, 100));
        }
        return album;
    }
}
