/*
 * Turns one scanned folder into an album and stores it, with its tracks, through the application's
 * media provider. createAlbumFromFolder builds the Album plus one Track per selected file and
 * hands it to saveAlbum. saveAlbum reconciles it with the albums the provider returns for 100 and
 * 101, passes overlapping tracks to FileUtils.deleteTrackFile, and then writes every track.
 */
package com.lannorix.car.scan;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 用于导入本地歌曲专辑信息
 *
 */
public final class AlbumImporter {

    /**
     * Relies on a non-null track list, which createAlbumFromFolder always sets.
     */
    private static void saveAlbum(Album album) {
        BaseApplication.instance.mediaProvider.updateAlbum(album);

        List<Album> localAlbums = BaseApplication.instance.mediaProvider.getAlbums(100, true);
        List<Album> importedAlbums = BaseApplication.instance.mediaProvider.getAlbums(101, true);

        // If the album is already in the first list, its stored tracks are removed from the new
        // list and each one is passed to deleteTrackFile.
        int index = localAlbums.indexOf(album);
        if (index >= 0) {
            if (album.getTrackList() != null) {
                List<Track> tracks = localAlbums.get(index).getTrackList();
                album.getTrackList().removeAll((ArrayList<Track>) tracks);
                for (Track track : tracks) {
                    FileUtils.deleteTrackFile(track);
                }
            }
        }
        // For the second list, only tracks present in both albums are touched: the new copy gets
        // status 100 and is passed to deleteTrackFile.
        index = importedAlbums.indexOf(album);
        if (index >= 0) {
            if (album.getTrackList() != null) {
                List<Track> tracks = importedAlbums.get(index).getTrackList();
                for (Track track : tracks) {
                    int trackIndex = album.getTrackList().indexOf(track);
                    if (trackIndex < 0) {
                        continue;
                    }
                    Track existTrack = album.getTrackList().get(trackIndex);
                    existTrack.setStatus(100);
                    FileUtils.deleteTrackFile(existTrack);
                }

            }
        }

        // Orders follow the stored track count: 5 stored tracks and three new ones give 6, 7 and
        // 8.
        int maxDataOrder = BaseApplication.instance.mediaProvider.countTracks(album);
        int i = 0;
        for (Track track : album.getTrackList()) {
            track.setDataOrder(maxDataOrder + 1 + (i++));
            BaseApplication.instance.mediaProvider.updateTrack(album, track, track.getStatus());

            BaseApplication.instance.mediaProvider.insertTrack(album, track, track.getStatus());

        }
    }

    /**
     * 根据扫描文件夹结果插入专辑信息
     *
     * @param folder 文件夹
     */
    public static void createAlbumFromFolder(ResultFolder folder) {
        // A folder without its own type imports as LOCAL.
        Constants.TrackType trackType = null;
        if (folder.getTrackType() == null) {
            trackType = Constants.TrackType.LOCAL;
        } else {
            trackType = folder.getTrackType();
        }
        Album album = new Album();
        album.setSource(folder.getSource().getIntValue());
        album.setType(trackType.getIntValue());
        album.setTitle(folder.getAlbumName());
        album.setId(folder.getId());
        album.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
        List<ResultFile> children = folder.children;
        ArrayList<Track> tracks = new ArrayList<>();
        for (ResultFile file : children) {
            // Only files still selected become tracks, so the count can be below the folder's file
            // total.
            if (file.isToAdd()) {
                Track track = new Track();
                track.setSource(file.getSource().getIntValue());
                track.setType(trackType.getIntValue());
                track.setTitle(file.getTrackName());
                track.setFileSize32kbits(file.getFile().length());
                track.setExtension(file.getExtension());
                track.setId(file.getId());
                track.setTrackUrl32kbits(file.getFile().getAbsolutePath());
                track.setStatus(file.getStatus());
                track.setDuration(file.getDuration());
                track.setAlbumId(album.getId());
                // Replaces the status copied above, so every imported track starts at 20.
                track.setStatus(20);
                tracks.add(track);
            }
        }
        album.setTrackList(tracks);
        album.setCount(tracks.size());
        saveAlbum(album);
    }

}
