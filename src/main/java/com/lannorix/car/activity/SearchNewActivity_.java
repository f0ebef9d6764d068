/*
 * Extends the search screen so that, once a layout is set, its views are looked up and wired: a
 * keyword field, a history list and a tabbed pager of result fragments. onCreate makes this
 * class's own view-change notifier current while the parent's onCreate runs, so listeners
 * registered then land on it. It then restores the previous notifier and only after that sets the
 * layout. Each setContentView overload calls notifyViewChanged, which calls back into
 * onViewChanged, so the view fields are filled only once a layout exists.
 */
package com.lannorix.car.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.AppConfig;
import com.lannorix.car.fragment.BaseSearchResultFragment;
import com.lannorix.car.viewpagerindicator.ScrollTabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchNewActivity_ extends SearchNewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // the parent's onCreate has returned.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the layout here fires onViewChanged through the overloads below, after the
        // parent's onCreate has finished.
        setContentView(R.layout.activity_search_new);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static SearchNewActivityIntentBuilder createBuilder(Fragment fragment)
    {
        return new SearchNewActivityIntentBuilder(fragment);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Before SDK level 5 the platform does not call onBackPressed itself, so a first,
        // non-repeated back press is routed to it here; the key event still goes on to the parent.
        if (SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void onViewChanged(HasViews hasviews)
    {
        searchEditText = (EditText)hasviews.findViewById(R.id.etKeyword);
        indicator = (ScrollTabPageIndicator)hasviews.findViewById(R.id.indicator);
        viewPager = (ViewPager)hasviews.findViewById(R.id.viewPager);
        historyList = (ListView)hasviews.findViewById(R.id.listHistory);
        View view = hasviews.findViewById(R.id.ivNavBack);
        if (view != null)
            view.setOnClickListener(new SearchActivityClickListener(this));
        if (searchEditText != null)
            searchEditText.setOnClickListener(new SearchActivityClickForwarder(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The keyboard runnable goes onto the field's message queue and runs 640 ms after binding,
        // not at once.
        searchEditText.postDelayed(new ShowKeyboardRunnable(this), 640L);
        historyAdapter = new SearchHistoryAdapter(this, this);
        // History is read from AppConfig only here, when views are bound.
        historyAdapter.addAll(AppConfig.getInstance().getSearchHistory());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new SearchItemClickListener(this));
        // The flag defaults to true when unset, which gives four result pages of types 1 to 4;
        // when it is false only types 2 and 3 are used. titleIds is always built in the same order
        // and length as fragments, so index i pairs a page with its title.
        if (AppConfig.getInstance().getBoolean("keyShowSearchBox", true))
        {
            fragments = (new BaseSearchResultFragment[] {
                BaseSearchResultFragment.createFragment(1), BaseSearchResultFragment.createFragment(2), BaseSearchResultFragment.createFragment(3), BaseSearchResultFragment.createFragment(4)
            });
            titleIds = (new int[] {
                R.string.search_fragment_music, R.string.search_fragment_audio, R.string.search_fragment_album, R.string.search_fragment_song
            });
        } else
        {
            fragments = (new BaseSearchResultFragment[] {
                BaseSearchResultFragment.createFragment(2), BaseSearchResultFragment.createFragment(3)
            });
            titleIds = (new int[] {
                R.string.search_fragment_audio, R.string.search_fragment_album
            });
        }
        pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
        // A limit of 4 keeps every page alive, since no more than four pages are ever created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        indicator.setBackgroundColor(Color.TRANSPARENT);
        // The pager already has its adapter when it is handed to the indicator, and page changes
        // are observed through the indicator.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new SearchPageChangeListener(this));
    }

}
