/*
 * Reads the app folder, sorts its files newest first, keeps the .mp4 ones as paths and shows them
 * in a grid through Adapter_Module_List. A tap sends the path at the tapped position to
 * VideoPreview as the selvideo extra. The back control and the back key both finish this screen
 * and start a fresh MainActivity.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the videos saved in the app folder, newest first, and opens a tapped one in VideoPreview.
 */
public class MyCreation extends Activity {

    ImageView backy;
    GridView grid;
    /**
     * The adapter is built on this same list, so grid position i and paths.get(i) name the same
     * video.
     */
    ArrayList<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        backy = (ImageView) findViewById(R.id.backy);
        grid = (GridView) findViewById(R.id.grid);

        // listFiles returns null when the folder is not a directory or cannot be read; the grid is
        // then left empty.
        File[] files = VideoSelectActivity.create_appfolder(this).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Same modification time: the later vid_<yyyyMMddHHmmss> name first.
                    int byTime = Long.compare(b.lastModified(), a.lastModified());
                    return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
                }
            });
            // Filtering after the sort keeps the newest-first order; other files in the folder,
            // such as tmp.png, are skipped.
            for (File file : files) {
                if (file.getName().endsWith(".mp4"))
                    paths.add(file.getPath());
            }
        }
        grid.setAdapter(new Adapter_Module_List(this, R.layout.grid_ad, paths));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Resets the flag BgMixer sets to 1 after an export, so VideoPreview starts from a
                // saved file, given in the selvideo extra.
                Utils.previewExported = 0;
                Intent intent = new Intent(MyCreation.this, VideoPreview.class);
                intent.putExtra("selvideo", paths.get(i));
                startActivity(intent);
            }
        });
        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Always returns to a new MainActivity, as VideoSelectActivity does.
     */
    @Override
    public void onBackPressed() {
        // The base call finishes this activity by default; the new MainActivity is started after
        // it.
        super.onBackPressed();
        startActivity(new Intent(MyCreation.this, MainActivity.class));
        finish();
    }
}
