/*
 * Runs once the user's feedback reply has been sent. It clears the input box, shows a long
 * thank-you toast and closes the feedback screen.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.umeng.fb.model.SyncListener;

final class FeedbackSubmitCallback implements SyncListener {
    final FeedbackActivity activity;

	@Override
	public void onSendUserReply() {
        activity.etFeedBack.getEditableText().clear();
		Toast.makeText(activity, "感谢您宝贵的意见和建议，我们会继续努力O(∩_∩)O", Toast.LENGTH_LONG).show();
        activity.finish();
	}

	FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
	}

}
