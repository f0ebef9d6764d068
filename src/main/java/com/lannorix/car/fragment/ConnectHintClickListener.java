/*
 * Passes each click on to the fragment's nextListener, with the clicked view, when one is set;
 * otherwise the click is ignored.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class ConnectHintClickListener
    implements android.view.View.OnClickListener {

    final ConnectHintFragment_ fragment;

    public final void onClick(View view) {
        if (fragment.nextListener != null) {
            fragment.nextListener.onClick(view);
        }
    }

    ConnectHintClickListener(ConnectHintFragment_ connecthintfragment_) {
        super();
        fragment = connecthintfragment_;
    }
}
