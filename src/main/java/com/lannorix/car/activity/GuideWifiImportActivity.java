/*
 * Holds the pager, indicator, adapter and guide list for a WiFi import guide.
 * GuideWifiImportActivity_ reads guideEntries from the intent, binds both views and fills the
 * pager with an adapter over that list.
 */
package com.lannorix.car.activity;

import android.support.v4.view.ViewPager;

import com.lannorix.car.R;
import com.lannorix.car.adapter.WifiImportPagerAdapter;
import com.lannorix.car.bean.GuideEntry;
import com.lannorix.car.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Description : guide for WiFi import
 * 
 * 
 */
@EActivity(R.layout.activity_guide_wifi)
public class GuideWifiImportActivity extends TitleBarActivity {

	@ViewById
	ViewPager viewPager;
	@ViewById
	CirclePageIndicator indicator;

	WifiImportPagerAdapter pagerAdapter;

	/**
	 * Read from the intent extra keyed guideEntries as a Serializable list.
	 */
	@Extra
	List<GuideEntry> guideEntries;
}
