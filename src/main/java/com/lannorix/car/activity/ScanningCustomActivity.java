/*
 * Directory picker that lists the visible subdirectories of the current directory, starting at
 * external storage. A tap opens a directory; a long press enters multi-choice, where taps toggle
 * names in selectedNames. The adapter and listeners read and change these fields directly, so
 * refreshViews must run after each change to update the headers and list. complete returns the
 * chosen absolute paths in the "directoryList" extra with result code 1.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.bean.ExFilePickerParcelObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义扫描: 选择要扫描的目录 (ExFilePicker的目录选择)
 */
public class ScanningCustomActivity extends TitleBarActivity {
    int sortType = 0;
    boolean multiChoice = false;
    /**
     * Bare directory names, meaningful only relative to currentDirectory.
     */
    ArrayList<String> selectedNames = new ArrayList<String>();
    /**
     * Same list object for the screen's life; readDirectory refills it in place, so the adapter
     * never needs a new list.
     */
    List<File> files = new ArrayList<File>();
    File currentDirectory;
    /**
     * Keyed by absolute path, it stores the first visible row saved just before a tap opens a
     * child directory.
     */
    HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();
    ListView fileListView;
    TextView pathView;
    View normalHeader;
    View multiChoiceHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_custom);
        setTitle(getString(R.string.scanning_title));

        pathView = (TextView) findViewById(R.id.tvPath);
        normalHeader = findViewById(R.id.layoutNormalHeader);
        multiChoiceHeader = findViewById(R.id.layoutMultiChoiceHeader);
        fileListView = (ListView) findViewById(R.id.fileList);
        fileListView.setAdapter(new ScanningCustomAdapter(this));
        ScanningCustomItemClickListener itemClickListener = new ScanningCustomItemClickListener(this);
        fileListView.setOnItemClickListener(itemClickListener);
        fileListView.setOnItemLongClickListener(itemClickListener);

        findViewById(R.id.btnUp).setOnClickListener(new ParentDirectoryClickListener(this));
        findViewById(R.id.btnSelectCurrent).setOnClickListener(new SelectClickListener(this));
        View cancel = findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new ScanningCustomCancelListener(this));
        // The cancel button shows only when the caller passes EnableCancelButton as true;
        // otherwise it is hidden.
        cancel.setVisibility(getIntent().getBooleanExtra("EnableCancelButton", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnOk).setOnClickListener(new ConfirmSelectionClickListener(this));
        findViewById(R.id.btnSelectAll).setOnClickListener(new SelectAllClickListener2(this));
        findViewById(R.id.btnInvert).setOnClickListener(new InvertSelectionClickListener(this));
        findViewById(R.id.btnClear).setOnClickListener(new ClearSelectionClickListener(this));

        // readDirectory must come first, because refreshViews reads currentDirectory, which is
        // null until then.
        readDirectory(this, Environment.getExternalStorageDirectory());
        refreshViews();
    }

    /** 读取目录下的子目录 */
    static void readDirectory(ScanningCustomActivity activity, File directory) {
        activity.currentDirectory = directory;
        activity.files.clear();
        // listFiles returns null on an I/O error or when the path is not a directory; the list
        // then stays empty.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                // Plain files and hidden directories are left out.
                if (child.isDirectory() && !child.isHidden()) {
                    activity.files.add(child);
                }
            }
        }
        Collections.sort(activity.files, new FileSortComparator(activity));
    }

    /** 返回所选目录 (data为空时取当前目录下选中的名称) */
    static void complete(ScanningCustomActivity activity, ExFilePickerParcelObject data) {
        // Null data means: use currentDirectory and selectedNames. For example, directory /sdcard
        // with "Music" selected gives path "/sdcard/" and the result "/sdcard/Music".
        if (data == null) {
            String path = activity.currentDirectory.getAbsolutePath();
            // Adds a trailing slash so the path denotes a directory.
            if (!path.endsWith("/")) {
                path += "/";
            }
            data = new ExFilePickerParcelObject(path, activity.selectedNames, activity.selectedNames.size());
        }
        ArrayList<String> directoryList = new ArrayList<String>();
        for (String name : data.names) {
            directoryList.add(new File(data.path, name).getAbsolutePath());
        }
        Intent intent = new Intent();
        intent.putExtra("directoryList", directoryList);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK.
        activity.setResult(1, intent);
        activity.finish();
    }

    static void disableMultiChoice(ScanningCustomActivity activity) {
        activity.multiChoice = false;
        // Clears the selection so the next multi-choice session starts empty.
        activity.selectedNames.clear();
        activity.refreshViews();
    }

    void refreshViews() {
        // Needs currentDirectory to be set, so it cannot run before the first readDirectory.
        pathView.setText(currentDirectory.getAbsolutePath());
        normalHeader.setVisibility(multiChoice ? View.GONE : View.VISIBLE);
        multiChoiceHeader.setVisibility(multiChoice ? View.VISIBLE : View.GONE);
        ((ScanningCustomAdapter) fileListView.getAdapter()).notifyDataSetChanged();
    }
}
