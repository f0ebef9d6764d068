/*
 * Deletes one path on the connected device as a sync job. If isUdisk is true, start calls
 * ensureUdiskMounted; otherwise it deletes at once. handleMessage resumes the delete on message 1
 * and reports failure on message 2. TaskCallback returns the device's answer, notifying the job
 * listener and then the onDeleteSuccess or onDeleteFailed hook that subclasses override.
 */
package com.lannorix.car.sync;

import android.content.Context;
import android.os.Message;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

class DeleteTask extends SyncJob {
    private Context context = null;
    private String path = "";

    public DeleteTask(Context context, HardWareBinder connection, String path) {
        this.path = path;
        this.context = context;
        this.connection = connection;
        this.statusText = "清理中";
        // The first path segment becomes label and the last becomes errorText. "music/a/b.mp3"
        // gives label "music" and errorText "b.mp3". A path with a leading "/" gives an empty
        // label. A path without "/" uses the whole path as label and leaves errorText empty.
        String[] names = path.split("/");
        if (names.length > 1) {
            this.errorText = names[names.length - 1];
            this.label = names[0];
            return;
        }
        this.errorText = "";
        this.label = names[0];
    }

    @Override
    public void start(JobListener listener, boolean isUdisk) {
        super.start(listener, isUdisk);
        if (isUdisk) {
            ensureUdiskMounted();
        } else {
            startDelete();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            startDelete();
        } else if (msg.what == 2 && this.listener != null) {
            this.listener.onFailure();
        }
        return true;
    }

    private void startDelete() {
        // With no binder or a disconnected service the method returns without any callback, so
        // neither the listener nor the hooks hear anything.
        if (this.connection != null && HardWareService.isConnected(this.connection.service)) {
            // When the inherited finished flag is set, a syncfilebuf command with an empty
            // argument is sent ahead of the delete.
            if (this.finished) {
                this.connection.sendCommand(new SyncCommand("syncfilebuf", ""), null);
            }
            this.connection.deleteFile(this.path, new TaskCallback(this));
        }
    }

    @Override
    public String toString() {
        return String.format("[Delete: %s]", new Object[]{this.path});
    }

    @Override
    public void cancel() {
        super.cancel();
        this.context = null;
    }

    protected void onDeleteSuccess() {
    }

    protected void onDeleteFailed() {
    }
}
