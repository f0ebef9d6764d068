/*
 * Deprecated fragment built from fragment_square_child, with an injected expandable list and a
 * homePageType argument. The generated SquareChildFragment_ binds the list and loads the page.
 * onRecommendClick reports a recommendation click under "home page" and then opens the
 * recommendation's link.
 */
package com.lannorix.car.fragment;

import android.widget.ExpandableListView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.Recommend;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.fragment_square_child)
public class SquareChildFragment
       extends BaseCarFragment
{
    @ViewById ExpandableListView expandableListView;

    /**
     * Filled from the homePageType argument and passed as the page type when the home page content
     * is requested.
     */
    @FragmentArg String homePageType;

    // reports the click on a recommendation and opens its target
    static void onRecommendClick(SquareChildFragment fragment, Column column, Recommend recommend, int i, int i1)
    {
        // Parameters in order: column id, i, i1, the type name from DeepLinkRouter, and the
        // forward id parsed from href. The link is opened only after the event is reported.
        List list = new ArrayList<>();
        list.add("" + column.getId());
        list.add(String.valueOf(i));
        list.add(String.valueOf(i1));
        list.add("" + DeepLinkRouter.typeName(recommend.getType()));
        list.add("" + DeepLinkRouter.parseForwardId(recommend.getHref()));
        EventReporter.reportEvent(fragment.getActivity(), "home page", "Recommend_click", list);
        DeepLinkRouter.getInstance()
                .openLink(fragment.getActivity(), recommend.getHref(), recommend.getTitle(), recommend.getType());
    }

    @Override public void onResume()
    {
        super.onResume();
    }
}
