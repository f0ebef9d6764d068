// Stand-in for StickyListHeaders' StickyListHeadersListView (com.stickylistheaders here; not served by any
// registry): a FrameLayout around a real ListView (mList) whose adapter (mAdapter) wraps the
// StickyListHeadersAdapter so that the first row of each section shows its header above it, and whose top
// shows the header of the first visible row, pushed up by the next section's header.
package com.stickylistheaders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {

    public ListView mList;
    public Wrapper mAdapter;
    /**
     * mClippingToPadding and mPaddingTop are stored but never applied in this stub, so the sticky
     * header sits at the frame's top. The library instead offsets it by the top padding when
     * clipping to padding.
     */
    public boolean mClippingToPadding = true;
    public int mPaddingTop;

    private View stickyHeader;
    private long stickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mPaddingTop = getPaddingTop();
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    /**
     * This stub returns the comparison silently. The library's version logs an error when the SDK
     * level is too low.
     */
    public static boolean requireSdkVersion(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
            stickyHeaderId = Long.MIN_VALUE;
        }
        mAdapter = adapter == null ? null : new Wrapper(adapter);
        mList.setAdapter(mAdapter);
    }

    public void setDivider(Drawable divider) {
        mList.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mList.setDividerHeight(height);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    /** Height the sticky header covers over the given row (0 when the row starts its own section). */
    public int getHeaderOverlap(int position) {
        if (mAdapter == null || mAdapter.isStartOfSection(Math.max(0, position - 1))) {
            return 0;
        }
        View header = mAdapter.adapter.getHeaderView(position, null, mList);
        measureHeader(header);
        return header.getMeasuredHeight();
    }

    private void measureHeader(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    void updateStickyHeader(int firstVisibleItem) {
        if (mAdapter == null || mAdapter.getCount() == 0 || firstVisibleItem >= mAdapter.getCount()) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(View.GONE);
            }
            return;
        }
        long headerId = mAdapter.adapter.getHeaderId(firstVisibleItem);
        if (stickyHeader == null || headerId != stickyHeaderId) {
            View old = stickyHeader;
            stickyHeader = mAdapter.adapter.getHeaderView(firstVisibleItem, old, this);
            if (stickyHeader != old) {
                if (old != null) {
                    removeView(old);
                }
                addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            stickyHeaderId = headerId;
        }
        stickyHeader.setVisibility(View.VISIBLE);
        // the next section's header pushes the sticky one up
        int offset = 0;
        for (int i = 1; i < mList.getChildCount() && firstVisibleItem + i < mAdapter.getCount(); i++) {
            if (mAdapter.isStartOfSection(firstVisibleItem + i)) {
                offset = Math.min(0, mList.getChildAt(i).getTop() - stickyHeader.getHeight());
                break;
            }
        }
        stickyHeader.setTranslationY(offset);
    }

    /** The list's adapter: each row of the wrapped adapter, with its section header above it when it starts one. */
    public final class Wrapper extends BaseAdapter {
        final StickyListHeadersAdapter adapter;

        Wrapper(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** Whether the given row begins a section (row 0 always does). */
        boolean isStartOfSection(int position) {
            return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView
                    : new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            View oldHeader = row.getChildCount() == 2 ? row.getChildAt(0) : null;
            View oldItem = row.getChildCount() == 2 ? row.getChildAt(1) : null;
            View item = adapter.getView(position, oldItem, row);
            View header = isStartOfSection(position)
                    ? adapter.getHeaderView(position, oldHeader instanceof Placeholder ? null : oldHeader, row) : null;
            row.removeAllViews();
            if (header == null) {
                header = oldHeader != null ? oldHeader : new Placeholder(parent.getContext());
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
            }
            detach(header);
            detach(item);
            row.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }

        private final class Placeholder extends View {
            Placeholder(Context context) {
                super(context);
            }
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
