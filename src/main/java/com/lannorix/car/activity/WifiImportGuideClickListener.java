/*
 * On click, builds the four-step Wi-Fi import guide and opens GuideWifiImportActivity_ with it
 * through its intent builder. A new list is built on each click.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.bean.GuideEntry;

import java.util.ArrayList;
import java.util.List;

final class WifiImportGuideClickListener implements android.view.View.OnClickListener
{

    final WifiTransferActivity activity;

    WifiImportGuideClickListener(WifiTransferActivity wifitransferactivity)
    {
        activity = wifitransferactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Each entry uses the same fragment layout, its own step image, a title and a text, and
        // the same key string wifiImportGuidePlayed.
        List<GuideEntry> lst = new ArrayList<GuideEntry>();
        lst.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_1, 0, 
        		"\u7B2C\u4E00\u6B65", "\u8BF7\u786E\u4FDD\u7535\u8111\u548C\u624B\u673A\u5728\u540C\u4E00Wi-Fi\u65E0\u7EBF\u7F51\u7EDC\u4E2D","wifiImportGuidePlayed"));
        lst.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_2, 0, 
        		"\u7B2C\u4E8C\u6B65", "\u6253\u5f00\u7535\u8111\u6d4f\u89c8\u5668\uff0c\u8f93\u5165 192.168.0.0","wifiImportGuidePlayed"));
        lst.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_3, 0, 
        		"\u7B2C\u4E09\u6B65", "\u5728\u8f6f\u4ef6\u65b0\u589e\u8282\u76ee\u9875\u9762\uff0c\u67e5\u770b\u4e0a\u4f20\u5b8c\u6210\u7684\u8282\u76ee","wifiImportGuidePlayed"));
        // Only the last step passes a button drawable, sel_wifiguide_start; the first three pass 0
        // in that position.
        lst.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_4, R.drawable.sel_wifiguide_start, 
        		"\u7B2C\u56DB\u6B65", "\u4E0A\u8F66\u540E\uFF0C\u5C06\u5BFC\u5165\u5230\u624B\u673A\u7684\u5185\u5BB9\u540C\u6B65\u5230\u8F66\u542C\u5B9D\uFF0C\u5373\u5C06\u4EAB\u53D7\u597D\u97F3\u4E50\uFF01","wifiImportGuidePlayed"));
		// The entries reach the guide screen in the order they were added.
		GuideWifiImportActivity_.intentBuilder(activity).withGuideEntries(lst).start();
    }
}
