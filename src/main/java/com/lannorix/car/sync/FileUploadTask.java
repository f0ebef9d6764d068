/*
 * Uploads one local file to a relative path on the connected hardware and reports through the
 * JobListener given to start. Control runs through the inherited handler: start, or message 1,
 * calls checkDiskAndUpload, which checks the connection and the free space cached in the static
 * NO_TIME, asking the device first when it is -1, and then calls uploadFile. Outcomes arrive as
 * messages 2 to 6, which handleMessage turns into listener calls, and a finished transfer (message
 * 3) reports success before the local file may be deleted.
 */
package com.lannorix.car.sync;

import android.content.Context;
import android.os.Message;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

import java.io.File;

/**
 * 文件同步任务。
 * <p/>
 * 当接收到一个指令后，就会根据其目的路径和原始路径，执行文件上传。
 */
public class FileUploadTask extends SyncJob {
	boolean deleteLocalFile = false;
	boolean finished2 = false;
	// 正在传输 (取消同步时不打断)
	boolean inProgress = false;
	// 是否上报传输进度
	boolean showProgress = true;
	String localPath;
	private String remotePath;
	protected Context context;

	/**
	 * 初始化文件上传指令。该指令将会把文件从源路径复制到硬件的目的路径上。
	 *
	 * @param context    Android 上下文。
	 * @param connection 上传使用的硬件服务连接。
	 * @param localPath  手机上文件的绝对路径。
	 * @param remotePath 硬件上文件的相对（下同）路径。
	 */
	public FileUploadTask(Context context, HardWareBinder connection,
			String localPath, String remotePath) {
		this.localPath = localPath;
		this.remotePath = remotePath;
		this.context = context;
		this.connection = connection;

		statusText = "\u540c\u6b65\u4e2d... ";
		// The first path segment becomes label and the last becomes errorText: "music/a/b.mp3"
		// gives label "music" and errorText "b.mp3", while "b.mp3" alone gives label "b.mp3" and
		// an empty errorText.
		String[] segments = remotePath.split("/");
		if (segments.length > 1) {
			this.errorText = segments[segments.length - 1];
			this.label = segments[0];
		} else {
			this.errorText = "";
			this.label = segments[0];
		}
	}

	@Override
	public final void start(JobListener listener, boolean jump) {
		super.start(listener, jump);

		// With jump set, the task goes through ensureUdiskMounted instead of the disk check.
		if (jump) {
			ensureUdiskMounted();
		} else {
			checkDiskAndUpload();
		}
	}

	/**
	 * 处理任务消息。
	 */
	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		// Codes 2 to 5 each end a transfer, so inProgress is cleared before they are dispatched;
		// codes 1 and 6 leave it as it is.
		if (what >= 2 && what <= 5) {
			inProgress = false;
		}
		if (what == 1) { // 开始同步。
			checkDiskAndUpload();
		} else if (what == 2) { // 传输失败。
			if (null != listener) {
				listener.onFailure();
			}
		} else if (what == 3) { // 任务结束（可能是传输完成）。
			// 完成传输。
			if (null != listener) {
				listener.onSuccess();
			}

			// 删除文件。
			deleteSyncedFile();
		} else if (what == 4) { // 网络问题。
			if (null != listener) {
				listener.onFailure();
			}
		} else if (what == 5) { // 空间不足，无法传输。
			if (null != listener) {
				listener.onError();
			}
		}

		if (what == 6) { // 传输进度回调。
			if (null != listener && showProgress) {
				listener.onProgress(this, msg.arg1);
			}
		}
		// Every message is consumed, unknown codes included.
		return true;
	}

	/**
	 * 检查连接和剩余空间，如果剩余空间不小于 100M（104857600 字节），就开始传输，否则返回失败。
	 */
	private void checkDiskAndUpload() {
		if (null == connection
				|| !HardWareService.isConnected(connection.service)) {
			handler.obtainMessage(4).sendToTarget();
		} else {
			// Sends syncfilebuf first when the inherited finished flag is set, then still goes on
			// to the space check below.
			if (finished) {
				connection.sendCommand(new SyncCommand("syncfilebuf", ""), null);
			}
			// 剩余空间未知时先获取空间信息。
			if (NO_TIME == -1L) {
				connection.sendCommand(new SyncCommand("getdisksize", ""),
						new DiskSizeCallback(this));
			} else if (NO_TIME < 104857600L) {
				handler.obtainMessage(5).sendToTarget();
			} else {
				uploadFile();
			}
		}
	}

	final void uploadFile() {
		// Set before the remote path is prepared and the upload starts; messages 2 to 5 clear it
		// again.
		inProgress = true;
		connection.prepareRemotePath(remotePath, null);

		// 执行上传操作。
		StringBuilder sb = new StringBuilder();
		sb.append("uploadFile localPath: ").append(localPath);
		sb.append("uploadFile remotePath: ").append(remotePath);
		connection.uploadFile(localPath, null, remotePath,
				new DeleteListener(this));
	}

	@Override
	public String toString() {
		return String.format("[Upload: %s --> %s]", localPath, remotePath);
	}

	/**
	 * 取消传输，并清除 Context 的引用。
	 */
	@Override
	public final void cancel() {
		super.cancel();
		context = null;
	}

	/**
	 * 删除同步后的文件。
	 */
	protected void deleteSyncedFile() {
		// Runs only when deleteLocalFile is set, which starts false; a file that no longer exists
		// is skipped.
		if (deleteLocalFile) {
			File deleteFile = new File(localPath);
			if (deleteFile.exists()) {
				StringBuilder sb = new StringBuilder();
				sb.append("\u5220\u9664\u5df2\u540c\u6b65\u7684\u6587\u4ef6\uff1a").append(deleteFile.toString());
				deleteFile.delete();
			}
		}
	}
}
