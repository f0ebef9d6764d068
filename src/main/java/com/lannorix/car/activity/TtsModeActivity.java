/*
 * Lets the user choose the device's voice prompt mode with three radio buttons. When the hardware
 * connects, the current mode is requested and fed to updateMode, which checks the matching button
 * and records currentMode. changeMode sends a new choice to the device, and revertMode restores
 * the last recorded mode. The group's tag is cleared while buttons are set from code and is set
 * again afterwards.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lannorix.analytics.EventTracker;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tts_mode)
public class TtsModeActivity extends TitleBarActivity {
    @ViewById(R.id.rgTtsMode) RadioGroup modeGroup;
    @ViewById(R.id.rbModeSmart) RadioButton smartModeButton;
    @ViewById(R.id.rbModeAlways) RadioButton alwaysModeButton;
    @ViewById(R.id.rbModeNever) RadioButton neverModeButton;
    /**
     * Last applied mode; changeMode compares against it to skip resending the same value.
     */
    volatile String currentMode;
    private final int firstCode = 777;
    private final int secondCode = 888;
    Handler handler = new Handler(new TtsModeMessageCallback(this));

    @Override
    public void onHardWareConnect(int firmWare, String serialNum, String firmNum, String hardWare) {
        HardWareHelper.requestTtsMode(mHareWareBinder, new TtsModeServiceCallback(this));
    }

    /**
     * 把播报模式更新到单选按钮的选中状态
     * @param ttsMode 模式序号 : smart(0) always(1) never(2)
     */
    final void updateMode(String ttsMode) {
        // The tag stays null while the buttons are checked from code, then is restored at the end.
        modeGroup.setTag(null);
        if (!TextUtils.isEmpty(ttsMode)) {
            switch (ttsMode) {
                case "0":
                    smartModeButton.setChecked(true);
                    break;

                case "1":
                    alwaysModeButton.setChecked(true);
                    break;

                case "2":
                    neverModeButton.setChecked(true);
                    break;
            }
        }
        // Stored even when it matches no button, e.g. "5" leaves every button unchanged but
        // becomes currentMode.
        currentMode = ttsMode;
        modeGroup.setTag("radioCheckInitDone");
    }

    final void revertMode() {
        Toast.makeText(this, R.string.common_save_fail, Toast.LENGTH_SHORT).show();
        // Re-applying the stored mode re-checks its button, undoing the user's selection in the
        // group.
        updateMode(currentMode);
    }

    /**
     * Sends a newly selected mode to the connected device; without a bound device the selection is reverted.
     */
    void changeMode(String ttsMode) {
        // An empty value, or one equal to currentMode (e.g. "1" when it is already "1"), is
        // neither tracked nor sent.
        if (!TextUtils.isEmpty(ttsMode) && !TextUtils.equals(currentMode, ttsMode)) {
            ArrayList<String> values = new ArrayList<>();
            values.add(ttsMode);
            EventTracker.trackEvent(this, "Setting page", "TTS", values);
            if (isHardWareConnected() && isHardWareBinded()) {
                HardWareHelper.sendTtsMode(mHareWareBinder, ttsMode, new TtsModeSelectCallback(this, ttsMode));
            } else {
                revertMode();
            }
        }
    }
}
