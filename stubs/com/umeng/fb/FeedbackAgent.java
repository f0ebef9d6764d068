// Stand-in for umeng feedback's com.umeng.fb.FeedbackAgent (not served by any registry): gives the app's
// feedback conversation.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

    private static Conversation conversation;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        synchronized (FeedbackAgent.class) {
            if (conversation == null) {
                conversation = new Conversation();
            }
            return conversation;
        }
    }
}
