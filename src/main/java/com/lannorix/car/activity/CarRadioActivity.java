/*
 * Drives the car radio main screen, which switches between a connected view with an album grid and
 * an unconnected prompt that also serves as the syncing screen. The choice depends on whether a
 * device key exists and on the shared syncManager's syncing flag. The sync callbacks and the
 * static helpers all lead into showConnectedView, showSyncing, updateSyncButton and
 * setSineAnimating, which read that same global flag. The static helpers take the activity as an
 * argument and set its package-visible fields, such as the cached dialogs and popups. Storage
 * figures from AppConfig set the level of the sine view.
 */
package com.lannorix.car.activity;

import android.animation.ValueAnimator;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AlbumGridAdapter;
import com.lannorix.car.callback.P2pHelper;
import com.lannorix.car.callback.P2pListener;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.listener.AddLocalAlbumPopup;
import com.lannorix.car.listener.MyAlbumMorePopup;
import com.lannorix.car.provider.AlbumQuery;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.widget.CommonDialog;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.car.widget.CustomScrollView;
import com.lannorix.car.widget.DeviceSpaceSineView;
import com.lannorix.car.widget.SineAnimatorListener;
import com.lannorix.car.widget.SineUpdateListener;
import com.lannorix.car.util.DialogUtils;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.TransformOptions;
import com.lannorix.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车听宝主界面
 */
@Deprecated
public class CarRadioActivity extends BaseSlidingPanelActivity {
    private LinearLayout parentLayout;
    private TextView trackCountText;// 车听宝主界面上的音频总数
    private TextView syncButton;
    private TextView freeSpaceText;
    private View myMusicLayout;
    private ImageView moreButton;
    private DeviceSpaceSineView sineView;
    GridView albumGrid;
    CustomScrollView scrollView;
    ViewGroup connectLayout;
    ViewGroup unconnectLayout;
    AlbumGridAdapter albumAdapter;
    /**
     * Backing list passed to albumAdapter in onCreate; addAlbumByName inserts into it at index 0
     * and then calls notifyDataSetChanged.
     */
    ArrayList<Album> albums;
    int albumCount;
    Album currentAlbum;
    int trackCount;
    Track currentTrack;
    private boolean initialized;
    TransformOptions imageConfig = new TransformOptions();

    /**
     * Set by startSyncing; onSyncing shows its toast only while this is true, then clears it and
     * sets syncPending.
     */
    boolean syncing;
    private boolean syncPending;
    CommonDialog trackListDialog;
    CommonDialog deviceListDialog;
    CommonDialog connectingDialog;
    CommonDialog retryDialog;
    MyAlbumMorePopup menuPopup;
    AddLocalAlbumPopup albumPopup;
    P2pHelper wifiConnector;
    boolean loading=false;

    P2pListener wifiListener=new WifiStateListener(this);

    /**
     * Builds the popup and its MyAlbumMoreListener on first use only, then reuses the cached
     * instance.
     */
    static void showMorePopup(CarRadioActivity activity) {
        if (activity.menuPopup == null) {
            MyAlbumMorePopup popup = new MyAlbumMorePopup(activity);
            popup.listener = new MyAlbumMoreListener(activity);
            activity.menuPopup = popup;
        }
        activity.menuPopup.show(activity, Gravity.BOTTOM);
    }

    /**
     * Does nothing while wifiConnector is null. Otherwise it connects by the peer's device
     * address, closes any peer list dialog, and keeps the new progress dialog in connectingDialog.
     */
    static void connectToDevice(CarRadioActivity activity, WifiP2pDevice device) {
        if (activity.wifiConnector != null) {
            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = device.deviceAddress;
            activity.wifiConnector.connect(config);
            if (activity.deviceListDialog != null) {
                activity.deviceListDialog.dismiss();
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(activity);
            builder.contentView = new ProgressBar(activity);
            builder.contentMode = 1;
            builder.title = "正在链接WiFi，请稍候...";
            activity.connectingDialog = builder.create();
            activity.connectingDialog.show();
        }
    }

    static boolean isAlbumAdded(String albumName) {
        return AlbumQuery.isAlbumAdded(albumName);
    }

    /**
     * Cancels the shared sync and restores the connected view with the breathing animation
     * stopped; the syncing field is left as it was.
     */
    static void stopSyncing(CarRadioActivity activity) {
        BaseApplication.instance.syncManager.cancelSync();
        activity.showConnectedView();
        activity.setSineAnimating(false);
        activity.updateSyncButton();
    }

    /**
     * setSineAnimating and updateSyncButton run again after startSync, because the calls inside
     * showSyncing read syncManager.syncing before the sync was started.
     */
    static void startSyncing(CarRadioActivity activity) {
        activity.syncing = true;
        activity.showSyncing();
        BaseApplication.instance.syncManager.startSync();
        activity.setSineAnimating(true);
        activity.updateSyncButton();
    }

    static void showNoSyncContent(CarRadioActivity activity) {
        activity.updateStorageInfo();
        activity.connectLayout.setVisibility(View.GONE);
        activity.unconnectLayout.setVisibility(View.VISIBLE);
        TextView promptView=(TextView)activity.unconnectLayout.findViewById(R.id.prompt_view);
        promptView.setText("车听宝已绑定，没有同步内容");
    }

    /**
     * The dialog is always stored in retryDialog, but it is shown only when
     * BaseApplication.isReady() returns false; confirming runs RetryConnectListener.
     */
    static void showRetryDialog(CarRadioActivity activity) {
        CommonDialogBuilder builder = new CommonDialogBuilder(activity);
        builder.message = "链接失败，是否重试";
        activity.retryDialog = builder.setPositiveButton(R.string.common_confirm, new RetryConnectListener(activity))
                .setNegativeButton(R.string.common_cancel, null).create();
        if (!BaseApplication.isReady()) {
            activity.retryDialog.show();
        }
    }

    @Override
    public void onSyncDisconnect() {}

    /**
     * Sends the more button, the my-music row and the sync button to one MainClickListener. The
     * adapter starts on an empty list, which the tasks started by showConnectedView fill later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_radio);
        imageConfig.cornerRadius= DisplayUtils.dpToPx(this,4);
        parentLayout=(LinearLayout)findViewById(R.id.parent_layout);
        parentLayout.setBackgroundResource(R.drawable.main_bg);
        scrollView=(CustomScrollView)findViewById(R.id.scroll_view);
        connectLayout=(ViewGroup)findViewById(R.id.connect_layout);
        unconnectLayout=(ViewGroup)findViewById(R.id.unconnect_layout);
        freeSpaceText = (TextView) findViewById(R.id.tvDeviceSpaceLeft);
        trackCountText = (TextView) findViewById(R.id.car_radio_track_count);
        syncButton = (TextView) findViewById(R.id.action_bar_sync);
       sineView = (DeviceSpaceSineView) findViewById(R.id.sineView);
        albumGrid=(GridView) connectLayout.findViewById(R.id.album_gridview);
        moreButton = (ImageView) connectLayout.findViewById(R.id.my_album_more);
        myMusicLayout = connectLayout.findViewById(R.id.my_music_layout);
        // Drawable alpha ranges from 0 to 255, so 51 gives the prompt background 20% opacity.
        findViewById(R.id.hardware_prompt).getBackground().setAlpha(51);
        MainClickListener listener=new MainClickListener(this);
        moreButton.setOnClickListener(listener);
        myMusicLayout.setOnClickListener(listener);
        syncButton.setOnClickListener(listener);
        loading=true;
        initialized = true;
        albums = new ArrayList<>();
        albumAdapter=new AlbumGridAdapter(this,albums,new AlbumItemCallback(this));
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnItemClickListener(new AlbumItemClickListener2(this));
    }

    /**
     * The view is chosen again on every resume. With a device key it shows the syncing or the
     * connected view, following syncManager. Without one it shows the unconnected prompt with a
     * track count of 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (HardWareHelper.hasDeviceKey()) {
            if (BaseApplication.instance.syncManager.syncing) {
                showSyncing();
            } else {
                showConnectedView();
            }
        }else {
            updateStorageInfo();
            connectLayout.setVisibility(View.GONE);
            unconnectLayout.setVisibility(View.VISIBLE);
            trackCountText.setText("0");
            updateSyncButton();
            TextView promptView=(TextView)unconnectLayout.findViewById(R.id.prompt_view);
            promptView.setText("尚未连接到车听宝");
        }
    }

    /**
     * Shows the loading layout and hides the grid, then starts both album tasks on the shared
     * thread pool. The storage, sine and button updates below run before those tasks deliver any
     * albums.
     */
    final void showConnectedView(){
        connectLayout.setVisibility(View.VISIBLE);
        unconnectLayout.setVisibility(View.GONE);
        setSineAnimating(BaseApplication.instance.syncManager.syncing);
        findViewById(R.id.loadlayout).setVisibility(View.VISIBLE);
        albumGrid.setVisibility(View.GONE);
        new ConnectedAlbumsTask(this).executeOnExecutor(BaseApplication.getThreadPool());
        new AlbumGridTask(this).executeOnExecutor(BaseApplication.getThreadPool());
        updateStorageInfo();
        setSineAnimating(BaseApplication.instance.syncManager.syncing);
        updateSyncButton();
    }

    /**
     * When the hardware binder exists and reports a connection, it tells the car unit that syncing
     * is under way. loadTrackCount has to run before updateTrackCount, which only displays the
     * cached value.
     */
    final void showSyncing(){
        if (mHareWareBinder != null) {
            if (HardWareService.isConnected(mHareWareBinder.service)) {
                mHareWareBinder.sendCommand(new SyncCommand("syncing",""),null);
                String[] logArgs = {"syncing", getClass().getSimpleName()};
            }
        }
        connectLayout.setVisibility(View.GONE);
        unconnectLayout.setVisibility(View.VISIBLE);
        setSineAnimating(BaseApplication.instance.syncManager.syncing);
        updateStorageInfo();
        updateSyncButton();
        loadTrackCount();
        updateTrackCount();
        TextView promptView=(TextView)unconnectLayout.findViewById(R.id.prompt_view);
        promptView.setText("正在同步，请稍后。。。");
    }

    /**
     * Shared by the end, cancel and interrupt callbacks. The explicit setSineAnimating(false)
     * stops the breathing animation even if syncManager still reports syncing.
     */
    private void refreshAfterSync() {
        showConnectedView();
        setSineAnimating(false);
        updateSyncButton();
    }

    /**
     * Acts only when BaseApplication.isReady() is true.
     */
    @Override
    public void onSyncing() {
        if (BaseApplication.isReady()) {
            if (syncing) {
                Toast.makeText(this, "正在同步", Toast.LENGTH_SHORT).show();
            }
            syncing = false;
            syncPending=true;
            updateSyncButton();
            loadTrackCount();
            updateTrackCount();
        }
    }

    @Override
    public void onSyncEnd() {
        refreshAfterSync();
    }

    @Override
    public void onSyncCancel() {
        Toast.makeText(this, "同步已取消", Toast.LENGTH_SHORT).show();
        refreshAfterSync();
    }

    @Override
    public void onSyncInterrupt() {
        refreshAfterSync();
    }

    /**
     * Follows syncManager.syncing, not this activity's syncing field: a red cancel label while a
     * sync runs, a white sync label otherwise.
     */
    final void updateSyncButton() {
        if (BaseApplication.instance.syncManager.syncing) {
            syncButton.setText(getResources().getText(R.string.action_bar_prompt_cancel_sync));
            syncButton.setTextColor(getResources().getColor(R.color.main_red));
        } else {
            syncButton.setText(getResources().getText(R.string.action_bar_prompt_sync));
            syncButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Starting sends the syncing command to the car unit and runs the breath and expand animators.
     * Stopping cancels only the breath animator and sets the light alpha to 1.
     */
    final void setSineAnimating(boolean animating) {
        if (animating) {
            if (mHareWareBinder != null) {
                if (HardWareService.isConnected(mHareWareBinder.service)) {
                    ///发送到车载机
                    mHareWareBinder.sendCommand(new SyncCommand("syncing",""),null);
                    String[] logArgs = {"syncing", getClass().getSimpleName()};
                }
            }
            DeviceSpaceSineView.startAnimator(sineView.breathAnimator);
            DeviceSpaceSineView.startAnimator(sineView.expandAnimator);
        } else {
            DeviceSpaceSineView.cancelAnimator(sineView.breathAnimator);
            sineView.setBreathLightAlpha(1f);
        }
    }

    @Override
    public void onHardWareStorageRefresh() {
        updateStorageInfo();
    }

    final void updateStorageInfo() {
            long freeSpace = StringUtils.parseLong(AppConfig.getInstance().getString(
                    "conf_vcar_free_storage"));
            long totalSpace=StringUtils.parseLong(AppConfig.getInstance().getString(
                    "conf_vcar_total_storage"));
            freeSpaceText.setText("剩余空间: " + FileUtils.formatFileSize(freeSpace));
            // Cancels any level animation still running before a new target is computed, so the
            // new one starts from the current level.
            DeviceSpaceSineView.cancelAnimator(sineView.levelAnimator);
            float maxLevel = sineView.halfHeight * 2;
            // the level drops as the used share of the device storage grows
            float targetLevel = (1.0F - Math.max(0.0F,
                    Math.min((float) (totalSpace - freeSpace) / totalSpace, 1.0F))) * maxLevel;
            // Example: total 100 and free 30 give a used share of 0.7 and a target of 0.3 ×
            // maxLevel, which is 60 when halfHeight is 100. Only a change of more than 10 from
            // currentLevel is animated, over 2000 ms; smaller changes just run the idle animator.
            // If total and free are both 0, the share is NaN, this test is false, and the idle
            // branch runs.
            if (Math.abs(targetLevel - sineView.currentLevel) > 10.0F) {
                // The expand animator starts only when the wave amplitude is zero or less;
                // otherwise a running expansion is cancelled.
                if (sineView.wave.amplitude <= 0.0F) {
                    DeviceSpaceSineView.startAnimator(sineView.expandAnimator);
                } else {
                    DeviceSpaceSineView.cancelAnimator(sineView.expandAnimator);
                }
                // A fresh animator is built for each large change and stored in levelAnimator, so
                // the next call can cancel it.
                sineView.levelAnimator = ValueAnimator.ofFloat(sineView.currentLevel, targetLevel);
                sineView.levelAnimator.setTarget(sineView);
                sineView.levelAnimator.addUpdateListener(new SineUpdateListener(sineView));
                sineView.levelAnimator.addListener(new SineAnimatorListener(sineView));
                sineView.levelAnimator.setDuration(2000L).start();
            } else {
                DeviceSpaceSineView.startAnimator(sineView.idleAnimator);
            }
    }

    /**
     * Calls the media provider directly on the calling thread and only caches the result.
     */
    final void loadTrackCount() {
        trackCount = BaseApplication.instance.mediaProvider.countTracks(100);
    }

    final void updateTrackCount() {
        trackCountText.setText(String.valueOf(trackCount));
    }

    /**
     * Device type 0 gets a toast instead of the popup. The popup is created with an
     * AddAlbumListener once and then reused.
     */
    static void showAddAlbumPopup(CarRadioActivity activity) {
        if (HardWareHelper.getDeviceType() == 0) {
            Toast.makeText(activity, "时尚版暂无此功能，请购买车听宝", Toast.LENGTH_LONG).show();
        } else {
            if (activity.albumPopup == null) {
                AddLocalAlbumPopup popup = new AddLocalAlbumPopup(activity);
                popup.listener = new AddAlbumListener(activity);
                activity.albumPopup = popup;
            }
            activity.albumPopup.show(activity, Gravity.CENTER);
        }
    }

    /**
     * The new album gets a stored position one past AlbumQuery's current maximum and is placed at
     * the top of the list in memory. A null result shows a toast and leaves the list unchanged.
     */
    static void addAlbumByName(CarRadioActivity activity, String albumName) {
        Album album = AlbumQuery.addAlbum(albumName, AlbumQuery.getMaxPosition() + 1);
        if (album != null) {
            activity.albums.add(0, album);
            activity.albumAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, "专辑添加失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips null or empty lists and finishing activities. The dialog cannot be cancelled by the
     * user and, like the retry dialog, is shown only when BaseApplication.isReady() is false.
     */
    static void showListDialog(CarRadioActivity activity, List list) {
        if (list != null && !list.isEmpty() && !activity.isFinishing()) {
            activity.trackListDialog = DialogUtils.createListDialog(activity, list, new ListDialogListener(activity));
            activity.trackListDialog.setCancelable(false);
            if (!BaseApplication.isReady()) {
                activity.trackListDialog.show();
            }
        }
    }
}
