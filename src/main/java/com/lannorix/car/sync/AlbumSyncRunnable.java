/*
 * Builds one sync run's job chain, starting at the SyncManager and appending each new job through
 * its next field. It reads the device's remote album list and uses it to decide what changes.
 * Voice albums still downloading get upload jobs. Local records of tracks the device lacks are
 * removed. Albums marked for deletion get delete jobs or album-info jobs. Pending albums are
 * merged into the remote list and get upload jobs. Delete and upload size totals go to a storage
 * check. Sort, numbering and merge jobs are then appended and the chain is numbered. The
 * SyncManager's handler gets message 5 when done, 6 on an exception, or 7 when the storage check
 * stops the run.
 */
package com.lannorix.car.sync;

import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.SyncHooks;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.provider.AlbumTrackDbManager;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建同步任务链：语音专辑、待删除的节目与专辑、待同步的专辑和歌曲
 */
final class AlbumSyncRunnable implements Runnable {
    /**
     * The owning SyncManager. It heads the chain and supplies the context, connection, remote file
     * index, status text and handler used below.
     */
    final SyncManager syncTask;

    AlbumSyncRunnable(SyncManager syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public final void run() {
        try {
            // Every job built below hangs after the SyncManager itself; firstJob is kept so
            // uploadRadioAlbumList receives the head of the chain.
            SyncJob firstJob = syncTask;
            // 获得远端所有专辑
            ArrayList<Album> remoteAlbumList = SyncManager.getRemoteAlbumList(syncTask);
            // 本地待同步的专辑列表
            ArrayList<Album> albumList = BaseApplication.instance.mediaProvider.getAlbums(20, true);
            // 待删除的专辑列表
            ArrayList<Album> deletedAlbumList = BaseApplication.instance.mediaProvider.dao.getAllWaitDeleteMusicAlbums();
            // trackType is set to AUDIO just above, so only the first branch runs. The albums
            // returned for AUDIO with arguments 101 and true are added to the delete list.
            int trackType = TrackType.AUDIO.getIntValue();
            AlbumTrackDbManager dbManager = BaseApplication.instance.mediaProvider.dao;
            ArrayList<Album> deletedTrackAlbums = null;
            if (trackType == TrackType.AUDIO.getIntValue()) {
                deletedTrackAlbums = dbManager.getAlbumsWithIndexedTracks(TrackType.AUDIO.getIntValue(), 101, true);
            } else {
                deletedTrackAlbums.addAll(dbManager.getAlbumsViaIndexByStatus(101, true));
            }
            deletedAlbumList.addAll(deletedTrackAlbums);
            // 有变动的专辑
            ArrayList<Album> changedAlbums = new ArrayList<Album>();
            // Voice albums still downloading each get an upload job that reads the album's local
            // voice file.
            List<Album> needSyncVoiceAlbumList = BaseApplication.instance.mediaProvider.dao.getDownloadingVoiceAlbums();
            // prevJob is the tail of the chain. Each append sets prevJob.next and then moves
            // prevJob to the new job, so jobs run in the order they are built.
            SyncJob prevJob = firstJob;
            // 语音专辑：每个专辑追加一个语音文件同步任务
            for (Album voiceAlbum : needSyncVoiceAlbumList) {
                new StringBuilder("SyncVoiceAlbum: ").append(voiceAlbum);
                String localDir = FileUtils.getAlbumVoicePath(voiceAlbum);
                // The remote target is <encoded album title>/album_voice.mp3, and the local source
                // comes from FileUtils.getAlbumVoicePath.
                String remoteDir = voiceAlbum.getEncodedTitle() + "/album_voice.mp3";
                SyncJob curr = new AlbumSyncTask(syncTask.context, syncTask.connection, localDir, remoteDir, voiceAlbum);
                prevJob.next = curr;
                prevJob = curr;
            }
            new StringBuilder("remoteAlbumList ").append(remoteAlbumList);
            // 在远端专辑中查找语音专辑
            Album voiceAlbum = new Album();
            voiceAlbum.setSource(TrackSource.M360.getIntValue());

            voiceAlbum.setType(TrackType.MUSIC.getIntValue());
            voiceAlbum.setId(-19890731);
            int index = remoteAlbumList.indexOf(voiceAlbum);
            List<Track> syncVoiceList = new ArrayList<Track>();
            List<Track> remoteVoiceList = null;
            // When found, the remote album's voice tracks are kept only if their file appears in
            // the device file index.
            if (index >= 0) {
                voiceAlbum = remoteAlbumList.get(index);
                if (voiceAlbum != null) {
                    remoteVoiceList = voiceAlbum.getTrackList();
                }
                new StringBuilder("mRemoteFilesArray ").append(syncTask.remoteFileIndex);
                if (remoteVoiceList != null) {
                    for (Track t : remoteVoiceList) {
                        String albumTitle = t.getEncodedAlbumTitle();
                        String trackTitle = t.getEncodedTitle();
                        String ext = t.getFullExtension();
                        // The key has the same form as the upload paths built below, <encoded
                        // album title>/<encoded track title><extension>, and is looked up by its
                        // String hashCode.
                        String num = albumTitle + "/" + trackTitle + ext;
                        if (syncTask.remoteFileIndex.get(num.hashCode()) != null) {
                            //设备上存在的语音文件
                            syncVoiceList.add(t);
                        }
                    }
                }
                // The album keeps only the tracks found on the device. If any were missing, it is
                // marked changed so its album info is rewritten later. Example: 5 remote tracks
                // with 3 found gives 2 local removals.
                voiceAlbum.setTrackList(syncVoiceList);
                if (syncVoiceList.size() < remoteVoiceList.size()) {
                    changedAlbums.add(voiceAlbum);
                    //设备上缺失的语音文件，从本地记录中移除
                    remoteVoiceList.removeAll(syncVoiceList);
                    for (Track t : remoteVoiceList) {
                        BaseApplication.instance.mediaProvider.removeTrack(t);
                    }
                }
            }

            // 本地专辑列表
            ArrayList<Album> musciAlbumList = BaseApplication.instance.mediaProvider.getAlbums(100, false);
            new StringBuilder("albumList ").append(musciAlbumList);
            new StringBuilder("remoteAlbumList ").append(remoteAlbumList);
            for (Album localAlbum : musciAlbumList) {
                new StringBuilder("本地专辑 ").append(localAlbum);
                // If the device lacks the whole album, every local track is unlinked from it,
                // whatever the album type.
                if (!remoteAlbumList.contains(localAlbum)) {
                    List<Track> localTracks = BaseApplication.instance.mediaProvider.getAlbumTracks(localAlbum, 100);
                    for (Track localTrack : localTracks) {
                        new StringBuilder("车听宝不存在的专辑 ").append(localTrack);
                        BaseApplication.instance.mediaProvider.removeTrackFromAlbum(localAlbum, localTrack);
                    }
                } else {
                    // The album is on the device, so tracks missing from its remote track list are
                    // unlinked, but only for AUDIO albums.
                    Album remoteAlbum = remoteAlbumList.get(remoteAlbumList.indexOf(localAlbum));
                    new StringBuilder("remoteAlbum tracklist ").append(remoteAlbum.getTrackList());
                    if (remoteAlbum != null) {
                        List<Track> localTracks = BaseApplication.instance.mediaProvider.getAlbumTracks(localAlbum, 100);
                        List<Track> remoteTracks = remoteAlbum.getTrackList();
                        new StringBuilder("车听宝不存在的专辑 localTracks ").append(localTracks);
                        for (Track localTrack : localTracks) {
                            if (!remoteTracks.contains(localTrack)) {
                                new StringBuilder("车听宝不存在的专辑 ").append(localTrack);
                                if (localAlbum.getType() == TrackType.AUDIO.getIntValue()) {
                                    BaseApplication.instance.mediaProvider.removeTrackFromAlbum(localAlbum, localTrack);
                                }
                            }
                        }
                    }
                }
            }
            // Running totals for the storage check. sizesDel sums the remote sizes of tracks to be
            // deleted, and sizesSync sums the file sizes of tracks to be uploaded.
            long sizesSync = 0;
            long sizesDel = 0;
            syncTask.statusText = "正在分析需要删除的文件列表...";
            //删除
            for (Album deleteAlbum : deletedAlbumList) {
                new StringBuilder("删除节目 albumType: ").append(deleteAlbum.getType());
                new StringBuilder("删除节目 albumID: ").append(deleteAlbum.getId());
                // albumType picks the job kind below, while the id -19890731 check singles out
                // that one album whatever its type.
                TrackType albumType = TrackType.mapIntToValue(deleteAlbum.getType());
                //待删除的节目
                List<Track> deleteTracks = deleteAlbum.getTrackList();
                new StringBuilder("删除节目 delete album track size: ").append(deleteTracks.size());
                Album remoteAlbum = null;
                // If the device still holds the album, delete jobs are built against its remote
                // copy. Otherwise only local records are removed.
                int position = remoteAlbumList.indexOf(deleteAlbum);
                if (position >= 0) {
                    remoteAlbum = remoteAlbumList.get(position);
                    //远端这个专辑里面所有的track,需要在这个list里面删除track
                    List<Track> remoteTrackList = remoteAlbum.getTrackList();
                    if (remoteTrackList != null) {
                        // Only AUDIO albums and the -19890731 album add to the freed size. A track
                        // missing from the remote list adds 0.
                        if (deleteAlbum.getType() == TrackType.AUDIO.getIntValue() || deleteAlbum.getId() == -19890731) {
                            //累计待删除文件的大小
                            for (Track t : deleteTracks) {
                                new StringBuilder("deleteTrack: ").append(t);
                                int found = remoteTrackList.indexOf(t);
                                long size = 0;
                                if (found >= 0 && found < remoteTrackList.size()) {
                                    // The size comes from the remote copy of the track, not from
                                    // the local record.
                                    size = remoteTrackList.get(found).getFileSize32kbits();
                                }
                                sizesDel += size;
                            }
                        }
                        new StringBuilder("删除节目 delete remote album track size: ").append(remoteTrackList.size());
                        // After removal the remaining remote tracks decide the case. For example,
                        // 3 remote tracks with 3 deleted leaves an empty list and removes the
                        // whole album, while 2 deleted leaves 1 and only deletes tracks.
                        remoteTrackList.removeAll(deleteTracks);
                        new StringBuilder("删除节目 delete remote album track size: ").append(remoteTrackList.size());
                        if (remoteTrackList.isEmpty()) {
                            //远端专辑已清空，删除整张专辑
                            new StringBuilder("删除整张专辑 ").append(deleteAlbum);
                            // Dropping the album from remoteAlbumList keeps it out of the sort,
                            // album-info and numbering jobs built later.
                            remoteAlbumList.remove(position);
                            // For AUDIO albums the album directory is deleted first and then its
                            // album_info.xml. The -19890731 album deletes each track file before
                            // those two. Other types only get a job from
                            // appendAlbumInfoJobWithTracks.
                            if (albumType == TrackType.AUDIO) {
                                //删除专辑目录和专辑信息xml
                                String remoteDir = deleteAlbum.getEncodedTitle() + "/";
                                AlbumDeleteTask ad = new AlbumDeleteTask(syncTask.context, syncTask.connection, remoteDir, deleteAlbum);
                                prevJob.next = ad;
                                prevJob = ad;

                                String remoteXmlDir = deleteAlbum.getEncodedTitle() + "/album_info.xml";
                                DeleteTask deleteAlbumXmlTask = new DeleteTask(syncTask.context, syncTask.connection, remoteXmlDir);
                                prevJob.next = deleteAlbumXmlTask;
                                prevJob = deleteAlbumXmlTask;
                            } else if (deleteAlbum.getId() == -19890731) {
                                //删除语音
                                for (Track t : deleteTracks) {
                                    prevJob = SyncManager.createDeleteTrackJob(syncTask, prevJob, t.getEncodedAlbumTitle(), t.getEncodedTitle(), remoteAlbum, t);
                                }
                                String remoteDir = deleteAlbum.getEncodedTitle() + "/";
                                AlbumDeleteTask ad = new AlbumDeleteTask(syncTask.context, syncTask.connection, remoteDir, deleteAlbum);
                                prevJob.next = ad;
                                prevJob = ad;

                                String remoteXmlDir = deleteAlbum.getEncodedTitle() + "/album_info.xml";
                                DeleteTask deleteAlbumXmlTask = new DeleteTask(syncTask.context, syncTask.connection, remoteXmlDir);
                                prevJob.next = deleteAlbumXmlTask;
                                prevJob = deleteAlbumXmlTask;
                            } else {
                                prevJob = SyncManager.appendAlbumInfoJobWithTracks(syncTask, prevJob, remoteAlbum, deleteTracks);
                            }
                        } else {
                            // For a partial delete, AUDIO albums and the -19890731 album get one
                            // track delete job per deleted track. Other types go through
                            // appendAlbumInfoJobWithTracks with the deleted tracks.
                            if (albumType == TrackType.AUDIO || deleteAlbum.getId() == -19890731) {
                                //删除节目或语音专辑的部分音频文件
                                for (Track t : deleteTracks) {
                                    if (albumType == TrackType.AUDIO) {
                                        //删除节目某个音频
                                        prevJob = SyncManager.createDeleteTrackJob(syncTask, prevJob, t.getEncodedAlbumTitle(), t.getEncodedTitle(), remoteAlbum, t);
                                    } else {
                                        if (deleteAlbum.getId() == -19890731) {
                                            //删除语音
                                            prevJob = SyncManager.createDeleteTrackJob(syncTask, prevJob, t.getEncodedAlbumTitle(), t.getEncodedTitle(), remoteAlbum, t);
                                        }
                                    }
                                }
                            } else {
                                prevJob = SyncManager.appendAlbumInfoJobWithTracks(syncTask, prevJob, remoteAlbum, deleteTracks);
                            }
                        }
                        //记录有变动的专辑
                        changedAlbums.add(remoteAlbum);
                        new StringBuilder("删除后，节目数量： ").append(remoteAlbum.getTrackList().size());
                    }
                } else {
                    //车听宝设备已经没有这个专辑了，本地可以删除
                    //节目或语音专辑：删除专辑记录成功后再删除其节目记录
                    if (albumType == TrackType.AUDIO || deleteAlbum.getId() == -19890731) {
                        if (TrackAlbumStore.deleteAlbum(deleteAlbum)) {
                            BaseApplication.instance.getContentResolver().delete(CarDataProvider.TRACK_URI,
                                    "album_id =? AND type =? AND source =? ",
                                    new String[]{String.valueOf(deleteAlbum.getId()), String.valueOf(deleteAlbum.getType()), String.valueOf(deleteAlbum.getSource())});
                        }
                    } else {
                        TrackAlbumStore.deleteAlbum(deleteAlbum);
                    }
                    // MUSIC albums also lose their index rows. A positive id matches on album id
                    // and source, and an id of zero or below matches on album id alone.
                    if (albumType == TrackType.MUSIC) {
                        //删除此专辑的索引记录
                        if (deleteAlbum.getId() > 0) {
                            int albumId = deleteAlbum.getId();
                            int source = deleteAlbum.getSource();
                            if (albumId >= 0) {
                                BaseApplication.instance.getContentResolver().delete(CarDataProvider.INDEX_URI,
                                        "album_id=? AND source=?",
                                        new String[]{String.valueOf(albumId), String.valueOf(source)});
                            }
                        } else {
                            int albumId = deleteAlbum.getId();
                            if (albumId <= 0) {
                                BaseApplication.instance.getContentResolver().delete(CarDataProvider.INDEX_URI,
                                        "album_id=? ", new String[]{String.valueOf(albumId)});
                            }
                        }
                    }

                }
            }

            syncTask.statusText = "正在分析待同步的文件列表...";
            // Each pending album is merged into remoteAlbumList. Its tracks are appended to the
            // matching remote album, or the album itself is added when the device lacks it.
            for (Album syncAlbum : albumList) {
                new StringBuilder("syncAlbum: ").append(syncAlbum);
                List<Track> syncTracks = syncAlbum.getTrackList();
                Album matchAlbum = null;
                int matchAlbumIndex = remoteAlbumList.indexOf(syncAlbum);

                if (matchAlbumIndex >= 0) {
                    matchAlbum = remoteAlbumList.get(matchAlbumIndex);
                    //添加track
                    List<Track> remoteTracks = matchAlbum.getTrackList();
                    if (remoteTracks != null) {
                        remoteTracks.addAll(syncTracks);
                    }
                } else {
                    remoteAlbumList.add(syncAlbum);
                    matchAlbum = syncAlbum;
                }

                // The stored album record supplies the sort type. If the stored title differs from
                // the merged album's title, the record is updated and saved.
                Album book = TrackAlbumStore.getAlbum(syncAlbum.getId(), syncAlbum.getType(), syncAlbum.getSource());
                if (book != null) {
                    matchAlbum.setSortType(book.getSortType());
                    if (!TextUtils.equals(book.getTitle(), matchAlbum.getTitle())) {
                        book.setTitle(matchAlbum.getTitle());
                        TrackAlbumStore.saveAlbum(book);
                    }
                }
                // The merged album is sorted and given an album-info job before its track upload
                // jobs are appended.
                SyncManager.sortTracks(syncTask, matchAlbum);
                prevJob = SyncManager.appendAlbumInfoJob(syncTask, prevJob, matchAlbum);
                //同步属于该专辑的歌曲
                for (Track track : syncTracks) {
                    // Only tracks whose albumId equals this album's id are uploaded, to <encoded
                    // album title>/<encoded track title><extension>. Each one adds its file size
                    // to sizesSync.
                    if (track.getAlbumId() == syncAlbum.getId()) {
                        String remoteDir = syncAlbum.getEncodedTitle() + "/" + track.getEncodedTitle() + track.getFullExtension();
                        //将Track的album title赋值用来添加album标识
                        track.setAlbumTitle(syncAlbum.getTitle());
                        prevJob = SyncManager.createUploadTrackJob(syncTask, syncAlbum, track, remoteDir, prevJob);
                        sizesSync += FileUtils.getTrackFileSize(track);
                    }
                }
                // The contains check skips albums already recorded as changed by the voice or
                // delete passes.
                if (!changedAlbums.contains(matchAlbum)) {
                    changedAlbums.add(matchAlbum);
                }
            }

            // A result of 0 or above 10 lets the run continue. For example, 10 stops it and 11
            // does not.
            long neededSpaceSize = SyncManager.getAvailableStorage(sizesDel, sizesSync);
            //结果在 (0, 10] 之间时停止本次同步
            if ((neededSpaceSize <= 10) && (neededSpaceSize != 0)) {
                // Jobs already linked stay attached to the SyncManager when the run stops here.
                syncTask.handler.sendEmptyMessage(7);
                return;
            }
            syncTask.statusText = "数据整理中...";
            // Radio albums are handled from the chain head with both the remote list and the
            // pending list.
            SyncManager.uploadRadioAlbumList(syncTask, firstJob, remoteAlbumList, albumList);
            //根据本地专辑信息更新专辑排序信息
            for (Album remoteMatchAlbum : remoteAlbumList) {
                Album localAlbum = TrackAlbumStore.getAlbum(remoteMatchAlbum.getId(), remoteMatchAlbum.getType(), remoteMatchAlbum.getSource());
                // currSortType holds the remote value before the local record can overwrite it, so
                // the check below can see a change.
                int currSortType = remoteMatchAlbum.getSortType();
                if (localAlbum != null) {
                    if (localAlbum.getSortType() != remoteMatchAlbum.getSortType()) {
                        remoteMatchAlbum.setSortType(localAlbum.getSortType());
                    }
                }
                // Albums whose sort type changed or that were recorded as changed are re-sorted
                // and get a fresh album-info job at the tail.
                if (remoteMatchAlbum.getSortType() != currSortType || changedAlbums.contains(remoteMatchAlbum)) {
                    SyncManager.sortTracks(syncTask, remoteMatchAlbum);
                    prevJob = SyncManager.appendAlbumInfoJob(syncTask, prevJob, remoteMatchAlbum);
                }
            }
            //重新编号远端专辑
            SyncJob lastJob = SyncManager.createAlbumUpdateJobs(syncTask, prevJob, remoteAlbumList, changedAlbums);
            changedAlbums.size();
            // Merging runs after the album update jobs, then the hook fires, and numberJobs comes
            // last once every job has been appended.
            SyncManager.mergeMyMusicAlbum(syncTask, lastJob, remoteAlbumList);
            SyncHooks.onJobsBuilt();
            SyncManager.numberJobs(syncTask);
        } catch (Exception e) {
            // Any exception while building sends message 6 instead of 5. Jobs linked before the
            // exception stay in the chain.
            syncTask.handler.sendEmptyMessage(6);
            e.printStackTrace();
            return;
        }
        // Reached only when building finished without an exception and the storage check did not
        // stop the run.
        syncTask.handler.sendEmptyMessage(5);
    }
}
