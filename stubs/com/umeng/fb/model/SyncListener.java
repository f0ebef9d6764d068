// Stand-in for umeng feedback's SyncListener (com.umeng.fb.model here; not served by any registry): told when
// the conversation's replies have been sent.
package com.umeng.fb.model;

public interface SyncListener {
    void onSendUserReply();
}
