/*
 * Runs on the Timer thread and only sends a message to the view's handler: 1 while frame is at
 * most 2000, otherwise -1 to stop the timer.
 */
package com.lannorix.car.widget;

import android.os.Message;

import java.util.TimerTask;

final class CircleViewTimerTask extends TimerTask {
	final CircleView circleView;

	CircleViewTimerTask(CircleView circleView) {
		this.circleView = circleView;
	}

	@Override
	public final void run() {
		Message message = new Message();
		if (circleView.frame <= 2000) {
			message.what = 1;
		} else {
			message.what = -1;
		}
		circleView.handler.sendMessage(message);
	}

}
