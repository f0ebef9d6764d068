// Stand-in for umeng feedback's com.umeng.fb.model.Conversation (not served by any registry): keeps the
// user's replies. Umeng's feedback server can't be had here, so a sync moves the pending replies to the sent
// ones in this conversation and tells the listener on the main thread.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<String> pending = new ArrayList<String>();
    private final List<String> sent = new ArrayList<String>();

    public synchronized void addUserReply(String content) {
        pending.add(content);
    }

    public void sync(final SyncListener listener) {
        synchronized (this) {
            sent.addAll(pending);
            pending.clear();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSendUserReply();
                }
            }
        });
    }
}
