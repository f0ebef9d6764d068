/*
 * Base class for list screens with an edit mode. The title bar's edit button shows the manage bar
 * and the done button hides it. While the bar is visible, item taps go to onItemSelected and the
 * back key acts as done. Subclasses supply delete, item-selection and select-all handling, and
 * call updateDeleteCount to keep the delete label and the select-all box current.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.EmptyStateView;

abstract class ManageListActivity extends TitleBarActivity {
    protected EmptyStateView emptyState;
    protected View doneButton;
    private RelativeLayout container;
    protected ListView listView;
    /**
     * When false, back leaves the screen even while edit mode is on.
     */
    private boolean interceptBack = true;
    protected ManageBarHolder manageBar;

    protected final boolean isManageBarShown() {
        return this.manageBar.getRootView().getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through TitleBarActivity's override, so the layout is placed below the title
        // bar.
        setContentView(R.layout.activity_common_manage_list);
        this.titleBar.setRightImageButton(R.drawable.nav_ico_edit, new ManageEditClickListener(this));
        // The done button is kept in a field so that back can trigger it through performClick.
        this.doneButton = this.titleBar.setRightTextButton("\u5b8c\u6210", new ManageDoneClickListener(this));
        this.titleBar.setRightButtonsVisible(true, false);
        this.container = (RelativeLayout) findViewById(R.id.baseManageContainer);
        this.manageBar = new ManageBarHolder(this, findViewById(R.id.layoutManage));
        this.manageBar.hide();
        this.emptyState = new EmptyStateView(findViewById(R.id.layoutEmpty), this);
        this.emptyState.showLoading();
        this.listView = (ListView) findViewById(R.id.listView);
        // With an empty view set, ListView shows the loading or empty layout whenever the adapter
        // is absent or has no items.
        this.listView.setEmptyView(this.emptyState.getRootView());
        this.listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (this.interceptBack && isManageBarShown()) {
            this.doneButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Added views go into the manage container rather than the window root; container is set
        // in onCreate, so this must not be called before then.
        this.container.addView(view, params);
    }

    protected void notifyListChanged(boolean hasItems) {
        if (this.listView.getAdapter() != null) {
            ((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
        }
    }

    protected void updateDeleteCount(int count) {
        this.manageBar.deleteText.setText("\u5220\u9664");
        if (count > 0) {
            TextView textView = this.manageBar.deleteText;
            textView.append("(" + count + ")");
        }
        // The adapter must be non-null here. For example, with 5 items a count of 3 appends (3) to
        // the label and leaves the box unchecked, 5 checks it, and 0 appends nothing.
        this.manageBar.setSelectAllChecked(count >= this.listView.getAdapter().getCount());
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    protected abstract void onDeleteClicked();

    protected abstract void onItemSelected(int position);

    protected abstract void onSelectAllChanged(boolean selected);
}
