/*
 * Holds the edit-mode bar, with a select-all box and a delete option, and sends taps on them to
 * the owning list activity.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

public final class ManageBarHolder extends BaseViewHolder implements View.OnClickListener {
    final ManageListActivity owner;
    /**
     * This initializer runs after super(rootView) and before the constructor body, so the box
     * exists when its listener is set below.
     */
    private final FrameLayout selectAllBox = ((FrameLayout) findViewById(R.id.optionSelectAll));
    public final TextView deleteText;

    public ManageBarHolder(ManageListActivity owner, View rootView) {
        super(rootView);
        this.owner = owner;
        this.selectAllBox.setOnClickListener(this);
        findViewById(R.id.optionDelete).setOnClickListener(this);
        this.deleteText = (TextView) findViewById(R.id.tvDel);
    }

    /**
     * Changes only the box's selected look and does not call onSelectAllChanged, so the activity
     * can update it without triggering itself again.
     */
    public final void setSelectAllChecked(boolean selected) {
        this.selectAllBox.setSelected(selected);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.optionSelectAll:
                // The state is toggled first so the owner gets the new value; for example, an
                // unselected box becomes selected and true is passed.
                this.selectAllBox.setSelected(!this.selectAllBox.isSelected());
                this.owner.onSelectAllChanged(this.selectAllBox.isSelected());
                return;
            case R.id.optionDelete:
                this.owner.onDeleteClicked();
                return;
            default:
                return;
        }
    }
}
