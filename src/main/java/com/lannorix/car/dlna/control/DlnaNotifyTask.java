/*
 * A Runnable posted to the main handler that delivers one casting event, chosen by its what code,
 * to DlnaManager's listener.
 */
package com.lannorix.car.dlna.control;

/**
 * 主线程: 把设备的播放状态通知给 DlnaListener
 */
final class DlnaNotifyTask implements Runnable {
    static final int PLAY = 1;
    static final int PAUSE = 2;
    static final int SEEK = 3;
    static final int NEXT = 4;
    static final int LIVE_ENDED = 5;

    final DlnaManager manager;
    final int what;

    DlnaNotifyTask(DlnaManager manager, int what) {
        this.manager = manager;
        this.what = what;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is posted; if it was cleared in
        // between, the event is dropped.
        DlnaListener listener = manager.listener;
        if (listener == null) {
            return;
        }
        switch (what) {
            case PLAY:
                listener.onPlay();
                break;
            case PAUSE:
                listener.onPause();
                break;
            case SEEK:
                // The position is also read at run time, so it may be newer than it was when SEEK
                // was posted.
                listener.onSeek(manager.position);
                break;
            case NEXT:
                listener.onNext();
                break;
            case LIVE_ENDED:
                listener.onLiveEnded();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
