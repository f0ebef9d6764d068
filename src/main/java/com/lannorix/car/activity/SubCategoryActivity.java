/*
 * Shows the albums of one category, filtered by a chosen sub-category, in a pull-to-refresh list.
 * Two grids offer the sub-categories: one sits in the list header and one in a collapsible head
 * layout above the list. onCreate binds the views, reads the "category" extra and asks the API for
 * sub-categories with a SubCategoryCallback; initContent then builds the adapters, sizes the
 * header and loads the first album page. initContent must run before loadAlbums, the scroll
 * callbacks or updateSelectedTitle with a nonzero index, because those read subCategoryAdapter and
 * headerCount, which it sets. The scroll callbacks and toggleSubCateGv keep the toggle icon and
 * the top bar alpha in step with whether the list header has scrolled off screen.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.AlbumGridAdapter2;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.model.SubCategory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;

/**
 * 二级分类页面
 */
public class SubCategoryActivity extends BaseSlidingPanelActivity implements
OnScrollListener, OnRefreshListener2<ListView> {

	/**
	 * Holds the category from the intent; initContent reads its sub-categories to fill both grids.
	 */
	CategoryGroup categoryGroup = new CategoryGroup();
	/**
	 * Page number sent to getCategoryContent; resetPage puts it back to 1.
	 */
	int listPage = 1;
	/**
	 * Screen height in pixels, captured in onCreate and used by initContent to size the list
	 * header.
	 */
	int screenHeight;
	AlbumGridAdapter2 albumAdapter;
	ArrayList<Album> albums = new ArrayList<Album>();

	GridView headerSubGrid;
	/**
	 * Number of list header views. A first visible position at or beyond this value means the
	 * header has scrolled off.
	 */
	int headerCount;
	AbsListView.LayoutParams headerLayoutParams;
	View headerView;
	private View headLayout;
	View networkProblemView;
	View loadingView;
	private TextView selectedSubTitle;
	Button toggleSubButton;
	PullToRefreshListView listView;
	GridView subCategoryGrid;
	SubCategoryAdapter2 subCategoryAdapter;
	/**
	 * Index of the chosen sub-category, starting at 0. Index 0 shows the parent category's title
	 * rather than a sub-category's.
	 */
	int selectedPosition;
	View topBar;

	/**
	 * One callback instance is reused for every album page request.
	 */
	private ResponseCallback loadCallback = new SubCategoryLoadCallback(this);

	private OnItemClickListener gridItemClickListener = new SubCategoryItemClickListener(this);

	/**
	 * Cached head layout height; 0 means not measured yet.
	 */
	private int headHeight;

	/**
	 * Static entry point so that classes outside this one can reach the private
	 * updateSelectedTitle.
	 */
	static void showSelectedTitle(SubCategoryActivity activity, int index) {
		activity.updateSelectedTitle(index);
	}

	// 初始化子分类网格和专辑列表
	static void initContent(SubCategoryActivity activity) {
		// Both grids share this one adapter, so they show the same items and the same highlighted
		// position.
		activity.subCategoryAdapter = new SubCategoryAdapter2(activity,
				activity.categoryGroup.getSubCategories(), activity.selectedPosition);
		activity.setupGrid(activity.headerSubGrid);
		activity.setupGrid(activity.subCategoryGrid);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		activity.listView.getRefreshableView().addHeaderView(activity.headerView);
		activity.listView.setShowIndicator(false);
		activity.listView.setOnRefreshListener(activity);
		activity.albumAdapter = new AlbumGridAdapter2(activity, activity.albums);
		activity.albumAdapter.setScreenWidth(DisplayUtils.getScreenWidth(activity));
		activity.listView.setAdapter(activity.albumAdapter);
		// Only a pull at the bottom triggers a refresh, and that routes to onPullUpToRefresh; the
		// pull-down handler is empty.
		activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		activity.loadAlbums();
		activity.listView.setOnScrollListener(activity);
		// Read after addHeaderView so that the count includes the header just added.
		activity.headerCount = activity.listView.getRefreshableView().getHeaderViewsCount();
		activity.updateSelectedTitle(activity.selectedPosition);
		activity.networkProblemView.setOnClickListener(new SubCategoryClickListener(activity));
		// The header fills the screen minus the top bar, the status bar and 80dp. For example,
		// 1920 − 150 − 75 − 240 (80dp at density 3) = 1455 px. topBar.getHeight() is 0 if layout
		// has not run yet.
		activity.headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				activity.screenHeight - activity.topBar.getHeight()
						- DisplayUtils.getStatusBarHeight(activity.getApplicationContext())
						- DisplayUtils.dpToPx(activity, 80.0F));
		activity.headerView.setLayoutParams(activity.headerLayoutParams);
		activity.albumAdapter.listener = new SubCategoryProgramCallback(activity)::onProgram;
	}

	/**
	 * Collapses the head layout without scrolling the list.
	 */
	static void collapseHeaderWithoutScroll(SubCategoryActivity activity) {
		activity.collapseHeader(false);
	}

	/**
	 * Resets paging and returns the new page number, 1.
	 */
	static int resetPage(SubCategoryActivity activity) {
		activity.listPage = 1;
		return 1;
	}

	/**
	 * Measures lazily and keeps the first nonzero height, because collapsing animates the live
	 * height to 0 and expanding needs the original size. If the layout is still unmeasured (0),
	 * the next call tries again.
	 */
	private int getHeadHeight() {
		if (headHeight == 0) {
			headHeight = headLayout.getHeight();
		}
		return headHeight;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		setContentView(R.layout.activity_category_program_list);
		listView = (PullToRefreshListView)findViewById(R.id.categoryProgram_lv_pros);
		// Inflated with no parent; initContent gives it explicit AbsListView layout params later.
		headerView = LayoutInflater.from(this).inflate(R.layout.head_category_program_list, null);
		subCategoryGrid = (GridView)findViewById(R.id.sub_category);
		// Both grids use the id sub_category. The activity lookup finds the one in the content
		// layout, because headerView is not attached to the window yet.
		headerSubGrid = (GridView)headerView.findViewById(R.id.sub_category);
		networkProblemView = headerView.findViewById(R.id.categoryProgram_inc_network_problem);
		loadingView = headerView.findViewById(R.id.categoryProgram_pb_loading);
		selectedSubTitle = (TextView)findViewById(R.id.categoryProgram_tv_selectedSub);
		toggleSubButton = (Button)findViewById(R.id.categoryProgram_btn_ToggleSub);
		headLayout = findViewById(R.id.categoryProgram_inc_head);
		topBar = findViewById(R.id.categoryProgram_rl_Top);
		// The top bar starts fully transparent and becomes opaque only once the header has
		// scrolled away and the head layout is collapsed.
		topBar.getBackground().setAlpha(0);
		Intent intent = getIntent();
		categoryGroup.setCategory((Category) intent.getSerializableExtra("category"));
		selectedPosition = 0;

		// The sub-category request runs first; album loading needs the sub-category adapter that
		// initContent builds from its result.
		final LannorixApiRequester api = ApiClientProvider.getApi();
		api.getSubCategories(this, categoryGroup.getCategory().getId(),
				new SubCategoryCallback(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view,int scrollState) {
		// Header off screen: show the "slide down" icon and an opaque bar, but only if the head
		// layout is hidden or collapsed to 0. Header visible: show "slide up" and a transparent
		// bar.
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
		// When a finger drag starts, an expanded head layout is collapsed without an extra list
		// scroll.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (headLayout.getVisibility() == View.VISIBLE && headLayout.getHeight() > 0) {
				collapseHeader(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Same icon and bar rule as onScrollStateChanged, applied on every scroll frame.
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

	/**
	 * Empty because the list only allows pulling from the end.
	 */
	@Override
	public final void onPullDownToRefresh() {
	}

	@Override
	public final void onPullUpToRefresh() {
		loadAlbums();
	}

	/**
	 * Hides the network-problem view, shows the spinner, then requests page listPage with 20 items
	 * for the parent category and the adapter's selected sub-category. The adapter's items must
	 * not be empty, because get throws an exception on a bad index.
	 */
	final void loadAlbums() {
		networkProblemView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		final LannorixApiRequester api = ApiClientProvider.getApi();
		api.getCategoryContent(this, categoryGroup.getCategory().getId(), subCategoryAdapter.items.get(subCategoryAdapter.selectedIndex).getId(),
				listPage, 20, 2, loadCallback);
	}

	/**
	 * Does nothing if the head layout is already collapsed or hidden. Otherwise it animates the
	 * height from its cached value to 0. With smoothScroll set, it also scrolls the list by the
	 * same h pixels over 200 ms.
	 */
	final void collapseHeader(boolean smoothScroll) {
		if (headLayout.getHeight() == 0 || headLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		int h = getHeadHeight();
		DisplayUtils.animateHeight(headLayout, h, 0);
		if (smoothScroll) {
			listView.getRefreshableView().smoothScrollBy(h, 200);
		}
		toggleSubButton.setBackgroundResource(R.drawable.slidedown);
		topBar.getBackground().setAlpha(255);
	}

	/**
	 * layout 的 onclick
	 */
	public void toggleSubCateGv(View view) {

		// There are four cases. If the header is off screen and the head layout is expanded,
		// collapse it. If the first visible item is beyond headerCount and the head is collapsed,
		// expand it. If the first visible item equals headerCount, scroll to the top. If the
		// header is on screen, scroll to the first album row.
		if (listView.getRefreshableView().getFirstVisiblePosition() >= headerCount) {
			if (headLayout.getVisibility() == View.VISIBLE && headLayout.getHeight() != 0) {
				collapseHeader(true);
			} else {
				if (listView.getRefreshableView().getFirstVisiblePosition() > headerCount) {
					if (headLayout.getHeight() == 0 || headLayout.getVisibility() != View.VISIBLE) {
						// The cached height is needed here, because the layout's live height is 0
						// while collapsed. The list scrolls back by that same height over 200 ms.
						DisplayUtils.animateHeight(headLayout, 0, getHeadHeight());
						headLayout.setVisibility(View.VISIBLE);
						listView.getRefreshableView().smoothScrollBy(-getHeadHeight(), 200);
						toggleSubButton.setBackgroundResource(R.drawable.slideup);
						topBar.getBackground().setAlpha(0);
					}
				} else {
					scrollToTop();
				}
			}
		} else {
			// The −10 offset puts the first album row 10 px above the list top, just past the
			// header.
			scrollToPosition(headerCount, -10);
			toggleSubButton.setBackgroundResource(R.drawable.slidedown);
		}
	}

	private void updateSelectedTitle(int index) {
		// Position 0 stands for the whole category, so its title comes from the parent rather than
		// the adapter.
		if (index == 0) {
			selectedSubTitle.setText(categoryGroup.getCategory().getTitle());
		} else {
			SubCategory s = subCategoryAdapter.getSubCategory(index);
			selectedSubTitle.setText(s.getTitle());
		}
	}

	final void scrollToTop() {
		scrollToPosition(0, 0);
		toggleSubButton.setBackgroundResource(R.drawable.slideup);
	}

	private void scrollToPosition(int position, int offset) {
		// Smooth scrolling is used on API 11 and later; older versions jump straight to the row.
		if (Build.VERSION.SDK_INT >= 11) {
			listView.getRefreshableView().smoothScrollToPositionFromTop(position, offset);
		} else {
			listView.getRefreshableView().setSelectionFromTop(position, offset);
		}
	}

	/**
	 * Fixes the grid's height so that every row shows at once. itemHeight = text size + 2 ×
	 * padding, and rowHeight = 2 × vertical spacing + itemHeight, truncated. Example: text 18,
	 * padding 10, spacing 6 gives a row of 50; with 10 items, ceil(10/4) = 3 rows = 150 px.
	 */
	private void setupGrid(GridView grid) {
		grid.setAdapter(subCategoryAdapter);
		grid.setOnItemClickListener(gridItemClickListener);
		Resources res = getResources();
		grid.setNumColumns(4);

		float itemHeight = res.getDimension(R.dimen.text_size_h3)
				+ res.getDimension(R.dimen.sub_cate_item_text_padding) * 2;
		int rowHeight = (int) (res.getDimension(R.dimen.sub_cate_grid_vertical_spacing) * 2 + itemHeight);
		double rows = Math.ceil(((float) headerSubGrid.getCount()) / 4.0f);
		int height = (int) (rowHeight * rows);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		// RelativeLayout params, so each grid's parent must be a RelativeLayout.
		grid.setLayoutParams(layoutParams);
	}
}
