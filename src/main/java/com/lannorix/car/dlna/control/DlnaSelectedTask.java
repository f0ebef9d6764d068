/*
 * Lets DlnaStopTask post a DlnaCallback to the main handler. run calls the callback directly, so
 * it must not be null.
 */
package com.lannorix.car.dlna.control;

/**
 * 主线程: 停止投放后的回调
 */
final class DlnaSelectedTask implements Runnable {
    final DlnaCallback callback;

    DlnaSelectedTask(DlnaCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onSelected();
    }
}
