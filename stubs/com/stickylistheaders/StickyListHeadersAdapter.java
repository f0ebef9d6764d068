// Stand-in for StickyListHeaders' se.emilsjolander.stickylistheaders.StickyListHeadersAdapter (com.stickylistheaders
// here; not served by any registry): a ListAdapter that also gives each row's section header.
package com.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
