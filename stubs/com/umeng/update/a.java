// Stand-in for umeng update's UmengDialogButtonListener under its shrunk name com.umeng.update.a (not served by
// any registry): told which button of the update dialog was pressed (5 = update).
package com.umeng.update;

public interface a {
    void a(int status);
}
