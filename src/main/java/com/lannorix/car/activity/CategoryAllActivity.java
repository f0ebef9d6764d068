/*
 * Shows three lists: an image entry grid, a music category grid and a content list. Their adapters
 * are created with the activity, and initViews attaches them and their click listeners once the
 * views are bound. initViews then sizes images from the screen width and requests "/category/all";
 * the result goes to CategoryAllDataCallback, which is given this activity.
 */
package com.lannorix.car.activity;

import android.widget.GridView;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model2.AllCategory;
import com.lannorix.lib.api2.request.RequestTask;
import com.lannorix.lib.api2.util.ImageConfig;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 全部分类: 图片入口(直播/酷我), 音乐分类宫格, 有声分类列表
 */
@EActivity(R.layout.activity_category_all)
public class CategoryAllActivity extends TitleBarActivity {

    @ViewById
    GridView entryGrid;

    @ViewById
    GridView musicGrid;

    @ViewById
    ListView contentList;

    final CategoryAllImageAdapter entryAdapter = new CategoryAllImageAdapter(this);
    final CategoryAllGridAdapter musicCategoryAdapter = new CategoryAllGridAdapter(this, (byte) 0);
    final CategoryAllListAdapter contentCategoryAdapter = new CategoryAllListAdapter(this, (byte) 0);
    /**
     * Width in pixels of a two-column entry image; set in initViews.
     */
    int imageBoundsParams;
    /**
     * Width in pixels of a three-column grid image; set in initViews.
     */
    int adjustViewBoundsParams;
    final ImageConfig imageOptions = new ImageConfig(R.drawable.bg_home_banner_default);
    final ImageConfig imageDisplayOptions = new ImageConfig(R.drawable.bg_home_grid_default);

    @AfterViews
    final void initViews() {
        setTitle("全部分类");
        // Two columns: subtract 30dp from the screen width and halve it. If 30dp is 90 px on a
        // 1080 px screen, (1080 - 90) / 2 = 495.
        imageBoundsParams = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 30.0F)) / 2;
        // Three columns: subtract 40dp and divide by three. If 40dp is 120 px on a 1080 px screen,
        // (1080 - 120) / 3 = 320.
        adjustViewBoundsParams = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 40.0F)) / 3;
        // The widths go into the ImageConfig objects so the adapters can size images to one
        // column.
        imageOptions.width = imageBoundsParams;
        imageDisplayOptions.width = adjustViewBoundsParams;
        entryGrid.setAdapter(entryAdapter);
        entryGrid.setOnItemClickListener(new CategoryAllItemClickListener(this));
        musicGrid.setAdapter(musicCategoryAdapter);
        musicGrid.setOnItemClickListener(new CategoryAllMusicItemClickListener(this));
        contentList.setAdapter(contentCategoryAdapter);
        contentList.setOnItemClickListener(new CategoryAllAudioItemClickListener(this));
        LannorixApiRequester requester = ApiClientProvider.getRequester();
        RequestTask<AllCategory> task = new RequestTask<AllCategory>(getApplicationContext(), requester.client,
                AllCategory.class).request(requester.buildUrl("/category/all"), null);
        // Both flags are set on the task before load, which receives the callback for the result.
        task.cacheFirst = true;
        task.cacheResult = true;
        task.load(new CategoryAllDataCallback(this));
    }
}
