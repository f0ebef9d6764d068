// Stand-in for umeng feedback's FeedbackAgent under its shrunk name com.umeng.fb.m (not served by any
// registry): gives the app's feedback conversation.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.a;

public class m {

    private static a conversation;

    public m(Context context) {
    }

    /** getDefaultConversation(). */
    public a a() {
        synchronized (m.class) {
            if (conversation == null) {
                conversation = new a();
            }
            return conversation;
        }
    }
}
