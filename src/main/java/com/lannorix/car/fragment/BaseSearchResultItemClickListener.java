/*
 * Converts a clicked row position into a data index by subtracting the list's header view count,
 * then passes it to setResultType; row 3 with one header gives index 2.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

final class BaseSearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final BaseSearchResultFragment fragment;

    BaseSearchResultItemClickListener(BaseSearchResultFragment basesearchresultfragment) {
        super();
        fragment = basesearchresultfragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        int j = i - fragment.listView.getRefreshableView().getHeaderViewsCount();
        fragment.setResultType(j);
    }
}
