/*
 * Dialog button handler that starts ClearCacheTask on a new thread and shows the cache-cleaned
 * toast at once, before the deletion has finished.
 */
package com.lannorix.car.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lannorix.car.R;

final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    ClearCacheClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        new Thread(new ClearCacheTask(this)).start();
        Toast.makeText(this.fragment.getActivity(), R.string.setting_clean_cache_success, Toast.LENGTH_SHORT).show();
    }
}
