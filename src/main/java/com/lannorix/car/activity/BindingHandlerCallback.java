/*
 * Handles the binding screen's handler messages. Code -1 plays a 1200 ms fade-in of the hardware
 * layout and fills in the image, button text and tip texts for a found device. Code 1 hands off to
 * the activity's timeout handling. Messages that arrive after the activity starts finishing are
 * dropped.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;

final class BindingHandlerCallback implements Handler.Callback {
    final BindingActivity outer;

    BindingHandlerCallback(BindingActivity activity) {
        this.outer = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Once finish() is in progress no views are touched, so a closing screen is not updated.
        if (!this.outer.isFinishing()) {
            switch (msg.what) {
                case -1:
                    Animation findLayout = AnimationUtils.loadAnimation(this.outer, R.anim.anim_alpha_in_activity);
                    findLayout.setDuration(1200);
                    findLayout.setAnimationListener(new BindingAnimationListener(this));
                    this.outer.hardwareLayout.startAnimation(findLayout);
                    // Type 0 picks between two images by whether HardWareHelper accepts the
                    // hardware name, and the break inside the if skips the fallback image. Any
                    // other type uses the third image.
                    switch (this.outer.hardwareType) {
                        case 0:
                            if (HardWareHelper.isRomVersionSupported(this.outer.hardwareName)) {
                                this.outer.hardwareImage.setImageResource(R.drawable.ic_binding_qc_big);
                                break;
                            }
                            this.outer.hardwareImage.setImageResource(R.drawable.ic_binding_usb_big);
                            break;
                        default:
                            this.outer.hardwareImage.setImageResource(R.drawable.ic_binding_dyq_big);
                            break;
                    }
                    this.outer.bindButton.setText(R.string.binding_search_ok_bt2);
                    this.outer.tipText1.setText(R.string.binding_search_ok_tv1);
                    this.outer.tipText2.setText(R.string.binding_search_ok_tv2);
                    break;
                case 1:
                    BindingActivity.onBindingTimeout(this.outer);
                    break;
            }
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is
        // never reached, even for unknown codes or while finishing.
        return true;
    }
}
