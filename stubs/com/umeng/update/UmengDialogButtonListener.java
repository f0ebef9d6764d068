// Stand-in for umeng update's com.umeng.update.UmengDialogButtonListener (not served by any registry): told
// which button of the update dialog was pressed (5 = update).
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
