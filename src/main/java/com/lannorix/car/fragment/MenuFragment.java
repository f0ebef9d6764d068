/*
 * Builds a menu screen with a list, a download prompt and two waiting-count overlays, and keeps
 * their counts current while the fragment is resumed. onCreate makes the adapter, and onCreateView
 * builds the views, wires the click handlers and creates three content observers. onResume
 * registers those observers on the download, track and index URIs and schedules a refresh through
 * the handler; onPause unregisters them. refreshCounts reads two track counts directly and starts
 * a background task for the download count.
 */
package com.lannorix.car.fragment;

import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.Main2Activity;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.widget.WaitingOverlay;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class MenuFragment extends Fragment {
	private View rootView;
	TextView downloadPrompt;
	MenuAdapter adapter;
	private ListView listView;
	
	private WaitingOverlay syncWaiting;
	private WaitingOverlay deleteWaiting;
	private int deleteCount,syncCount;
	
	private ContentObserver downloadObserver;
    private ContentObserver playlistObserver;
    private ContentObserver trackObserver;
    
    public MenuActionListener callback;
    
    /**
     * Messages with what 1 are handled by MenuFragmentMessageCallback; scheduleRefresh is what
     * posts them.
     */
    private Handler handler = new Handler(new MenuFragmentMessageCallback(this));
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_menu, container, false);
    	downloadPrompt = (TextView) rootView.findViewById(R.id.menu_download_prompt);
    	// Each overlay wraps an included layout and gets its own colour and label, reading
    	// "waiting to sync" and "waiting to delete".
    	syncWaiting = new WaitingOverlay(rootView.findViewById(R.id.layout_waiting_sync));
    	syncWaiting.setColor(Color.parseColor("#ff4200"));
    	syncWaiting.setText("等待同步");
        deleteWaiting = new WaitingOverlay(rootView.findViewById(R.id.layout_waiting_delete));
        deleteWaiting.setColor(Color.parseColor("#38bddf"));
        deleteWaiting.setText("等待删除");
    	
    	
    	listView = (ListView) rootView.findViewById(R.id.menu_list);
    	// adapter is already set here because onCreate runs before onCreateView in the fragment
    	// lifecycle.
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new MenuItemClickListener(MenuFragment.this));
    	
    	syncWaiting.getView().setOnClickListener(new MenuSyncPromptClickListener(MenuFragment.this));
        deleteWaiting.getView().setOnClickListener(new MenuSyncNoticeClickListener(MenuFragment.this));
    	downloadPrompt.setOnClickListener(new MenuDownloadQueueClickListener(MenuFragment.this));
		
    	// Creating the observers here means they exist by the time onResume registers them.
    	setupObservers();
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MenuAdapter(getActivity());
    	
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(MenuFragment.class.getSimpleName());
    	
    	scheduleRefresh();
    	
    	// Registered with notifyForDescendants set to true, so changes under any child URI also
    	// reach the observers.
    	getActivity().getContentResolver().registerContentObserver(DownloadProvider.CONTENT_URI, true, downloadObserver);
    	getActivity().getContentResolver().registerContentObserver(CarDataProvider.TRACK_URI, true, trackObserver);
        getActivity().getContentResolver().registerContentObserver(CarDataProvider.INDEX_URI, true, playlistObserver);
        
        if (adapter != null && getActivity() != null) {
        	// The cast expects the host to be a Main2Activity; the badge flag comes from its sync
        	// status and last version via HardWareHelper.
        	Main2Activity activity = (Main2Activity)getActivity();
        	boolean hasNewVersion = HardWareHelper.isRomUpgradeNeeded(activity.syncStatus, activity.lastVersion);
        	adapter.showNewBadge = hasNewVersion;
		}
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(MenuFragment.class.getSimpleName());
    	// Every registration made in onResume is undone here, so the observers are active only
    	// while the fragment is resumed.
    	getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
        getActivity().getContentResolver().unregisterContentObserver(trackObserver);
        getActivity().getContentResolver().unregisterContentObserver(playlistObserver);
    }
    
    public final void setupObservers() {
    	// refreshCounts writes into deleteWaiting and syncWaiting, so this must run after
    	// onCreateView has created them.
    	refreshCounts();
        downloadObserver = new MenuContentObserver(MenuFragment.this);
        playlistObserver = new MenuContentObserver(MenuFragment.this);
        trackObserver = new MenuContentObserver(MenuFragment.this);
    }
    
    protected final void refreshCounts() {
    	// Both counts come from the media provider, queried with status codes 101 and 20; the
    	// download count is filled in later by the background task.
    	deleteCount = BaseApplication.instance.mediaProvider.getTrackCount(101);
		deleteWaiting.setCount(deleteCount);
    	syncCount = BaseApplication.instance.mediaProvider.getTrackCount(20);
    	new StringBuilder("mWaitingSyncAlTrackCount: ").append(syncCount);
    	syncWaiting.setCount(syncCount);
    	
    	new MenuDownloadCountTask(MenuFragment.this).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]); 
    }
    
    public final void scheduleRefresh() {
        // Dropping any pending refresh message first collapses repeated calls into a single
        // refresh; with zero delay it runs on the handler's next pass.
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        long delayTimeMS = 0;
        handler.sendMessageDelayed(msg, delayTimeMS);
    }
    
    
}
