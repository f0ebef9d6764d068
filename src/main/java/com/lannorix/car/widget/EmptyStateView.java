/*
 * Wraps the common empty-state layout and switches it between a loading spinner and an empty panel
 * holding an image and two lines of text. setContent fills the panel and returns this, so it can
 * be chained with showEmpty.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannorix.car.R;

public final class EmptyStateView extends BaseViewHolder {

    /**
     * These initializers run after the super constructor call, which receives the empty-state
     * layout id. The lookups therefore use whatever view that constructor set up.
     */
    private final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
    private final LinearLayout emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
    private final ImageView emptyImage = (ImageView) findViewById(R.id.ivEmpty);
    private final TextView emptyTitle = (TextView) findViewById(R.id.tvEmpty1);
    private final TextView emptySubtitle = (TextView) findViewById(R.id.tvEmpty2);

    public EmptyStateView(View view, Context ctx) {
        super(view, ctx, R.layout.layout_common_empty);
    }

    public final void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
    }

    public final void showEmpty(){
        progressBar.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * This only fills in the views and does not change visibility, so call showEmpty to reveal the
     * panel.
     */
    public final EmptyStateView setContent(int imageRes, CharSequence mainTitle, CharSequence subTitle){
        emptyImage.setImageResource(imageRes);
        emptyTitle.setText(mainTitle);
        emptySubtitle.setText(subTitle);
        return this;
    }

    /**
     * Unlike showEmpty, this leaves the empty panel's visibility unchanged.
     */
    public final void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }
}
