/*
 * Main-thread side of the circle animation. Message 1 redraws the view and advances frame by 20;
 * message -1 cancels its timer.
 */
package com.lannorix.car.widget;

import android.os.Handler;
import android.os.Message;

final class CircleViewHandler implements Handler.Callback {
	final CircleView circleView;

	CircleViewHandler(CircleView circleView) {
		this.circleView = circleView;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			circleView.invalidate();
			circleView.frame += 20;
			break;
		case -1:
			circleView.timer.cancel();
			break;
		}
		return true;
	}
}
