/*
 * Static helper that links the app to a paired hardware device. It stores the device type, device
 * key and mobile key in AppConfig and compares them with server values to classify the bind state.
 * It also decides whether a ROM update file should be offered. ROM checks pick a file path by
 * device type 0 or 1, verify the file against the server MD5 and delete it on mismatch. Dialog
 * helpers build CommonDialogs wired to this package's listener classes. Command helpers wrap a
 * name and body in a SyncCommand and send it through the binder only while its service reports
 * connected.
 */
package com.lannorix.car;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.util.FileUtils;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.util.DeviceUtils;
import com.lannorix.lib.api2.util.HashUtils;
import com.lannorix.lib.util.StringUtils;

import java.io.File;

/**
 * 硬件连接辅助类
 */
public final class HardWareHelper {
    private static String TAG = "HardWareHelper";

    /**
     * Shared across calls so that showForceUpgradeDialog builds no new dialog while the previous
     * one is still showing; after each build it points at the newest force-upgrade dialog.
     */
    public static CommonDialog dialog;

    // 3种绑定状态
    public static int statusMismatch = 1;
    /**
     * These are the values computeBindStatus returns. They are not final, so reassigning one at
     * runtime changes what every caller receives and compares against.
     */
    public static int statusMatched = 2;
    public static int statusUnbound = 3;

    /**
     * 检查绑定状态
     * @return statusMismatch 或 statusMatched 或 statusUnbound
     */
    public static int checkBindStatus(Context context, String serverHardwareId, String serverMobileKey) {
        return computeBindStatus(context, serverHardwareId, serverMobileKey);
    }

    /**
     * 检查绑定状态 实现
     */
    public static int computeBindStatus(Context context, String serverHardwareId, String serverMobileKey) {
        // Starts as unbound, and the branches below always overwrite it.
        int flag = statusUnbound;
        String androidId = DeviceUtils.getAndroidId(context);
        String hardwareID = getDeviceKey();
        String[] info = {"getBindStatus", androidId, serverMobileKey, hardwareID, serverHardwareId};
        // The state is unbound only when both the server mobile key and the locally stored device
        // key are empty; a server hardware id alone does not count. Otherwise, matched requires
        // the android id to equal the server mobile key and the stored key to equal the server
        // hardware id (TextUtils.equals treats two nulls as equal). For example, a matching
        // android id with a different hardware id gives statusMismatch.
        if (TextUtils.isEmpty(serverMobileKey) && TextUtils.isEmpty(hardwareID)) {
            // 未绑定情况下
            flag = statusUnbound;
        } else {
            // 已绑定情况下
            if (TextUtils.equals(androidId, serverMobileKey) && TextUtils.equals(hardwareID, serverHardwareId)) {
                // 绑定相同的手机与设备
                flag = statusMatched;
            } else {
                // 绑定不相同的手机与设备
                flag = statusMismatch;
            }
        }
        return flag;
    }

    /**
     * 保存硬件设备信息
     */
    public static void saveHardWareDevice(int deviceType, String deviceKey, String bindId) {
        // The type is stored as its decimal string, which getDeviceType parses back and
        // getDeviceTypeFlag compares with "1". The deviceKey is what getDeviceKey, and through it
        // computeBindStatus, reads later.
        AppConfig.getInstance().putString("hardWareDeviceType", String.valueOf(deviceType));
        AppConfig.getInstance().putString("hardWareDeviceKey", deviceKey);
        AppConfig.getInstance().putString("hardWareMobileKey", bindId);
    }

    /**
     * return 1 是盾一期, 0 是优盘
     */
    public static int getDeviceTypeFlag() {
        // Any stored type other than exactly "1" maps to 0, whether it is missing, "0", "2" or
        // unparsable, so unknown types are handled like type 0.
        int flag = 0;
        String deviceType = AppConfig.getInstance().getString("hardWareDeviceType");
        if (!TextUtils.isEmpty(deviceType) && deviceType.equals("1")) {
            flag = 1;
        }
        return flag;
    }

    public static int getDeviceType() {
        String deviceType = AppConfig.getInstance().getString("hardWareDeviceType");
        if (!TextUtils.isEmpty(deviceType)) {
            // Returns -1 when nothing is stored or the text is not an integer: "abc" gives -1 and
            // "1" gives 1.
            try {
                return Integer.parseInt(deviceType);
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 获取当前设备的key
     */
    public static String getDeviceKey() {
        return AppConfig.getInstance().getString("hardWareDeviceKey");
    }

    /**
     * A device key counts as absent when it is null or empty.
     */
    public static boolean hasDeviceKey() {
        return  !TextUtils.isEmpty(getDeviceKey());
    }

    /**
     * This and the following mode, status and channel accessors store opaque strings in AppConfig
     * under fixed keys, and nothing here validates or interprets them.
     */
    public static void setCycleMode(String string) {
        AppConfig.getInstance().putString("hardWareCycleMode", string);
    }

    public static String getCycleMode() {
        return AppConfig.getInstance().getString("hardWareCycleMode");
    }

    public static void setTtsMode(String string) {
        AppConfig.getInstance().putString("hardWareTtsMode", string);
    }

    public static String getTtsMode() {
        return AppConfig.getInstance().getString("hardWareTtsMode");
    }

    public static String getAutoPlayStatus() {
        return AppConfig.getInstance().getString("autoPlayStatus");
    }

    public static void setAutoPlayStatus(String string) {
        AppConfig.getInstance().putString("autoPlayStatus", string);
    }

    public static String getChannel() {
        return AppConfig.getInstance().getString("channel");
    }

    public static void setChannel(String channel) {
        AppConfig.getInstance().putString("channel", channel);
    }

    public static String getRomVersion() {
        String version = "";
        // Because getDeviceTypeFlag only returns 0 or 1, one of the two branches below always
        // supplies the version from its config key.
        int deviceFlag = HardWareHelper.getDeviceTypeFlag();
        if (deviceFlag == 0) {
            // 优盘
            version = AppConfig.getInstance().getString("conf_rom_version_for_udisk");
        } else if (deviceFlag == 1) {
            // 盾一期
            version = AppConfig.getInstance().getString("conf_rom_version_for_dyq");
        }
        return version;
    }

    /**
     * rom是否需要升级
     */
    public static boolean isRomUpgradeNeeded(int deviceType, String romVersion) {
        if (BaseApplication.isHardwareActivated()) {
            String serverVersion = AppConfig.getServerRomVersion(deviceType);
            // The check passes only if the update file for this type exists and the local version
            // is below the server version. For type 0 the local version must also be at least
            // 2.0.0; other types skip that check. Example: with the file present, local 1.9.0 and
            // server 2.1.0, type 0 gives false while type 1 gives true.
            if (romFileExists(deviceType) && (StringUtils.compareVersion(StringUtils.parseVersion(romVersion),
                    StringUtils.parseVersion(serverVersion)) < 0)
                    && (deviceType != 0 || isRomVersionSupported(romVersion))) {
                // 本地有更新文件且rom版本程序支持
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean romFileExists(int deviceType) {
        String filePath = "";
        // Types other than 0 and 1 leave the path empty, which makes the result false.
        if (deviceType == 0) {
            filePath = BaseApplication.getUdiskUpdateFilePath();
        } else if (deviceType == 1) {
            filePath = BaseApplication.getDyqUpdateFilePath();
        }

        boolean exists = false;
        // The file is never reported as present while external storage is not mounted, even if the
        // path is set.
        if (FileUtils.isExternalStorageMounted()) {
            if (!filePath.equals("")) {
                File file = new File(filePath);
                exists = file.exists();
            }
        }
        String[] info = {"checkFileExists" + filePath + exists};

        return exists;
    }

    /**
     * 根据指定的最低版本判断是否需要升级
     */
    public static boolean needsRomUpgrade(int deviceType, String romVersion) {
        boolean needUpgrade = false;
        String releaseVersion = "2.3.0";
        // Only type 1 with BaseApplication ready is compared against the fixed minimum 2.3.0, so
        // 2.2.9 needs an upgrade and 2.3.0 does not. Every other type, or a device that is not
        // ready, yields false.
        if (deviceType == 1
                && BaseApplication.isReady()) {
            if (StringUtils.compareVersion(StringUtils.parseVersion(romVersion),
                    StringUtils.parseVersion(releaseVersion)) < 0) {
                needUpgrade = true;
            }
        }
        return needUpgrade;
    }

    public static boolean needsRomUpgradeFor(int deviceType, String romVersion) {
        String[] info = {deviceType + "", romVersion};
        // Gives exactly the same result as needsRomUpgrade for the same arguments.
        return needsRomUpgrade(deviceType, romVersion);
    }

    /**
     * 强制升级Rom，弹窗不可取消，用户必须点击升级按钮，否则无法进入后续操作
     */
    public static void showForceUpgradeDialog(Activity context) {
        // Skips a null or finishing activity so that no dialog is attached to a window that is
        // closing.
        if (context == null || context.isFinishing()) {
            return;
        }
        // Builds a dialog only when none is showing, so repeated calls while one is up do not
        // stack dialogs.
        if (dialog == null || (!dialog.isShowing())) {
            CommonDialogBuilder builder = new CommonDialogBuilder(context);
            builder.message = context.getResources().getString(
                    R.string.force_upgrade_rom_notice_use_asset);
            builder.setPositiveButton(R.string.rom_upgrade_bt_upgrade,
                    new ForceUpgradeClickListener(context));
            dialog = builder.create();
            // The dialog is not cancelable, so back presses and outside touches cannot close it.
            // Its only button starts the ROM upgrade and does not dismiss the dialog itself.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 显示改绑弹窗
     */
    public static void showChangeBindDialog(Context context, ConfirmCallback callback) {
        // Each call builds and shows a new dialog that is not stored. Only the change button
        // reaches callback.onConfirm, and the cancel listener ignores the callback.
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setMessage(R.string.bind_change_message).setPositiveButton(R.string.bind_action_change,
                new ChangeBindConfirmListener(callback)).setNegativeButton(R.string.bind_action_cancel,
                new ChangeBindCancelListener(callback));
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示绑定弹窗
     */
    public static void showBindDialog(Context context, ConfirmCallback callback) {
        // Built the same way as the change-bind dialog but with bind strings. Confirm forwards to
        // callback.onConfirm and cancel does nothing with the callback.
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setMessage(R.string.bind_message).setPositiveButton(R.string.bind_action_bind,
                new BindConfirmListener(callback)).setNegativeButton(R.string.bind_action_cancel,
                new BindCancelListener(callback));
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 绑定结果弹窗
     */
    public static void showBindResultDialog(Context context, Boolean success) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        // success both picks the message and goes to BindResultListener, so OK calls onBindSuccess
        // only after a success. A null success throws NullPointerException when it is unboxed
        // here.
        if (success) {
            builder.setMessage(R.string.binding_dialog_success);
        } else {
            builder.setMessage(R.string.binding_dialog_failed);
        }
        builder.setPositiveButton(R.string.binding_dialog_ok,
                new BindResultListener(success,context));
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 向硬件获取自动播放状态
     */
    public static void requestAutoPlayStatus(HardWareBinder mHardWareBinder, ItemCallback callback) {
        // Every request and send helper below uses this guard, so with a null binder or a
        // disconnected service the command is dropped and the callback is never passed on. Get
        // commands carry an empty body.
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdGetAutoPlay = new SyncCommand("getAutoPlayStatus", "");
            mHardWareBinder.sendCommand(cmdGetAutoPlay, callback);
        }
    }

    /**
     * 向硬件获取语音播报模式
     */
    public static void requestTtsMode(HardWareBinder mHardWareBinder, ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdTtsMode = new SyncCommand("getTTSPlayMode", "");
            mHardWareBinder.sendCommand(cmdTtsMode, callback);
        }
    }

    /**
     * 向硬件获取循环模式
     */
    public static void requestCycleMode(HardWareBinder mHardWareBinder,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdCycleMode = new SyncCommand("getCycleMode", "");
            mHardWareBinder.sendCommand(cmdCycleMode,callback);
        }
    }

    /**
     * 向硬件获取频道
     */
    public static void requestChannel(HardWareBinder mHardWareBinder,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdChannel = new SyncCommand("getChannel", "");
            mHardWareBinder.sendCommand(cmdChannel,callback);
        }
    }

    /**
     * 向硬件发送按键命令
     */
    public static void sendButton(HardWareBinder mHardWareBinder, String action,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            // The action string becomes the command body, the same way as in the set helpers
            // below.
            SyncCommand cmd = new SyncCommand("button", action);
            mHardWareBinder.sendCommand(cmd,callback);
        }
    }

    public static void sendAutoPlay(HardWareBinder mHardWareBinder, String action,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdAutoPlay = new SyncCommand("setAutoPlay", action);
            mHardWareBinder.sendCommand(cmdAutoPlay,callback);
        }
    }

    public static void sendCycleMode(HardWareBinder mHardWareBinder,String action,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdCycleMode = new SyncCommand("setCycleMode", action);
            mHardWareBinder.sendCommand(cmdCycleMode, callback);
            String[] info = {"debugcycleMode setHardwareCycleMode" + action};
        }
    }

    public static void sendChannel(HardWareBinder mHardWareBinder, String channel,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdChannel = new SyncCommand("setChannel", channel);
            mHardWareBinder.sendCommand(cmdChannel,callback);
        }
    }

    public static void sendTtsMode(HardWareBinder mHardWareBinder, String action,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmdTtsMode = new SyncCommand("setTTSPlayMode", action);
            mHardWareBinder.sendCommand(cmdTtsMode,callback);
        }
    }

    public static void requestPlayerStatus(HardWareBinder mHardWareBinder,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            SyncCommand cmd = new SyncCommand("getPlayerStatus", "");
            mHardWareBinder.sendCommand(cmd,callback);
        }
    }

    public static void sendCommand(HardWareBinder mHardWareBinder, String cmd, String body,ItemCallback callback) {
        if (mHardWareBinder != null && HardWareService.isConnected(mHardWareBinder.service)) {
            // Unlike the other helpers, this one builds the command with SyncCommand.create, so
            // callers can send any command name with any body.
            SyncCommand command = SyncCommand.create(cmd, body);
            mHardWareBinder.sendCommand(command,callback);
        }
    }

    /**
     * 校验rom文件
     */
    public static boolean verifyRomFile(int deviceType) {
        // Checks the file at this type's path against the server MD5 from AppConfig. For a type
        // other than 0 or 1, getRomPath returns null and new File(null) throws
        // NullPointerException.
        File romFile = new File(getRomPath(deviceType));
        String md5 = AppConfig.getInstance().getServerRomMd5(deviceType);
        return HashUtils.checkMd5(romFile, md5);
    }

    /**
     * Maps types to paths the same way romFileExists does, but unknown types get null here instead
     * of an empty string.
     */
    public static String getRomPath(int deviceType) {
        String path = null;
        if (deviceType == 0) {
            path = BaseApplication.getUdiskUpdateFilePath();
        } else if (deviceType == 1) {
            path = BaseApplication.getDyqUpdateFilePath();
        }
        return path;
    }

    /**
     * 校验rom文件，校验失败则删除
     */
    public static boolean deleteRomFile(int deviceType) {
        // Deletes the file whenever verification fails and then returns false. A true result means
        // the file passed and is kept.
        boolean verify = verifyRomFile(deviceType);
        if (!verify) {
            new File(getRomPath(deviceType)).delete();
            return false;
        }
        return true;
    }

    /**
     * 是否匹配要求的rom版本
     */
    public static boolean isRomVersionSupported(String romVersion) {
        // True for versions at or above 2.0.0: for example, 2.0.0 and 2.1.0 pass and 1.9.9 fails.
        // isRomUpgradeNeeded applies this check only to type 0.
        return StringUtils.compareVersion(StringUtils.parseVersion(romVersion),
                StringUtils.parseVersion("2.0.0")) >= 0;
    }

    /**
     * 检查车机是否已连接
     * @return 是否连接
     */
    public static boolean checkVcarConnected(Context context) {
        // Uses BaseApplication.isReady as the connection state and shows a short toast when the
        // device is not connected, so callers can simply return on false.
        if (BaseApplication.isReady()) {
            return true;
        } else {
            Toast.makeText(context, R.string.common_connect_to_vcar_first, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 显示绑定设备提示
     */
    public static void showBindingFirstDialog(Activity activity) {
        // The listener only dismisses the dialog, so this prompt is acknowledge-only. setMessage
        // returns the builder, whose title field is then assigned directly.
        DismissClickListener listenerDialogDismiss = new DismissClickListener();
        if (activity != null && !activity.isFinishing()) {
            CommonDialogBuilder builder = new CommonDialogBuilder(activity);
            builder.setMessage(R.string.common_binding_first).title = activity.getResources().getString(R.string.tip);
            builder.setPositiveButton(R.string.common_confirm, listenerDialogDismiss);
            CommonDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * 显示先连接设备弹窗（返回点击事件）
     */
    public static void showConnectFirstDialog(Activity context, DialogInterface.OnClickListener listener) {
        // The caller's listener decides what the confirm button does. A null or finishing activity
        // gets no dialog, so that listener never runs.
        if (context != null && !context.isFinishing()) {
            CommonDialogBuilder builder = new CommonDialogBuilder(context);
            builder.setMessage(R.string.common_connect_to_vcar_first).setPositiveButton(R.string.common_confirm,
                    listener);
            CommonDialog dialog = builder.create();
            dialog.show();
        }
    }
}
