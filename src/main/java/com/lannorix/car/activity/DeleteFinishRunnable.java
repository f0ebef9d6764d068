/*
 * Posted by AlbumDeleteTask once the list is empty; it finishes the manage activity unless its
 * lifecycle has already ended.
 */
package com.lannorix.car.activity;

final class DeleteFinishRunnable implements Runnable {

    final AlbumDeleteTask task;
    
    DeleteFinishRunnable(AlbumDeleteTask albumDeleteTask) {
        task = albumDeleteTask;
    }
    
    @Override
    public final void run() {
        if (!task.activity.isLifeCycleEnded()) {
            task.activity.finish();
        }
    }
}
