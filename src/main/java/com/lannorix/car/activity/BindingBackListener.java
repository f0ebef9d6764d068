/*
 * Closes BindingActivity on click without setting a result, whichever view triggered it.
 */
package com.lannorix.car.activity;

import android.view.View;

final class BindingBackListener implements View.OnClickListener {

    final BindingActivity activity;
    
    BindingBackListener(BindingActivity bindingActivity) {
        activity = bindingActivity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
