/*
 * Helpers for closing dialogs and for building a confirm dialog that shows a list. dismiss checks
 * for null, for dialogs that are not showing and for windows that are already gone, and
 * dismissDialog just forwards to it. createListDialog wraps the items in a ListView and hands it
 * to CommonDialogBuilder as the custom view.
 */
package com.lannorix.car.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;

import java.util.List;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 关闭对话框; 为空、未显示或所在窗口已关闭时忽略
     */
    public static void dismiss(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        // Only real Dialog objects can be asked whether they are showing; any other
        // DialogInterface goes straight to dismiss().
        if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
            return;
        }
        try {
            // dismiss() can throw IllegalArgumentException when the dialog's window is no longer
            // attached; that exception is swallowed.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // 窗口已不在
        }
    }

    /**
     * Same behaviour as dismiss, under a second name.
     */
    public static void dismissDialog(DialogInterface dialog) {
        dismiss(dialog);
    }

    /**
     * 列表对话框: 逐行显示 items, 确认按钮交给 listener
     */
    public static CommonDialog createListDialog(Context context, List<?> items, DialogInterface.OnClickListener listener) {
        ListView listView = new ListView(context);
        // The items are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the dialog; a null list throws NullPointerException. Each row shows the item's
        // toString() text.
        listView.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1,
                new java.util.ArrayList<Object>(items)));
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.customView = listView;
        // Only a confirm button is set, and its clicks go to the caller's listener.
        builder.setPositiveButton(R.string.common_confirm, listener);
        return builder.create();
    }
}
