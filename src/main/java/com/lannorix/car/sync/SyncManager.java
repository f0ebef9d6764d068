/*
 * Drives a sync with the device's remote storage as a chain of jobs, with progress reported
 * through messages on a handler. Starting runs the base start and then ensureUdiskMounted. Message
 * 1 posts a remote listing; its callback stores the files and posts message 3, which starts an
 * AlbumSyncRunnable on a new thread. The static helpers turn remote album folders into Album
 * objects, index their files by path hash, and append upload, delete, restore and album-info jobs
 * by linking each one into the previous job's next field. numberJobs walks the chain from this
 * manager's next, so it counts only jobs already linked.
 */
package com.lannorix.car.sync;

import android.content.Context;
import android.os.Message;
import android.support.v4.util.LongSparseArray;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.callback.AlbumListXmlWriter;
import com.lannorix.car.callback.AlbumXmlParser;
import com.lannorix.car.callback.ListRunnable;
import com.lannorix.car.callback.RemoteFile;
import com.lannorix.car.callback.WebdavThread;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.util.FileUtils;
import com.lannorix.car.util.Logger;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SyncManager extends SyncJob {
	/**
	 * Cleared by cancel, so anything reading it after cancellation sees null.
	 */
	Context context;
	// 未加入专辑的tracks保存到这里，等待下载
	ArrayList<Track> tracksToDownload;
	// 一级管理保存远程目录
	List<RemoteFile> remoteFiles = null;
	// 二级总表，保存远程目录所有的子文件
	LongSparseArray<RemoteFile> remoteFileIndex;
	/**
	 * For each loaded album, the remote files in its folder that no kept track claimed; loadAlbum
	 * removes matched entries before storing the map.
	 */
	HashMap<Album, LongSparseArray<RemoteFile>> albumFilesMap;
	/**
	 * Holds the message code of the last failure (2, 4 or 6); zero until one occurs.
	 */
	private int syncState = 0;
	/**
	 * User-facing reason, set together with syncState before listener.onFailure is called.
	 */
	String failureText = "";

	// 配置中的剩余空间加上释放的空间，再减去所需空间
	static long getAvailableStorage(long freedSize, long requiredSize) {
		// Example: configured free 1000, freed 200, required 500 gives 700; a negative result
		// means the required size exceeds what would be free.
		return StringUtils.toLong(AppConfig.getInstance().getString("conf_vcar_free_storage")) + freedSize - requiredSize;
	}

	/**
	 * Static bridges to the private album-info builders; the returned job is the new chain tail,
	 * or last itself when writing the file failed.
	 */
	static SyncJob appendAlbumInfoJob(SyncManager manager, SyncJob last, Album album) {
		return manager.createAlbumInfoJob(last, album);
	}

	static SyncJob appendAlbumInfoJobWithTracks(SyncManager manager, SyncJob last, Album album, List list) {
		return manager.createAlbumInfoJobWithTracks(last, album, list);
	}

	static SyncJob createDeleteTrackJob(SyncManager manager, SyncJob last, String dirPath, String fileName, Album album,
			Track track) {
		// With dirPath "Songs", fileName "a" and extension e, the target is "Songs/a" plus e; an
		// empty file name targets the directory path with its trailing slash.
		String dir = dirPath + "/";
		String remotePath = !fileName.equals("") ? dir + fileName + track.getFullExtension() : dir;
		// The delete task is linked after last and returned as the new tail.
		return last.next = new TrackDeleteTask(manager.context, manager.connection, remotePath, album, track);
	}

	static SyncJob createUploadTrackJob(SyncManager manager, Album album, Track track, String remotePath, SyncJob last) {
		// Uploads the track's local file to remotePath; the task carries the track and album and
		// becomes the new tail after last.
		TrackSyncTask task = new TrackSyncTask(manager.context, manager.connection, FileUtils.getTrackFilePath(track),
				remotePath);
		task.mTrack = track;
		task.album = album;
		last.next = task;
		return task;
	}

	static ArrayList getRemoteAlbumList(SyncManager manager) {
		// Rebuilds all per-sync state from remoteFiles, so the listing callback must have set it
		// first; with no listing it returns an empty list and leaves fresh, empty indexes.
		manager.statusText = "正在获取远程目录";
		LongSparseArray<RemoteFile> fileMap = new LongSparseArray<>();
		manager.remoteFileIndex = new LongSparseArray<>();
		if (manager.albumFilesMap == null) {
			manager.albumFilesMap = new HashMap<>();
		}
		manager.albumFilesMap.clear();
		manager.tracksToDownload = new ArrayList<>();
		ArrayList<Album> albums = new ArrayList<>();
		ArrayList<String> titles = new ArrayList<>();
		if (manager.remoteFiles != null) {
			String reversedRadioPath = "";
			String radioPath = "";
			for (RemoteFile dir : manager.remoteFiles) {
				// Each top-level entry gets its own fileMap of its non-directory children, keyed
				// by the hash of the path with double slashes collapsed; the global index gets the
				// same entries, and equal hashes overwrite each other.
				fileMap = new LongSparseArray<>();
				boolean hasVoice = false;
				if (dir.isDirectory && dir.children != null) {
					hasVoice = false;
					for (RemoteFile child : dir.children) {
						if (!child.isDirectory) {
							String childPath = child.path.replace("//", "/");
							fileMap.put(childPath.hashCode(), child);
							manager.remoteFileIndex.put(childPath.hashCode(), child);
							// A child named album_voice.mp3 sets the flag passed to loadAlbum,
							// where it selects status 100 instead of 0 for refreshAlbum.
							if (child.name.equals("album_voice.mp3")) {
								hasVoice = true;
							}
						}
					}
				}
				String infoPath = (dir.path + "/album_info.xml").replace("//", "/");
				// Only directories holding album_info.xml become albums; loadAlbum returns null on
				// a parse failure or missing title, and albums without a track list are dropped.
				if (dir.isDirectory && fileMap.get(infoPath.hashCode()) != null) {
					Album album = manager.loadAlbum(infoPath, fileMap, hasVoice);
					if (album != null && album.getTrackList() != null) {
						albums.add(album);
					}
				}
				// The last top-level entry with each name supplies its path; radio_album.xml is
				// preferred over radio_album_r.xml when both exist.
				radioPath = dir.name.equals("radio_album.xml") ? dir.path : radioPath;
				reversedRadioPath = dir.name.equals("radio_album_r.xml") ? dir.path : reversedRadioPath;
			}
			if (!radioPath.equals("")) {
				titles = AlbumXmlParser.parseTitleList(WebdavThread.openStream(radioPath));
			} else if (!reversedRadioPath.equals("")) {
				titles = AlbumXmlParser.parseTitleList(WebdavThread.openStream(reversedRadioPath));
			}
			// Order is titles.size() minus the index: with titles A, B, C, A gets 3 and C gets 1,
			// and an album missing from the list gets 3 + 1 = 4, so it sorts ahead of every listed
			// one.
			for (Album album : albums) {
				int indexOf = titles.indexOf(album.getEncodedTitle());
				album.setDataOrder(titles.size() - indexOf);
			}
			Collections.sort(albums, new AlbumOrderReverseComparator(manager));
		}
		return albums;
	}

	// 把远程音乐专辑中的曲目合并进“我的音乐”专辑
	static void mergeMyMusicAlbum(SyncManager manager, SyncJob last, ArrayList albums) {
		// Builds the fixed-id my-music album from the stored my-album tracks plus each track of
		// remote music or local albums, skipping tracks already present by equals.
		ArrayList<Track> tracks = TrackAlbumStore.getMyAlbumTrackList();
		Album album = new Album();
		album.setId(-19890731);
		album.setTitle(BaseApplication.instance.getString(R.string.common_my_album));
		album.setType(Constants.TrackType.MUSIC.getIntValue());
		album.setSource(Constants.TrackSource.M360.getIntValue());
		for (Album remoteAlbum : (ArrayList<Album>) albums) {
			if (remoteAlbum.getType() != Constants.TrackType.MUSIC.getIntValue()
					&& remoteAlbum.getType() != Constants.TrackType.LOCAL.getIntValue()) {
				continue;
			}
			for (Track track : remoteAlbum.getTrackList()) {
				if (!tracks.contains(track)) {
					tracks.add(track);
				}
			}
		}
		// Each track takes the title and image of its stored album when the provider finds one.
		for (Track track : tracks) {
			Album storedAlbum = BaseApplication.instance.mediaProvider.findAlbum(track.getAlbumId(), track.getSource(),
					track.getType());
			if (storedAlbum != null) {
				track.setAlbumTitle(storedAlbum.getTitle());
				track.setAlbumImageUrl(storedAlbum.getImageUrl());
			}
		}
		album.setTrackList(tracks);
		// The album is saved only when no stored album with this id, source and type exists; the
		// track cache is updated either way, then an album-info upload is appended after last.
		if (BaseApplication.instance.mediaProvider.findAlbum(-19890731, Constants.TrackSource.M360.getIntValue(),
				Constants.TrackType.MUSIC.getIntValue()) == null) {
			TrackAlbumStore.saveAlbum(album);
		}
		BaseApplication.instance.mediaProvider.trackCache.put(album, (List) tracks);
		manager.createAlbumInfoJob(last, album);
	}

	// 生成 radio_album.xml 并插入上传任务
	static void uploadRadioAlbumList(SyncManager manager, SyncJob last, List albums, List remoteAlbums) {
		String localPath = BaseApplication.getTempPath() + "radio_album.xml";
		int size = albums.size();
		// Remote albums with a stored, titled record take the stored order when positive, else
		// size minus i: with 4 albums, index 1 gets 3.
		for (int i = 0; i < size; i++) {
			Album album = (Album) albums.get(i);
			if (remoteAlbums.contains(album)) {
				Album storedAlbum = BaseApplication.instance.mediaProvider.findAlbum(album.getId(), album.getSource(),
						album.getType());
				if (storedAlbum != null && !StringUtils.isEmpty(storedAlbum.getTitle())) {
					if (storedAlbum != null && storedAlbum.getDataOrder() > 0) {
						album.setDataOrder(storedAlbum.getDataOrder());
					}
					if (album != null && album.getDataOrder() <= 0) {
						album.setDataOrder(size - i);
					}
				}
			}
		}
		Album myMusic = new Album();
		myMusic.setId(-19890731);
		myMusic.setType(Constants.TrackType.MUSIC.getIntValue());
		myMusic.setSource(Constants.TrackSource.M360.getIntValue());
		int indexOf = albums.indexOf(myMusic);
		// The my-music album is lifted above every stored order by taking the maximum plus one;
		// the test is greater than zero, so at index 0 it keeps its order.
		if (indexOf > 0) {
			((Album) albums.get(indexOf)).setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
		}
		if (albums != null) {
			Collections.sort(albums, new AlbumOrderComparator(manager));
		}
		// The list is written to a temp file and uploaded under the same name; the upload is
		// spliced in right after last, keeping whatever followed it, and shows no progress.
		AlbumListXmlWriter.write(new File(localPath), albums);
		FileUploadTask uploadTask = new FileUploadTask(manager.context, manager.connection, localPath, "radio_album.xml");
		uploadTask.showProgress = false;
		SyncJob next = last.next;
		last.next = uploadTask;
		uploadTask.next = next;
	}

	static void sortTracks(SyncManager manager, Album album) {
		// Sorts the track list in place; a null album is ignored.
		if (album != null) {
			Collections.sort(album.getTrackList(), new TrackSortComparator(manager, album));
		}
	}

	// 按顺序更新专辑：远程已有的更新顺序，否则恢复本地专辑；空的有声专辑删除远程目录
	static SyncJob createAlbumUpdateJobs(SyncManager manager, SyncJob last, List albums, List remoteAlbums) {
		// After sorting by descending order, orders are renumbered size minus i, so three albums
		// become 3, 2, 1 from top to bottom.
		int index = 0;
		if (albums != null) {
			Collections.sort(albums, new AlbumOrderComparator(manager));
		}
		int size = albums.size();
		for (int i = 0; i < size; i++) {
			Album album = (Album) albums.get(i);
			if (album != null) {
				album.setDataOrder(size - i);
			}
		}
		// Each new job becomes the tail through last, and the final tail is returned for further
		// appending.
		for (Album album : (List<Album>) albums) {
			if (album.getTrackCount() > 0) {
				if (remoteAlbums.contains(album)) {
					String remotePath = album.getEncodedTitle() + "/album_info.xml";
					// The RestoreJob carries the album's new order for its remote album_info.xml.
					last = last.next = new RestoreJob(manager.connection, remotePath, album.getDataOrder());
					continue;
				}
				BaseApplication.instance.mediaProvider.saveAlbumTracks(album);
				continue;
			}
			if (album.getType() == Constants.TrackType.AUDIO.getIntValue()) {
				String remotePath = album.getEncodedTitle() + "/";
				last = last.next = new DeleteTask(manager.context, manager.connection, remotePath);
			}
		}
		// Every stored album equal to a listed one gets the same size minus index order, so local
		// storage matches the renumbering.
		ArrayList<Album> storedAlbums = BaseApplication.instance.mediaProvider.getAllAlbums();
		for (; index < size; index++) {
			Album album = (Album) albums.get(index);
			for (Album storedAlbum : storedAlbums) {
				if (album != null && storedAlbum != null && storedAlbum.equals(album)) {
					storedAlbum.setDataOrder(size - index);
					TrackAlbumStore.updateAlbum(storedAlbum);
				}
			}
		}
		return last;
	}

	// 为任务链中的上传/删除任务编号，并写入总数
	static void numberJobs(SyncManager manager) {
		// Two passes are needed because the totals are known only after the first walk.
		int transferCount = 0;
		SyncJob job = manager.next;
		int uploadCount = 0;
		int batchCount = 0;
		for (; job != null; job = job.next) {
			// The fifth, tenth and so on of the file uploads and deletes are marked finished.
			if (job instanceof FileUploadTask || job instanceof DeleteTask) {
				batchCount++;
				if (batchCount % 5 == 0) {
					job.finished = true;
				}
			}
			// Track uploads get a running 1-based number and refresh their status text; uploads
			// and track deletions share a separate counter stored in jobType.
			if (job instanceof TrackSyncTask) {
				uploadCount++;
				TrackSyncTask uploadTask = (TrackSyncTask) job;
				uploadTask.doneCount = uploadCount;
				uploadTask.updateStatusText();
			}
			if (job instanceof TrackSyncTask || job instanceof TrackDeleteTask) {
				transferCount++;
				job.jobType = transferCount;
			}
		}
		// Example: two uploads and one track delete give uploads 1 of 2 and 2 of 2, and priority 3
		// on all three.
		for (SyncJob current = manager.next; current != null; current = current.next) {
			if (current instanceof TrackSyncTask) {
				TrackSyncTask uploadTask = (TrackSyncTask) current;
				uploadTask.totalCount = uploadCount;
				uploadTask.updateStatusText();
			}
			if (current instanceof TrackSyncTask || current instanceof TrackDeleteTask) {
				current.priority = transferCount;
			}
		}
	}

	public SyncManager(Context context, HardWareBinder binder) {
		this.context = context;
		// The binder becomes the connection shared by every task the helpers create.
		connection = binder;
		statusText = "正在获取车听宝中的数据......";
	}

	@Override
	public void start(JobListener listener, boolean autoNext) {
		super.start(listener, autoNext);
		ensureUdiskMounted();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 5, 7 and 117 forward success, error and the arg1 progress; failure codes set
		// syncState and failureText before the listener is notified.
		switch (msg.what) {
		case 1: {
			HardWareBinder binder = connection;
			RemoteListCallback callback = new RemoteListCallback(this);
			// The listing runs on the service's send thread; its callback reports back through
			// this handler.
			WebdavThread webdavThread = HardWareService.getSendThread(binder.service);
			webdavThread.post(new ListRunnable(webdavThread, "", callback));
			break;
		}
		case 2:
			syncState = 2;
			failureText = "切换磁盘失败";
			if (listener != null) {
				listener.onFailure();
			}
			break;
		case 5:
			if (listener != null) {
				listener.onSuccess();
			}
			break;
		case 6:
			syncState = 6;
			failureText = "合并目录失败";
			if (listener != null) {
				listener.onFailure();
			}
			break;
		case 3:
			// Album processing runs off the handler's thread.
			new Thread(new AlbumSyncRunnable(this)).start();
			break;
		case 4:
			syncState = 4;
			failureText = "获取远程目录失败";
			if (listener != null) {
				listener.onFailure();
			}
			break;
		case 117:
			int progress = msg.arg1;
			if (listener != null) {
				listener.onProgress(this, progress);
			}
			break;
		case 7:
			if (listener != null) {
				listener.onError();
			}
			break;
		}
		return true;
	}

	/**
	 * Parses one remote album_info.xml, keeps only tracks whose file exists remotely and queues
	 * missing ones for download; any exception gives null, and the stream is closed in finally.
	 */
	private Album loadAlbum(String path, LongSparseArray<RemoteFile> fileMap, boolean gzipped) {
		Album album = null;
		InputStream stream;
		stream = com.lannorix.car.callback.WebdavThread.openStream(path);
		try {
			album = AlbumXmlParser.parseAlbum(stream);

			if (album == null || StringUtils.isEmpty(album.getTitle())) {
				return null;
			}

			if (album == null) {
				return null;
			}

			// fulfill album status
			if (gzipped) {
				BaseApplication.instance.mediaProvider.refreshAlbum(album, 100);
			} else {
				BaseApplication.instance.mediaProvider.refreshAlbum(album, 0);
			}

			List<Track> trackList = album.getTrackList();
			List<Track> newList = new ArrayList<Track>();
			if (trackList != null && !trackList.isEmpty()) {
				int dataOrder = 0;
				for (Track track : trackList) {
					String albumTitle = album.getTitle();
					track.setAlbumTitle(albumTitle);
					// Albums with a positive id or local type impose their own title, id, type and
					// source on each track; otherwise a track keeps its ids and takes its stored
					// album's title, with the fixed my-music id given its own title.
					if (album.getId() > 0 || album.getType() == Constants.TrackType.LOCAL.getIntValue()) {
						track.setAlbumTitle(album.getTitle());
						track.setAlbumId(album.getId());
						track.setType(album.getType());
						track.setSource(album.getSource());
					} else {
						Album aAlbum = TrackAlbumStore.getAlbum(track.getAlbumId(), track.getType(), track.getSource());
						if (aAlbum != null && aAlbum.getTitle() != null) {
							track.setAlbumTitle(aAlbum.getTitle());
						}
						if (track.getAlbumId() == -19890731) {
							track.setAlbumTitle("我的音乐");
						}
					}
					// The expected remote path is the encoded album title, a slash, the encoded
					// track title and the extension, looked up by hash in this folder's fileMap.
					String trackEncodedTitle = track.getEncodedAlbumTitle() + "/" + track.getEncodedTitle() + track.getFullExtension();
					// 远程缺少该文件时加入待下载列表
					if (fileMap.get(trackEncodedTitle.hashCode()) == null
							&& (album.getId() >= 0 || album.getType() == Constants.TrackType.LOCAL.getIntValue())) {
						// A missing file is queued only for albums with a non-negative id or local
						// type; tracks of other albums are always kept as present.
						tracksToDownload.add(track);
					} else {
						// track already exist,regard status as reached
						track.setStatus(100);
						// Local albums number kept tracks 0, 1, 2 in order; the matched file is
						// removed so fileMap ends with only unclaimed files.
						if (album.getType() == Constants.TrackType.LOCAL.getIntValue()) {
							track.setDataOrder(dataOrder);
						}
						dataOrder++;
						newList.add(track);
						fileMap.remove(trackEncodedTitle.hashCode());
					}
				}
			}
			albumFilesMap.put(album, fileMap);
			// The album's track list is replaced by the kept tracks, which is empty when none
			// matched.
			album.setTrackList(newList);
		} catch (final Exception e) {
			Logger.logError("HardWare", e.getMessage(), e);
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Logger.logError("HardWare", e.getMessage(), e);
				}
			}
		}
		return album;
	}

	/**
	 * Writes album_info.xml into the local album folder, then appends its upload; if writing
	 * throws, nothing is linked and last is returned.
	 */
	private SyncJob createAlbumInfoJob(SyncJob last, Album album) {
		SyncJob job = last;
		try {
			String remotePath = album.getEncodedTitle() + "/album_info.xml";
			String filePath = FileUtils.getAlbumDirPath(album) + "album_info.xml";

			File keepFile = new File(filePath);
			AlbumXmlParser.writeAlbumInfo(album, keepFile);
			job = new FileUploadTask(context, connection, filePath, remotePath);
			job.statusText = "更新配置文件...";
			last.next = job;
		} catch (Exception e) {
			// 失败时返回原任务
		}
		return job;
	}

	/**
	 * Like createAlbumInfoJob, but the appended job is a TracksDeleteTask that also receives the
	 * tracks, with the same fallback to last.
	 */
	private SyncJob createAlbumInfoJobWithTracks(SyncJob last, Album album, List<Track> tracks) {
		SyncJob job = last;
		try {
			String remotePath = album.getEncodedTitle() + "/album_info.xml";
			String filePath = FileUtils.getAlbumDirPath(album) + "album_info.xml";

			File keepFile = new File(filePath);
			AlbumXmlParser.writeAlbumInfo(album, keepFile);
			job = new TracksDeleteTask(context, connection, filePath, remotePath, album, tracks);
			job.statusText = "更新配置文件...";
			last.next = job;
		} catch (Exception e) {
			// 失败时返回原任务
		}
		return job;
	}

	@Override
	public void cancel() {
		super.cancel();
		// The context is released only after the base cancel has run.
		this.context = null;
	}
}
