/*
 * Subclass of DownloadingActivity that wires up its views and download data once the layout is
 * set. onCreate swaps in this activity's own OnViewChangedNotifier while init_ registers the
 * activity as a listener and the superclass runs, then restores the previous notifier and sets the
 * layout. Each setContentView overload fires that notifier, which calls onViewChanged.
 * onViewChanged looks up the views and attaches click handlers. It then builds a left title and a
 * right manage button on the action bar, queries the download provider into a cursor watched by a
 * content observer, hands the cursor to a DownloadingAdapter, and binds DownloadService.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.DownloadingAdapter;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.car.widget.ListViewCompat;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.lannorix.lib.providers.downloads.DownloadService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadingActivity_
    extends DownloadingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; the registration made in init_ lands here, and
     * setContentView fires it so onViewChanged runs after the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only while init_ and super.onCreate run, so registration
        // goes to this activity's notifier; the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate so the notify inside setContentView reaches onViewChanged with
        // registration done; each later setContentView call runs onViewChanged again.
        setContentView(R.layout.activity_downloading);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Entry point for starting this activity through a DownloadingActivityIntentBuilder given the
     * caller's context.
     */
    public static DownloadingActivityIntentBuilder create(Context context) {
        return new DownloadingActivityIntentBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first back press (repeat count 0) is forwarded to onBackPressed
        // here; in every case the key still goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        actionBar = ((CarActionBar) hasViews.findViewById(R.id.actionBar));
        listView = ((ListViewCompat) hasViews.findViewById(R.id.listView));
        selectAllView = ((TextView) hasViews.findViewById(R.id.tvSelectAll));
        manageLayout = ((LinearLayout) hasViews.findViewById(R.id.layoutManage));
        deleteView = ((TextView) hasViews.findViewById(R.id.tvDelete));
        downloadAllView = ((TextView) hasViews.findViewById(R.id.tvDownloadAll));
        View view_cancel = hasViews.findViewById(R.id.tvCancel);
        // Click handlers are attached only to views the layout actually contains, so tvCancel,
        // tvSelectAll and tvDelete may be absent without error.
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DownloadingActivity_.this.onCancelManagementButtonClicked();
                }

            }
            );
        }
        if (selectAllView!= null) {
            selectAllView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DownloadingActivity_.this.onSelectAllButtonClicked();
                }

            }
            );
        }
        if (deleteView!= null) {
            deleteView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    DownloadingActivity_.this.onDeleteButtonClicked();
                }

            }
            );
        }
        // 在标题栏左侧添加标题文字
        CarActionBar bar = this.actionBar;
        String title = getString(R.string.downloading_left);
        CarActionBar.ViewPosition position = CarActionBar.ViewPosition.LEFT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(bar.context);
        textView.setText(title);
        textView.setLayoutParams(params);
        textView.setTextColor(bar.getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(10, 10, 10, 10);
        textView.setOnClickListener(null);
        // position is fixed to LEFT just above, so the label always goes into bar.leftLayout and
        // the else branch is not reached.
        if (CarActionBar.ViewPosition.LEFT == position) {
            bar.leftLayout.addView(textView);
        } else {
            bar.rightLayout.addView(textView);
        }
        // The label is kept as titleView and gets its real click listener, replacing the null one
        // set while it was built.
        titleView = textView;
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        titleView.setOnClickListener(new DownloadingTitleClickListener(this));
        // addImageButton returns the created button, kept as manageButton so its click listener
        // can be set.
        manageButton = this.actionBar.addImageButton(R.drawable.btn_manage_unpress, null, CarActionBar.ViewPosition.RIGHT);
        manageButton.setOnClickListener(new DownloadingManageClickListener(this));
        // downloadAllView, listView, manageLayout and actionBar are used without null checks, so
        // the layout must contain them.
        downloadAllView.setOnClickListener(new DownloadingDownloadAllClickListener(this));
        String[] selectionArgs = {"20"};
        // Selects provider rows whose status is below 20, lowest status first; a null cursor skips
        // startManagingCursor but is still handed to the adapter.
        cursor = getContentResolver().query(DownloadProvider.CONTENT_URI, null, "status < ? ", selectionArgs, "status ASC ");
        if (cursor != null) {
            startManagingCursor(cursor);
        }
        contentObserver = new DownloadingContentObserver(this);
        // notifyForDescendants is true, so the observer also hears changes under child URIs of the
        // provider.
        getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true, contentObserver);
        adapter = new DownloadingAdapter(this, cursor);
        adapter.checkListener = new DownloadingAdapterListener(this);
        adapter.host = this;
        adapter.actionListener = new DownloadingAdapterCallback(this);
        // The status listener is set on the DownloadingAdapter class itself, not on this adapter
        // instance.
        DownloadingAdapter.setStatusListener(new DownloadingStatusListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DownloadingItemClickListener(this));
        // The management bar starts hidden.
        manageLayout.setVisibility(View.GONE);
        // BIND_AUTO_CREATE starts DownloadService if it is not running; serviceConnection comes
        // from the superclass.
        bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

}
