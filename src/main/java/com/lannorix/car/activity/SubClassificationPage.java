/*
 * Lists albums for a root category, filtered by a sub-category chosen from a
 * SingleLineMultiLineView strip. A banner pager shows only while the first sub-category is
 * selected. Fields marked @Extra and @ViewById are filled by the subclass SubClassificationPage_,
 * which also creates emptyState and starts the banner and sub-category requests. Choosing a
 * sub-category resets listPage to 1 and loads. Pulling up advances the page unless the last stored
 * result reports no next page. loadAlbums needs the category in categoryGroup, selectedSubCategory
 * and emptyState to be set first.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.BannerAdapter;
import com.lannorix.car.adapter.ThreeColumnAlbumAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.viewpagerindicator.CirclePageIndicator;
import com.lannorix.car.widget.ChildViewPager;
import com.lannorix.car.widget.EmptyStateView;
import com.lannorix.car.widget.OnLineItemClickListener;
import com.lannorix.car.widget.SingleLineMultiLineView;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.lib.api2.model2.Category;
import com.lannorix.lib.api2.model2.CategoryGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 二级分类页面
 */
@EActivity(R.layout.activity_category_sub)
public class SubClassificationPage extends BaseSlidingPanelActivity implements
		OnClickListener, OnLineItemClickListener, OnRefreshListener2<ListView> {
	// 根分类
	@Extra
	Category category;
	// 上报数据类型
	@Extra
	Constants.TrackType trackType;
	// 两级分类内容页
	@ViewById
	PullToRefreshListView listView;
	@ViewById
	GridView gridView;
	@ViewById
	SingleLineMultiLineView singleLineView;
	@ViewById
	ImageView slideIcon;
	// title
	@ViewById
	View titleBar;
	/**
	 * The banner views stay null until initBannerViews runs; selectSubCategory checks for that.
	 */
	View bannerView;
	ChildViewPager bannerPager;
	CirclePageIndicator bannerIndicator;
	ThreeColumnAlbumAdapter albumAdapter;
	/**
	 * Last page result received. While it is null, a pull-up always requests the next page.
	 */
	ResultList<Album> pageData;
	EmptyStateView emptyState;
	CategoryGroup categoryGroup = new CategoryGroup();
	ArrayList<Album> albums = new ArrayList<Album>();
	/**
	 * Page number sent to getCategoryContent, starting at 1.
	 */
	int listPage = 1;
	BannerAdapter channelAdapter = new BannerAdapter(this);
	private SubCategory selectedSubCategory;

	private final float scaleRatio = 0.5f;

	/**
	 * One callback instance is shared by every album page request.
	 */
	ResponseCallback loadCallback = new SubClassificationListCallback(
			this);

	/**
	 * Static entry point that selects the first sub-category, the one with the banner.
	 */
	static void selectFirstSubCategory(SubClassificationPage page) {
		page.selectSubCategory(0);
	}

	/**
	 * Inflates the banner layout with no parent and keeps references to its pager and indicator.
	 */
	static void initBannerViews(SubClassificationPage page) {
		page.bannerView = View.inflate(page, R.layout.banner, null);
		page.bannerPager = (ChildViewPager) page.bannerView.findViewById(R.id.bannerScrollViewPager);
		page.bannerIndicator = (CirclePageIndicator) page.bannerView.findViewById(R.id.bannerCirclePageIndicator);
	}

	@Override
	public final void onItemClick(int position) {
		selectSubCategory(position);
		// log事件
		DisplayUtils.trackWithTags(
				"subClassificationPage",
				"channelClick",
				this,
				trackType.getIntValue() + "_"
						+ categoryGroup.getSubCategories().get(position).getId());
	}

	/**
	 * 选择标签
	 *
	 * @param position
	 */
	private void selectSubCategory(int position) {

		singleLineView.setOnItemClickListener(null);
		// 隐藏或显示轮播图
		if (bannerPager != null && bannerIndicator != null)
			if (position == 0) {
				bannerPager.setVisibility(View.VISIBLE);
				bannerIndicator.setVisibility(View.VISIBLE);
			} else {
				bannerPager.setVisibility(View.GONE);
				bannerIndicator.setVisibility(View.GONE);
			}

		// position must be within the sub-category list, or get throws IndexOutOfBoundsException.
		singleLineView.setSelectedPosition(position);
		selectedSubCategory = categoryGroup.getSubCategories().get(position);
		// A new filter always restarts at page 1.
		listPage = 1;
		loadAlbums();
	}

	@Override
	public void onClick(View view) {
		// Only the sub_slide icon is handled. It switches the strip between single-line and
		// multi-line, and is ignored while there are no sub-categories.
		switch (view.getId()) {
		case R.id.sub_slide:
			if (categoryGroup == null
					|| DisplayUtils.isEmpty(categoryGroup.getSubCategories())) {
				return;
			}

			// The icon follows the new state: single line shows the "slide down" icon, multiple
			// lines show "slide up".
			singleLineView.setSingleLine(!singleLineView.singleLine);
			if (singleLineView.singleLine) {
				slideIcon.setImageResource(R.drawable.slide_down_white);
			} else {
				slideIcon.setImageResource(R.drawable.slide_up_white);
			}
			break;
		}
	}

	@Override
	public final void onPullDownToRefresh() {
	}

	@Override
	public final void onPullUpToRefresh() {
		// On the last page, no request is made; a ListRefreshRunnable is posted to run after 1000
		// ms instead.
		if (null != pageData && !pageData.hasNext()) {
			listView.postDelayed(new ListRefreshRunnable(this), 1000);
			return;
		}
		// The page advances before the request, so the first pull-up after a selection asks for
		// page 2.
		listPage++;
		if (pageData != null)
			new StringBuilder("onPullUpToRefresh, pageData.hasNext(): ")
					.append(pageData.hasNext());
		loadAlbums();
	}

	/**
	 * Shows the loading state, then requests 21 albums of page listPage for the selected
	 * sub-category.
	 */
	private void loadAlbums() {
		emptyState.showLoading();
		final LannorixApiRequester api = ApiClientProvider.getApi();
		api.getCategoryContent(this, categoryGroup.getCategory().getId(),
				selectedSubCategory.getId(), listPage, 21, 2, loadCallback);
	}
}
