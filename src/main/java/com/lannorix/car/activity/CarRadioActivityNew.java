/*
 * Album management screen for the car unit, made of a banner fragment, a storage status bar and a
 * list whose header holds the my-music row and the more button. CarRadioActivityNew_ binds the
 * annotated views, builds the list and registers with EventBus. Each EventHandler event, and each
 * resume with a device key, reloads the header and the album list on the shared thread pool. The
 * hardware callbacks keep the banner's connected state and the storage bar current, and a content
 * observer on downloads is active only between resume and pause.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.fragment.CarBannerFragment;
import com.lannorix.car.fragment.CarBannerFragment_;
import com.lannorix.car.event.EventHandler;
import com.lannorix.car.listener.AddLocalAlbumPopup;
import com.lannorix.car.listener.AlbumMoreNewPopup;
import com.lannorix.car.util.AlbumLoadTask;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.lannorix.lib.util.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;

@EActivity(R.layout.activity_car_radio_manage)
public class CarRadioActivityNew extends BaseSlidingPanelActivity implements View.OnClickListener {

    @DimensionRes(R.dimen.car_radio_banner_height)
    float bannerHeight;

    @ViewById
    View statusLayout;

    @ViewById
    TextView spaceStatusText;

    @ViewById
    ProgressBar spaceProgress;

    @ViewById
    ListView listView;

    /**
     * Created with the activity object; CarRadioActivityNew_ places it into the banner container.
     */
    final CarBannerFragment bannerFragment = CarBannerFragment_.builder().createFragment();

    ManageHeaderView headerView;
    View emptyFooter;

    int mode;

    ImageConfig displayOptions;

    AlbumAdapter listAdapter = new AlbumAdapter(this, (byte) 0);
    private AlbumMoreNewPopup moreMenu;
    AddLocalAlbumPopup albumPopup;

    /**
     * Sets a default placeholder image and a fixed width for album images before any view exists.
     */
    public CarRadioActivityNew() {
        ImageConfig config = new ImageConfig(R.drawable.bg_album_default_image);
        config.width = AppConstants.IMAGE_WIDTH;
        displayOptions = config;
    }

    /**
     * Undoes the EventBus registration made in CarRadioActivityNew_.onViewChanged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventHandler.
     */
    public void onEventMainThread(EventHandler eventHandler) {
        refreshHeader();
        loadAlbumList();
    }


    /**
     * The annotation binds only tvNavBack. The ivMore case applies when a view with that id uses
     * this activity as its click listener, and it builds the more popup once.
     */
    @Click(R.id.tvNavBack)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNavBack:
                finish();
                break;
            case R.id.ivMore:
                if (moreMenu == null) {
                    moreMenu = new AlbumMoreNewPopup(this);
                    moreMenu.listener = new MorePopupListener(this);
                }
                moreMenu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Registered on every resume, so it has to be unregistered in onPause.
     */
    private ContentObserver downloadObserver = new MusicContentObserver(this);

    @Override
    protected void onResume() {
        super.onResume();
        getContentResolver().registerContentObserver(
                DownloadProvider.CONTENT_URI, true,
                downloadObserver);
        loadRecommend();
        // With a device key, the header controls are shown, the data is reloaded and the
        // empty-list footer is removed. Without one, the controls are hidden and the footer stays
        // in place if it is still attached.
        if (!TextUtils.isEmpty(HardWareHelper.getDeviceKey())) {
            headerView.moreButton.setVisibility(View.VISIBLE);
            headerView.myMusicView.getRootView().setVisibility(View.VISIBLE);
            refreshHeader();
            loadAlbumList();
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(emptyFooter);
            }
        }else{
            headerView.moreButton.setVisibility(View.GONE);
            headerView.myMusicView.getRootView().setVisibility(View.GONE);
        }
        bannerFragment.setConnected(isHardWareBinded());
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(downloadObserver);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A new listener is set after every resume and replaces the previous one.
        listView.setOnScrollListener(new ScrollListener2(this));
    }

    @Override
    public void onHardWareBindFail() {
        bannerFragment.setConnected(false);
    }

    @Override
    public void onHardWareBindSuccess() {
        bannerFragment.setConnected(true);
    }

    @Override
    public void onHardWareConnect(int connType, String strGuid, String strSN, String strModel) {
        bannerFragment.setConnected(isHardWareBinded());
        onHardWareStorageRefresh();
    }

    @Override
    public void onHardWareDisConnect() {
        bannerFragment.setConnected(isHardWareBinded());
        onHardWareStorageRefresh();
    }

    /**
     * Example: total 100 and free 25 give (100 − 25) / 100 = 0.75, so the progress is 75. When the
     * total is 0 the bar keeps its old value, but the text is still updated.
     */
    @Override
    public void onHardWareStorageRefresh() {
        long freeSpace = StringUtils.parseLong(AppConfig.getInstance().getString(
                "conf_vcar_free_storage"));
        long totalSpace=StringUtils.parseLong(AppConfig.getInstance().getString(
                "conf_vcar_total_storage"));
        spaceStatusText.setText("总空间" + FileUtils.formatFileSize(totalSpace)+"/剩余空间"+FileUtils.formatFileSize(freeSpace));
        if (totalSpace > 0) {
            spaceProgress.setProgress((int) (100 * ((float) (totalSpace - freeSpace) / totalSpace)));
        }
    }

    private void loadAlbumList() {
        new AlbumLoadTask(getCarDataManager(), new AlbumLoadCallback(this)).executeOnExecutor(BaseApplication.getThreadPool());

    }

    final void loadRecommend() {
        new DownloadCountTask(this).executeOnExecutor(BaseApplication.getThreadPool());
    }

    /**
     * Does nothing until headerView exists; MyMusicLoadTask receives the header's myMusicAlbum.
     */
    private void refreshHeader() {
        if (headerView != null) {
            new MyMusicLoadTask(this).executeOnExecutor(BaseApplication.getThreadPool(), headerView.myMusicAlbum);
        }
    }

    /**
     * Uses the same device-type check as CarRadioActivity, but this popup gets a
     * HeaderPopupListener as validator and is shown with showAt.
     */
    static void showAddAlbumPopup(CarRadioActivityNew activity) {
        if (HardWareHelper.getDeviceType() == 0) {
            Toast.makeText(activity, "时尚版暂无此功能，请购买车听宝", Toast.LENGTH_LONG).show();
        } else {
            if (activity.albumPopup == null) {
                AddLocalAlbumPopup popup = new AddLocalAlbumPopup(activity);
                popup.validator = new HeaderPopupListener(activity);
                activity.albumPopup = popup;
            }
            activity.albumPopup.showAt(activity, Gravity.CENTER);
        }
    }
}
