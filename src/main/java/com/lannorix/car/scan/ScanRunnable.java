/*
 * Walks storage directories recursively and collects audio files of more than 100 KiB and at least
 * one minute into a Result, grouped by immediate parent directory. It then sorts folders and files
 * newest first and hands the result to a ScanCallback. Each accepted file is checked with
 * MediaMetadataRetriever, tagged with a source from TrackSourceResolver, and matched against the
 * cached previous result so earlier deselections and album names carry over. Callbacks run
 * directly on the thread executing run.
 */
package com.lannorix.car.scan;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 扫描递归
 *
 */
public final class ScanRunnable implements Runnable {
	/**
	 * 扫描回调接口
	 */
	ScanCallback listener = null;
	/**
	 * 上下文
	 */
	Context context = null;
	/**
	 * 扫描结果
	 */
	Result result = null;
	/**
	 * 缓存的扫描结果
	 */
	private Result cachedResult = null;
	/**
	 * 是否已取消
	 */
	public boolean cancelled = false;
	/**
	 * 指定的扫描路径列表
	 */
	public ArrayList<String> paths = new ArrayList<>();

	/**
	 * new Handler() binds to the constructing thread's Looper, so the runnable must be created on
	 * a thread that has one.
	 */
	Handler handler = new Handler();

	/**
	 * 初始化扫描参数
	 *
	 * @param context  上下文
	 * @param listener 回调接口
	 */
	public ScanRunnable(Context context, ScanCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onStart();
		}
		// 加载缓存
		cachedResult = ResultHistoryLoader.loadHistory(context);
		result = new Result();
		try {
			// With explicit paths, each gets an equal share of the progress range starting at
			// pathIndex / size; two paths start at 0 and 0.5, each with a span of 0.5.
			if (this.paths.size() != 0) {
				for (int pathIndex = 0; pathIndex < this.paths.size(); ++pathIndex) {
					scanFolder(new File(this.paths.get(pathIndex)), (float) pathIndex / (float) this.paths.size(), 1.0F / (float) this.paths.size(), false);

					this.paths.get(pathIndex).toString();
				}
			} else {
				scanFolder(BaseApplication.getExternalTracksDir(), 0.0F, 0.0F, true);

				scanFolder(BaseApplication.getSdCardTracksDir(), 0.0F, 0.0F, true);

				// 若存在额外的存储目录则一并扫描
				File a40mPath = AppConfig.getInstance().getFirstStorageDir();

				if (a40mPath != null && a40mPath.isDirectory()) {

					// With an extra storage directory, progress is split in halves: external
					// storage covers 0 to 50 and the extra directory covers 50 to 100.
					scanFolder(Environment.getExternalStorageDirectory(), 0.0F, 50.0F, false);
					scanFolder(a40mPath, 50.0F, 50.0F, false);
				} else {
					scanFolder(Environment.getExternalStorageDirectory(), 0.0F, 100.0F, false);

				}
			}
		} catch (CancelException e) {
			listener.onCancel();
			listener = null;
			return;
		} catch (Exception e) {
		}
		// 开始排序
		sortResults();
		if (listener != null) {
			if (listener != null) {
				listener.onProgress(100, "");
			}
			listener.onFinish(result);
		}
	}

	/**
	 * 递归调用扫描指定目录
	 *
	 * @param folder         目录
	 * @param relativeBeginY 相对开始Y
	 * @param scaleAmplitude 不同文件的范围
	 * @param forceScan      是否强制扫描
	 */
	private void scanFolder(File folder, float relativeBeginY,
							float scaleAmplitude, boolean forceScan) {

		// A folder is scanned when forced; otherwise it is scanned only if it has no .nomedia file
		// and is not one of the app's three track directories. Non-directories are never scanned.
		boolean shouldScan = false;
		if (!folder.isDirectory()) {
		} else if (forceScan) {
			shouldScan = true;
		} else {
			File nomedia = new File(folder, ".nomedia");
			if (nomedia.exists()) {
			} else {
				String tracksPath = BaseApplication.getTracksPath();
				if (!TextUtils.isEmpty(tracksPath) && new File(tracksPath).equals(folder)) {
				} else {
					if (BaseApplication.getExternalTracksDir().equals(folder)) {
					} else {
						if (BaseApplication.getSdCardTracksDir().equals(folder)) {
						} else {
							shouldScan = true;
						}
					}
				}
			}
		}
		if (shouldScan) {
			// Every directory gets its own ResultFolder, so files are grouped by their immediate
			// parent; a folder that ends with no accepted file is never added.
			ResultFolder rf = new ResultFolder(folder);
			File[] files = null;
			try {
				files = folder.listFiles();
			} catch (Exception e) {
				e.printStackTrace();
			}
			int filesCount = files == null ? 0 : files.length;
			if (filesCount != 0) {
				// Each entry receives an equal slice: a span of 50 over 4 entries gives 12.5, so
				// the entries start at 0, 12.5, 25 and 37.5.
				float scaleEach = scaleAmplitude / (float) filesCount;

				for (int i = 0; i < filesCount; i++) {
					// Cancellation is checked before every entry, and the exception unwinds the
					// whole recursion up to run.
					if (cancelled) {
						throw new CancelException();
					}
					File file = files[i];
					if (file.isDirectory()) {
						if (listener != null) {
							listener
									.onProgress((int) relativeBeginY, file.getPath());
						}
						scanFolder(file, relativeBeginY, scaleEach, forceScan);
					} else {
						if (listener != null) {
							listener
									.onProgress((int) (relativeBeginY + scaleEach), file.getPath());
						}
						boolean isAudio = false;
						if (!file.isFile()) {
						} else if (!Track.isProgramFileName(file.getName())) {
						} else {
							// Program file names of at most 102400 bytes are recorded as filtered
							// instead of accepted.
							if (file.length() > 1024 * 100)
								isAudio = true;
							else
								result.addFilter(file.getAbsolutePath());
						}
						if (isAudio) {
							ResultFile resultFile = new ResultFile(file);
							if (filterMediaInfo(resultFile)) {
								// 设置来源
								Constants.TrackSource source = TrackSourceResolver.resolveSource(rf);
								rf.setSource(source);
								resultFile.setSource(source);
								// 取值专辑名称
								prepareFolderEntry(rf, resultFile);
								// prepareFolderEntry runs before this add, so the album name is
								// chosen while the folder is not yet in the result.
								result.addResultFile(rf, resultFile);
							}
						}
					}
					relativeBeginY += scaleEach;
				}
			}
		}
	}

	/**
	 * 对结果进行排序
	 */
	private void sortResults() {
		try {
			// 目录按时间排序
			Collections.sort(result.folders, new FolderDateComparator(this));
		} catch (Exception e) {
		}
		for (ResultFolder rf : result.folders) {
			try {
				// 文件按时间排序
				Collections.sort(rf.children, new FileDateComparator(this));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置专辑的信息
	 *
	 * @param resultFolder 目录
	 * @param resultFile   文件
	 */
	private void prepareFolderEntry(ResultFolder resultFolder, ResultFile resultFile) {
		ResultFolder cache = null;
		Result cached = this.cachedResult;
		Track track = new Track();
		track.setStatus(20);
		// 默认都为添加
		resultFile.setToAdd(true);
		// 从缓存中提取
		if (cached != null) {
			for (ResultFolder rf : cached.folders) {
				if (rf.getId() == resultFolder.getId()) {
					cache = rf;
					break;
				}
			}
		}
		// 从缓存中获取已添加的track
		if (cache != null) {
			for (ResultFile cachedResultFile : cache.children) {
				if (cachedResultFile.getId() == resultFile.getId()) {
					// 缓存中的数据能匹配当前文件
					if (!cachedResultFile.isToAdd()) {
						// 缓存中的该文件未被选中，所以默认不添加
						resultFile.setToAdd(false);
					}
				}
			}
		}
		resultFile.setStatus(track.getStatus());

		List<ResultFolder> folders = result.folders;
		// Only the first accepted file of a folder names the album; later files return here.
		if (folders.contains(resultFolder))
			return;
		String albumTitle = resultFolder.getFile().getName();
		// Two import folder names get fixed titles, and folders from a recognised source take the
		// source's name. A cached album name overrides all of these.
		if (TextUtils.equals("musicImport", albumTitle)) {
			albumTitle = "导入的音乐";
		} else if (TextUtils.equals("audioImport", albumTitle)) {
			albumTitle = "导入的音频";
		} else if (resultFolder.getSource() != Constants.TrackSource.LOCAL) {
			albumTitle = resultFolder.getSource().getName();
		}

		if (cache != null) {
			albumTitle = cache.getAlbumName();
		}

		// 针对专辑的名称找不重复的
		String baseTitle = albumTitle;
		// Appends a counter until no collected folder uses the title. With Music and Music 2
		// taken, it tries Music 2 and then Music 3, rescanning the list after each change.
		int numbering = 1;
		boolean repeated;
		do {
			repeated = false;
			for (ResultFolder rf : folders) {
				if (rf.getAlbumName().equals(albumTitle)) {
					repeated = true;
					numbering++;
					albumTitle = baseTitle + " " + numbering;
					break;
				}
			}
		} while (repeated);

		resultFolder.setAlbumName(albumTitle);
	}

	class CancelException extends RuntimeException {

	}

	/**
	 * 扫描过滤音频文件
	 *
	 * @param file 音频文件
	 */
	private boolean filterMediaInfo(ResultFile file) {
		new StringBuilder("filterMediaInfo file: ").append(file);

		MediaMetadataRetriever mmr = new MediaMetadataRetriever();

		try {
			mmr.setDataSource(file.getFile().getAbsolutePath());
		} catch (Exception e) {
			new StringBuilder("filterMediaInfo setDataSource Exception: ").append(e);
		}

		try {
			String duration = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (!TextUtils.isEmpty(duration)) {
				// The duration arrives in milliseconds: 3725000 becomes 3725 seconds and is
				// formatted as 01:02:05, with hours wrapping after a day.
				long time = Long.valueOf(duration) / 1000;

				long seconds = time % 86400;
				long hours = seconds / 3600;
				long minutes = seconds % 3600 / 60;
				long mseconds = seconds % 60;

				file.setDuration(formatTime(hours) + ":"
						+ formatTime(minutes) + ":" + formatTime(mseconds));
				// Files shorter than one minute are recorded as filtered and rejected.
				if (Long.valueOf(duration) < 60 * 1000) {
					result.addFilter(file.getFile().getAbsolutePath());
					return false;
				}
			}

			String author = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			if (!TextUtils.isEmpty(author)) {
				file.setSinger(author);
			}

		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				mmr.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Extraction errors are logged and the file is still accepted, as is a file with no
		// duration.
		return true;
	}

	/**
	 * 格式化时分秒
	 *
	 * @param time
	 * @return
	 */
	private static String formatTime(long time) {
		String timeStr = null;
		if (time == 0)
			timeStr = "00";
		else if (time < 10) {
			timeStr = "0" + time;
		} else {
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}
}
