/*
 * Shows a paged list of albums for one category group, filtered by a subcategory picked from a
 * four-column grid. onCreate reads the group from the intent, puts an "all" entry at the front,
 * and gives one SubCategoryAdapter to two grids: one inside the list header and one in the
 * collapsible panel headLayout. It then starts the first page load, and each later pull up from
 * the list end calls loadData again. The scroll callbacks and the toggle button switch the button
 * icon and make the top bar transparent or opaque, depending on whether the header has scrolled
 * away, and they collapse or expand the panel with height animations. listPage and the adapter's
 * selected position decide what each request asks for.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.AlbumGridAdapter2;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.model.SubCategory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CategoryProgramListActivity extends BaseSlidingPanelActivity implements
        AbsListView.OnScrollListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    private int selectedSubIndex;
    private TextView selectedSubText;
    private GridView subCategoryGrid;
    private GridView subCategoryGridHead;
    private View headLayout;
    /**
     * Full height of the subcategory panel. A value of 0 means it has not been measured yet.
     */
    private int cachedHeadHeight;
    private View topBar;
    private int screenHeight;

    PullToRefreshListView listView;
    SubCategoryAdapter subCategoryAdapter;
    CategoryGroup categoryGroup;
    /**
     * Page number passed to getCategoryContent; it starts at 1.
     */
    int listPage = 1;
    View headerView;
    ArrayList<Album> albums = new ArrayList<Album>();
    AlbumGridAdapter2 adapter;
    private AdapterView.OnItemClickListener itemClickListener = new CategoryProgramItemClickListener(this);
    ResponseCallback dataCallback = new ProgramListRequestCallback(this);
    /**
     * Number of list headers, read after headerView is added. A first visible position at or
     * beyond this value means the header has scrolled out of view.
     */
    int headerCount;
    View networkProblemView;
    View loadingView;
    Button toggleSubButton;
    AbsListView.LayoutParams headerLayoutParams;

    /**
     * Reads the height only while the cache is 0. After a collapse animates the panel to 0, the
     * first nonzero height is still cached, so an expand can animate back to it.
     */
    private int getHeadHeight() {
        if (cachedHeadHeight == 0) {
            cachedHeadHeight = headLayout.getHeight();
        }
        return cachedHeadHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.activity_category_program_list);
        listView = (PullToRefreshListView) findViewById(R.id.categoryProgram_lv_pros);
        headerView = LayoutInflater.from(this).inflate(R.layout.head_category_program_list, null);
        subCategoryGrid = (GridView) findViewById(R.id.sub_category);
        subCategoryGridHead = (GridView) headerView.findViewById(R.id.sub_category);
        networkProblemView = headerView.findViewById(R.id.categoryProgram_inc_network_problem);
        loadingView = headerView.findViewById(R.id.categoryProgram_pb_loading);
        selectedSubText = (TextView) findViewById(R.id.categoryProgram_tv_selectedSub);
        toggleSubButton = (Button) findViewById(R.id.categoryProgram_btn_ToggleSub);
        headLayout = findViewById(R.id.categoryProgram_inc_head);
        topBar = findViewById(R.id.categoryProgram_rl_Top);
        // The top bar starts fully transparent while the header shows. The scroll handlers set it
        // to 255 once the header is gone.
        topBar.getBackground().setAlpha(0);

        Intent intent = getIntent();
        // Without the group extra the method returns early, so no adapters are set and nothing is
        // loaded.
        if (intent.getSerializableExtra(CategoryGroup.class.getSimpleName()) == null) {
            return;
        }
        // The default -1 means no subcategory. After "all" is inserted at 0 and the index is
        // incremented, -1 becomes 0 ("all") and a caller's 2 becomes 3, which is the same
        // subcategory.
        selectedSubIndex = getIntent().getIntExtra("selectedSubcategoryIndex", -1);
        categoryGroup = (CategoryGroup) intent
                .getSerializableExtra(CategoryGroup.class.getSimpleName());
        // Inserts into the group's own list, so index 0 is the "all" entry, with id -1, for the
        // adapter and for updateSelectedText.
        categoryGroup.getSubCategories().add(0,
                new SubCategory(-1, getResources().getString(R.string.all)));
        selectedSubIndex++;
        subCategoryAdapter = new SubCategoryAdapter(this, categoryGroup.getSubCategories(), selectedSubIndex);
        // The header grid is set up first because setupGrid sizes every grid from
        // subCategoryGridHead's item count, which is only available once that grid has the
        // adapter.
        setupGrid(subCategoryGridHead);
        setupGrid(subCategoryGrid);
        // The header is added before the adapter is set, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        adapter = new AlbumGridAdapter2(this, albums);
        adapter.setScreenWidth(DisplayUtils.getScreenWidth(this));
        listView.setAdapter(adapter);
        // Only pulling from the end is enabled. That pull drives onPullUpToRefresh paging; pulling
        // down does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadData();
        listView.setOnScrollListener(this);
        headerCount = listView.getRefreshableView().getHeaderViewsCount();
        updateSelectedText(selectedSubIndex);
        networkProblemView.setOnClickListener(new CategoryProgramClickListener(this));
        // The header takes the screen height minus the top bar, the status bar and 80dp. For
        // example, 1920 - 144 - 72 - 240 (80dp at density 3) gives 1464px.
        headerLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight - topBar.getHeight() - DisplayUtils.getStatusBarHeight(getApplicationContext())
                        - DisplayUtils.dpToPx(this, 80.0F));
        headerView.setLayoutParams(headerLayoutParams);
        adapter.listener = new CategoryProgramPlayCallback(this);
    }

    /**
     * Passes the index as the caller counts it, before the "all" entry is added. Pass -1 to select
     * "all".
     */
    public static void start2(Context context, CategoryGroup categoryGroup, int selectedSubcategoryIndex) {
        Intent intent = new Intent(context, CategoryProgramListActivity.class);
        intent.putExtra(CategoryGroup.class.getSimpleName(), categoryGroup);
        intent.putExtra("selectedSubcategoryIndex", selectedSubcategoryIndex);
        context.startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Uses the same icon and alpha logic as onScroll. A touch scroll also collapses an open
        // panel, without the extra list scroll.
        if (listView.getRefreshableView().getFirstVisiblePosition() >= headerCount) {
            if (headLayout.getVisibility() != View.VISIBLE || headLayout.getHeight() == 0) {
                toggleSubButton.setBackgroundResource(R.drawable.slidedown);
                topBar.getBackground().setAlpha(255);
            }
        } else {
            toggleSubButton.setBackgroundResource(R.drawable.slideup);
            topBar.getBackground().setAlpha(0);
        }
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                if (headLayout.getVisibility() == View.VISIBLE && headLayout.getHeight() > 0) {
                    collapseSubCategory(false);
                }
                break;
        }
    }

    /**
     * Runs on every scroll frame, so the icon and top-bar alpha follow the header's visibility
     * continuously.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (listView.getRefreshableView().getFirstVisiblePosition() >= headerCount) {
            if (headLayout.getVisibility() != View.VISIBLE || headLayout.getHeight() == 0) {
                toggleSubButton.setBackgroundResource(R.drawable.slidedown);
                topBar.getBackground().setAlpha(255);
            }
        } else {
            toggleSubButton.setBackgroundResource(R.drawable.slideup);
            topBar.getBackground().setAlpha(0);
        }
    }

    @Override
    public final void onPullDownToRefresh() { // 下拉刷新
    }

    @Override
    public final void onPullUpToRefresh() { // 上拉加载
        // Each pull up requests the page currently held in listPage.
        loadData();
    }

    final void loadData() {
        networkProblemView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Asks for 20 items for the category and the selected subcategory id. The "all" entry
        // sends -1. The result arrives in dataCallback.
        ApiClientProvider.getInstance().getCategoryContent(this, categoryGroup.getCategory().getId(), subCategoryAdapter.subCategories.get(subCategoryAdapter.selectedPosition).getId(), listPage, 20, 2, dataCallback);
    }

    /**
     * Animates the panel from its cached height down to 0. When smooth is true, the list also
     * scrolls by the same amount so the content does not jump.
     */
    final void collapseSubCategory(boolean smooth) {
        if (headLayout.getHeight() != 0 && headLayout.getVisibility() == View.VISIBLE) {
            DisplayUtils.animateHeight(headLayout, getHeadHeight(), 0);
            if (smooth) {
                listView.getRefreshableView().smoothScrollBy(getHeadHeight(), 200);
            }
            toggleSubButton.setBackgroundResource(R.drawable.slidedown);
            topBar.getBackground().setAlpha(255);
        }
    }

    /**
     * If the header is still visible, scrolls to the first album row with a -10px offset. If the
     * header is gone: an open panel is collapsed; a closed panel is expanded and the list is
     * scrolled back up by its height when past the first row; exactly at the first row, the list
     * scrolls to the top.
     */
    public void toggleSubCateGv(View v) {
        if (listView.getRefreshableView().getFirstVisiblePosition() >= headerCount) {
            if (headLayout.getVisibility() == View.VISIBLE && headLayout.getHeight() != 0) {
                collapseSubCategory(true);
            } else if (listView.getRefreshableView().getFirstVisiblePosition() > headerCount) {
                if (headLayout.getHeight() == 0 || headLayout.getVisibility() != View.VISIBLE) {
                    DisplayUtils.animateHeight(headLayout, 0, getHeadHeight());
                    headLayout.setVisibility(View.VISIBLE);
                    listView.getRefreshableView().smoothScrollBy(-getHeadHeight(), 200);
                    toggleSubButton.setBackgroundResource(R.drawable.slideup);
                    topBar.getBackground().setAlpha(0);
                }
            } else {
                scrollToTop();
            }
        } else {
            scrollListTo(headerCount, -10);
            toggleSubButton.setBackgroundResource(R.drawable.slidedown);
        }
    }

    /**
     * Position 0 is the inserted "all" entry, so the category's own title is shown instead.
     */
    void updateSelectedText(int position) {
        if (position == 0) {
            selectedSubText.setText(categoryGroup.getCategory().getTitle());
            return;
        }
        SubCategory object = subCategoryAdapter.getSubCategory(position);
        selectedSubText.setText(object.getTitle());
    }

    final void scrollToTop() {
        scrollListTo(0, 0);
        toggleSubButton.setBackgroundResource(R.drawable.slideup);
    }

    /**
     * smoothScrollToPositionFromTop needs API 11. Older devices jump to the position instead.
     */
    private void scrollListTo(int position, int shift) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.getRefreshableView().smoothScrollToPositionFromTop(position, shift);
        } else {
            listView.getRefreshableView().setSelectionFromTop(position, shift);
        }
    }

    /**
     * Sizes the grid to fit all rows. For example, text 16px plus 2×8px padding gives 32, plus
     * 2×4px spacing gives a 40px row; 6 entries need ceil(6/4) = 2 rows, so the grid is 80px.
     */
    private void setupGrid(GridView grid) {
        grid.setAdapter(subCategoryAdapter);
        grid.setOnItemClickListener(itemClickListener);
        Resources resources = getResources();
        grid.setNumColumns(4);
        float itemHeight = resources.getDimension(R.dimen.text_size_h3)
                + resources.getDimension(R.dimen.sub_cate_item_text_padding) * 2;
        int rowHeight = (int) (itemHeight + resources
                .getDimension(R.dimen.sub_cate_grid_vertical_spacing) * 2);
        int gridHeight = (int) (rowHeight * Math.ceil(subCategoryGridHead.getCount()
                / 4.0F));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, gridHeight);
        grid.setLayoutParams(layoutParams);
    }
}
