/*
 * Lets the user choose the device's playback order with three radio buttons and keeps the last
 * applied value in currentMode. setMode checks the button for "0", "1" or "2" and stores the
 * value. saveMode ignores empty or unchanged values, logs an analytics event, and sends the mode
 * to the hardware when it is connected and bound; otherwise it shows a failure, which restores the
 * previous selection. When the hardware connects, the current mode is requested from the device.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cycle_mode)
public class CycleModeActivity extends TitleBarActivity {
    @ViewById(R.id.rgCycleMode)
    RadioGroup modeGroup;

    @ViewById(R.id.tvCycleDescription)
    TextView descriptionText;

    @ViewById(R.id.rbModeSort)
    RadioButton sortModeButton;

    @ViewById(R.id.rbModeLoop)
    RadioButton loopModeButton;

    @ViewById(R.id.rbModeRadom)
    RadioButton randomModeButton;

    /**
     * Last applied mode. showSaveFailure checks this value again to undo the user's choice.
     */
    volatile String currentMode;
    private final int msgModeSet = 777;
    private final int msgModeFail = 888;
    Handler handler = new Handler(new CycleModeMessageHandler(this));

    /**
     * Any other value leaves the buttons as they are but is still stored as currentMode.
     */
    final void setMode(String mode) {
        if (!TextUtils.isEmpty(mode)) {
            switch (mode) {
                case "0":
                    sortModeButton.setChecked(true);
                    break;
                case "1":
                    loopModeButton.setChecked(true);
                    break;
                case "2":
                    randomModeButton.setChecked(true);
                    break;
            }
        }
        currentMode = mode;
    }

    @Override
    public void onHardWareConnect(int type, String name, String version, String status) {
        HardWareHelper.requestCycleMode(mHareWareBinder, new CycleModeRecordCallback(this));
    }

    /**
     * Re-applies currentMode, which moves the radio selection back to the last saved value.
     */
    final void showSaveFailure() {
        Toast.makeText(this, R.string.common_save_fail, Toast.LENGTH_SHORT).show();
        setMode(currentMode);
    }

    /**
     * Requires the hardware to be both connected and bound. CycleModeSaveCallback receives the new
     * mode to handle the device's reply.
     */
    static void saveMode(CycleModeActivity activity, String mode) {
        if (!TextUtils.isEmpty(mode) && !TextUtils.equals(activity.currentMode, mode)) {
            ArrayList<String> params = new ArrayList<String>();
            params.add(mode);
            EventReporter.onEvent(activity, "Setting page", "playmode", params);
            if (activity.isHardWareConnected() && activity.isHardWareBinded()) {
                HardWareHelper.sendCycleMode(activity.mHareWareBinder, mode, new CycleModeSaveCallback(activity, mode));
            } else {
                activity.showSaveFailure();
            }
        }
    }
}
