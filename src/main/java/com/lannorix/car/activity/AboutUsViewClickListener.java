/*
 * Forwards every click on the views it is set on to the held AboutUsActivity_'s onClick, so one
 * handler serves all of them.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AboutUsViewClickListener implements View.OnClickListener {

    final AboutUsActivity_ activity;
    
    AboutUsViewClickListener(AboutUsActivity_ aboutUsActivity) {
        activity = aboutUsActivity;
        
    }
    
    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
