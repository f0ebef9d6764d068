// Stand-in for umeng feedback's sync listener under its shrunk name com.umeng.fb.model.e (not served by any
// registry): told when the conversation's replies have been sent.
package com.umeng.fb.model;

public interface e {
    void a();
}
