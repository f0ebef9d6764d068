/*
 * Lists downloads whose status is below 20 from the download provider, under a 50dp header that
 * shows the queue size and whether the download service is paused. onCreate queries the cursor,
 * registers a content observer and builds the adapter. refresh then requeries, stores the row
 * count in count, updates the title and header, and finishes the activity once the queue is empty.
 * Manage mode hides the header, turns on row selection in the adapter and pauses the downloads.
 * The selection lives in adapter.selectedIds and changes through item taps, select-all and
 * clearSelection. Connecting to the service adds this activity as a task listener, and
 * disconnecting removes it.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.SelectableCursorAdapter;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.ConfirmDialog;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.lannorix.lib.providers.downloads.DownloadService;
import com.lannorix.lib.providers.downloads.DownloadServiceListener;

public class DownloadingActivity extends ManageListActivity implements DownloadServiceListener {
	private TextView headerView;
	private Cursor c;
	private ContentObserver cursorObserver;
	SelectableCursorAdapter adapter;
	private int count = 0;

	static void clearSelection(DownloadingActivity activity) {
		// Resets the selection and notifies both the list rows and the selection listeners, as
		// onItemSelected and onSelectAllChanged also do.
		activity.adapter.selectedIds.clear();
		activity.adapter.notifyDataSetChanged();
		activity.adapter.notifySelectionChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("下载队列");
		headerView = (TextView) View.inflate(this, R.layout.layout_downloading_head,
				null);
		headerView.setSelected(true);
		headerView.setOnClickListener(new DownloadingButtonListener(this));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 50.0F));
		// The header is 50dp tall, and notifyListChanged(false) gives the list a matching 50dp top
		// margin so the rows start below it.
		addContentView(headerView, lp);

		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listView.setDividerHeight(DisplayUtils.dpToPx(this, 1.0F));
		// This runs before the adapter exists, so only the header visibility and the list margin
		// are applied here.
		notifyListChanged(false);
		String selection = "status < ? ";
		String orderBy = "status ASC ";
		String selectionArgs[] = new String[] { "20" };

		// Takes rows with status below 20, lowest status first, and refresh re-runs the same query
		// on each requery.
		c = getContentResolver().query(DownloadProvider.CONTENT_URI, null, selection, selectionArgs, orderBy);
		if (c != null) {
			startManagingCursor(c);
		}
		cursorObserver = new DownloadingContentObserver(this);
		// Passing true also watches descendant URIs, so changes to single download rows reach the
		// observer too.
		getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true,
				cursorObserver);

		adapter = new DownloadingCursorAdapter(this, this, c);
		listView.setAdapter(adapter);
		// If the query returned no rows, refresh finishes the activity straight away.
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(cursorObserver);
		if (c != null && !c.isClosed()) {
			c.unregisterContentObserver(cursorObserver);
		}
	}

	@Override
	public void onDownloadServiceConnected() {
		DownloadService.getTaskListeners(mDownloadBinder.service).add(this);
		// Syncs the title and header with the service's current paused state as soon as the
		// listener is registered.
		onDownloadStateChanged();
	}

	@Override
	public void onDownloadServiceDisconnected() {
		if (mDownloadBinder != null) {
			DownloadService.getTaskListeners(mDownloadBinder.service).remove(this);
		}
	}

	@Override
	public final void onDownloadStateChanged() {
		// Uses count as stored by the last refresh; for example, 3 queued rows gives the start-all
		// or pause-all text formatted with 3.
		if (DownloadService.isPaused(mDownloadBinder.service)) {
			setTitle(R.string.downloading_title_off);
			headerView.setText(
			                getString(R.string.downloading_start_all, count));
		} else {
			setTitle(R.string.downloading_title_on);
			headerView.setText(
			                getString(R.string.downloading_pause_all, count));
		}
		// The header is selected while downloads run and unselected while they are paused.
		headerView.setSelected(!DownloadService.isPaused(mDownloadBinder.service));
	}

	@Override
	protected final void notifyListChanged(boolean manageMode) {
		headerView.setVisibility(manageMode ? View.GONE : View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		// The margin is 0 in manage mode because the header is gone; otherwise it is 50dp to match
		// the header height.
		lp.topMargin = manageMode ? 0 : DisplayUtils.dpToPx(this, 50.0F);
		listView.setLayoutParams(lp);
		if (adapter != null) {
			adapter.editable = manageMode;
			// Switching modes in either direction drops any existing selection.
			adapter.selectedIds.clear();
			adapter.notifyDataSetChanged();
		}
		if (manageMode && mDownloadBinder != null) {
			// Entering manage mode pauses all downloads, but only when the service is bound.
			mDownloadBinder.service.pauseAll();
		}
	}

	@Override
	protected final void onItemSelected(int position) {
		if (adapter.editable) {
			// Kept as an Integer, so remove(id) uses the object overload and removes the id itself
			// rather than an index.
			Integer id = ((Cursor) adapter.getItem(position)).getInt(adapter.idColumnIndex);
			if (adapter.selectedIds.contains(id)) {
				adapter.selectedIds.remove(id);
			} else {
				adapter.selectedIds.add(id);
			}
			adapter.notifyDataSetChanged();
			adapter.notifySelectionChanged();
		}
	}

	@Override
	protected final void onSelectAllChanged(boolean selectAll) {
		adapter.selectedIds.clear();
		if (selectAll) {
			// Walks the cursor from its first row and adds each row's id.
			adapter.getCursor().moveToFirst();
			do {
				adapter.selectedIds.add(adapter.getCursor().getInt(adapter.idColumnIndex));
			} while (adapter.getCursor().moveToNext());
		}
		adapter.notifyDataSetChanged();
		adapter.notifySelectionChanged();
	}

	@Override
	protected final void onDeleteClicked() {
		if (!adapter.selectedIds.isEmpty()) {
			// The selected count sits between two resource texts; for example, 3 selected gives
			// info1 followed by 3 followed by info2.
			String previousMessage = getResources().getText(R.string.download_delete_info1)
			                + String.valueOf(adapter.selectedIds.size())
			                + getResources().getText(R.string.download_delete_info2);
			new ConfirmDialog(this, previousMessage, new DownloadingDeleteCallback(this)).show();
		}
	}

	final void refresh() {
		// This local count shadows the field and stays 0 when the cursor is null or closed, which
		// leads to finish below.
		int count = 0;
		if (c != null && !c.isClosed()) {
			c.requery();
			count = c.getCount();
		}
		this.count = count;

		if (mDownloadBinder != null) {
			if (DownloadService.isPaused(mDownloadBinder.service)) {
				setTitle(R.string.downloading_title_off);
				headerView.setText(
				                getString(R.string.downloading_start_all,
				                                        this.count));
			} else {
				setTitle(R.string.downloading_title_on);
				headerView.setText(
				                getString(R.string.downloading_pause_all, this.count));
			}
			headerView.setSelected(!DownloadService.isPaused(mDownloadBinder.service));
		} else {
			// With no bound service the title is fixed and the header shows the row count in
			// brackets, for example (3) for 3 rows.
			setTitle("下载队列");
			headerView.setText("下载队列" + "(" + count + ")");
		}

		// An empty queue stops the download service if it is bound and closes the screen.
		if (count == 0) { // no downloading
			if (mDownloadBinder != null) {
				DownloadService.stopService();
			}
			finish();
		}
		this.count = count;
	}
}
