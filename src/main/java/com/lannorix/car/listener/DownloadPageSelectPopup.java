/*
 * Popup for choosing which pages of tracks to download, where each grid cell stands for one page
 * and its chosen state lives in the PageSelectAdapter's selectedPages list. The download button
 * closes the popup and reports the list only when at least one page is selected; otherwise it
 * shows a prompt and stays open. Any other click, such as on the root view, just dismisses.
 */
package com.lannorix.car.listener;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadPageSelectPopup extends BasePopupWindow implements
		View.OnClickListener {
	public OnPagesSelectedListener listener;
	public GridView gridView;

	public DownloadPageSelectPopup(BaseActivity activity) {
		super(activity);
		View contentView = View.inflate(activity,
				R.layout.popup_window_download_page_select, null);
		setContentView(contentView);

		gridView = ((GridView) contentView
				.findViewById(R.id.page_select_gridview));

		contentView.setOnClickListener(this);
		contentView.findViewById(R.id.download_btn).setOnClickListener(this);
		contentView.findViewById(R.id.layoutDownload).setBackgroundColor(
				activity.getResources().getColor(R.color.background));
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.download_btn) {
			PageSelectAdapter adapter = (PageSelectAdapter) gridView
					.getAdapter();
			// With no adapter on the grid yet, the click is ignored and the popup stays open.
			if (adapter != null) {
				ArrayList<Boolean> selectedPages = adapter.selectedPages;
				boolean selected = false;
				// Stops at the first true entry; an empty or all-false list leaves selected false.
				Iterator<Boolean> iterator = selectedPages.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						break;
					}
					if (iterator.next()) {
						selected = true;
						break;
					}
				}

				if (selected) {
					dismiss();
					if (listener != null) {
						// The listener receives the adapter's own list rather than a copy, one
						// Boolean per page in grid order.
						listener.onPagesSelected(selectedPages);
					}
				} else {
					Toast.makeText(gridView.getContext(),
							R.string.unselect_track_download_prompt,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// 对话框消失。
			dismiss();
		}
	}
}
