/*
 * Lets the user type feedback and send it as a reply in the feedback library's default
 * conversation. setupViews adds the send button and creates the conversation, and sendFeedback
 * then appends the typed text to it and syncs it.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.util.NetWorkUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 反馈
 * 
 */
@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends TitleBarActivity {
	private com.umeng.fb.FeedbackAgent feedbackAgent;
	com.umeng.fb.model.Conversation conversation;

	@ViewById
	EditText etFeedBack;

	static void sendFeedback(FeedbackActivity activity) {
		// Empty text only shows a prompt toast, and nothing is added to the conversation.
		String content = activity.etFeedBack.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			try {
				// The reply is added before the network check, so this step happens even when the
				// device is offline.
				activity.conversation.addUserReply(content);
				if (BaseApplication.getNetworkState() != NetWorkUtils.NetWorkState.NONE) {
					activity.conversation.sync(new FeedbackSubmitCallback(activity));
				} else {
					Toast.makeText(activity,
							"\u7f51\u7edc\u5f02\u5e38\uff0c\u5185\u5bb9\u53d1\u9001\u5931\u8d25\u4e86~~(>_<)~~",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any exception from adding or syncing the reply is reported with a toast and not
				// rethrown.
				Toast.makeText(activity,
						"\u5f88\u62b1\u6b49\uff0c\u5185\u5bb9\u53d1\u9001\u5931\u8d25\u4e86~~(>_<)~~",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, "\u5148\u5199\u5185\u5bb9\u518d\u70b9\u53d1\u9001\u54e6^_^",
					Toast.LENGTH_LONG).show();
		}
	}

	@AfterViews
	public final void setupViews() {
		titleBar.moreButton.setVisibility(View.VISIBLE);
		// The net effect of these two calls is that the more button ends up hidden.
		titleBar.moreButton.setVisibility(View.GONE);

		setTitle(getString(R.string.feedback_title));
		titleBar.setRightTextButton("发送", new FeedbackSubmitClickListener(this));
		
		feedbackAgent = new com.umeng.fb.FeedbackAgent(this);
		// sendFeedback needs the conversation to be set here before it runs.
		conversation = feedbackAgent.getDefaultConversation();
	}
}
