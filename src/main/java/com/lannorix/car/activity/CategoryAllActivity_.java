/*
 * Binds CategoryAllActivity's views. onCreate swaps in this activity's notifier around
 * super.onCreate and then inflates the layout. Each setContentView override notifies that
 * notifier, which calls onViewChanged. onViewChanged binds the two grids and the list by id and
 * then runs initViews. intentBuilder gives callers a CategoryAllActivityBuilder for starting the
 * screen.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.lannorix.car.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryAllActivity_ extends CategoryAllActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Static factory, so callers need no instance to build the launch intent.
     */
    public static CategoryAllActivityBuilder intentBuilder(Context context) {
        return new CategoryAllActivityBuilder(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration goes to the notifier swapped in here; the previous one is restored after
        // super.onCreate so later code uses it again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override still notifies onViewChangedNotifier_, so
        // initViews runs right after inflation.
        setContentView(R.layout.activity_category_all);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // All three fields must be set before initViews, which uses each of them; a missing id
        // would leave that field null.
        entryGrid = (GridView) hasViews.findViewById(R.id.entryGrid);
        musicGrid = (GridView) hasViews.findViewById(R.id.musicGrid);
        contentList = (ListView) hasViews.findViewById(R.id.contentList);
        initViews();
    }
}
