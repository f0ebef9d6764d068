/*
 * Shows the folders of a scan Result passed in the "result" extra. A tap on a folder toggles all
 * its files; the add button starts SaveScanResultTask. buildAlbums turns each folder that has
 * files to add into an Album whose Track list holds only the marked files.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.scan.Result;
import com.lannorix.car.scan.ResultFile;
import com.lannorix.car.scan.ResultFolder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果: 勾选要加入车听宝的目录
 */
public class ScanningResultFolderActivity extends TitleBarActivity {
    Result result;
    ListView folderListView;

    /**
     * The Result goes in through the Serializable putExtra overload and is read back in onCreate
     * under the same key.
     */
    public static void start(Context context, Result result) {
        Intent intent = new Intent(context, ScanningResultFolderActivity.class);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_result_folder);
        setTitle(getString(R.string.scanning_title));
        // The cast yields null if the extra is missing.
        result = (Result) getIntent().getSerializableExtra("result");

        folderListView = (ListView) findViewById(R.id.folderList);
        folderListView.setAdapter(new ScanningResultFolderAdapter(this));
        folderListView.setOnItemClickListener(new ScanningResultFolderItemClickListener(this));
        findViewById(R.id.btnAddToRadio).setOnClickListener(new ScanningResultAddClickListener(this));
    }

    /** 把勾选了文件的目录转为本地专辑 */
    static void buildAlbums(Result result, List<Album> albums) {
        for (ResultFolder folder : result.folders) {
            // Folders with nothing to add produce no album.
            if (!folder.hasToAdd()) {
                continue;
            }
            // A null track type falls back to LOCAL, and the same type is stamped on the album and
            // on all its tracks.
            Constants.TrackType trackType = folder.getTrackType() == null ? Constants.TrackType.LOCAL : folder.getTrackType();
            Album album = new Album();
            album.setSource(folder.getSource().getIntValue());
            album.setType(trackType.getIntValue());
            album.setTitle(folder.getAlbumName());
            album.setId(folder.getId());
            ArrayList<Track> tracks = new ArrayList<Track>();
            for (ResultFile file : folder.children) {
                if (file.isToAdd()) {
                    Track track = new Track();
                    track.setSource(file.getSource().getIntValue());
                    track.setType(trackType.getIntValue());
                    track.setTitle(file.getTrackName());
                    // File.length gives the size in bytes, or 0 if the file does not exist.
                    track.setFileSize32kbits(file.getFile().length());
                    track.setExtension(file.getExtension());
                    track.setId(file.getId());
                    // The local absolute path is stored in the track's URL field.
                    track.setTrackUrl32kbits(file.getFile().getAbsolutePath());
                    track.setSinger(file.getSinger());
                    track.setDuration(file.getDuration());
                    // Links the track to the folder's id, which was set on the album above.
                    track.setAlbumId(album.getId());
                    track.setStatus(file.getStatus());
                    tracks.add(track);
                }
            }
            album.setTrackList(tracks);
            // Counts only the added tracks; a folder of 5 files with 3 marked gives a count of 3.
            album.setCount(tracks.size());
            // Appends to the caller's list without clearing it.
            albums.add(album);
        }
    }
}
