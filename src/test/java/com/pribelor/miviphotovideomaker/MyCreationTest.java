/*
 * Fills the app folder with two video copies, whose modification times sort the other way from
 * their names, plus a non-video file. It then opens MyCreation through MainActivity's control,
 * checks the grid's order and item count and taps the second item to check the intent sent to
 * VideoPreview.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My creations lists the app folder's videos and opens one in VideoPreview. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    private File older, newer;

    @Before
    public void setUp() throws IOException {
        TestSupport.device();
        Context context = RuntimeEnvironment.getApplication();
        File folder = VideoSelectActivity.create_appfolder(context);
        // Names sort the other way from the times, so only the times can put newer first.
        older = saveVideo(context, new File(folder, "vid_20240102000000.mp4"), 1_700_000_000_000L);
        newer = saveVideo(context, new File(folder, "vid_20240101000000.mp4"), 1_700_000_600_000L);
        // tmp.png is the newest file and holds video bytes, so only the .mp4 filter can keep it
        // out of the list.
        saveVideo(context, new File(folder, "tmp.png"), 1_700_000_900_000L);
    }

    @Test
    public void listsTheVideosNewestFirstAndOpensTheTappedOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mycreation).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        MyCreation list = Robolectric.buildActivity(MyCreation.class, toList).setup().get();

        GridView grid = list.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        assertTrue(adapter instanceof Adapter_Module_List);
        // Two items: tmp.png is left out.
        assertEquals(2, adapter.getCount());
        assertEquals(newer.getPath(), adapter.getItem(0));
        assertEquals(older.getPath(), adapter.getItem(1));

        // Set to 1 first, so the check at the end shows the tap reset it to 0.
        Utils.previewExported = 1;
        // Position 1 is the older video once the list is sorted newest first.
        grid.performItemClick(adapter.getView(1, null, grid), 1, adapter.getItemId(1));
        Intent toPreview = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPreview.class.getName(), toPreview.getComponent().getClassName());
        assertEquals(older.getPath(), toPreview.getStringExtra("selvideo"));
        assertEquals(0, Utils.previewExported);
    }

    /** Writes a copy of a bundled video to file, last modified at time. */
    static File saveVideo(Context context, File file, long time) throws IOException {
        // try-with-resources closes both streams even if the copy fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.la_la_la);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        // setLastModified can fail on some file systems; asserting it stops a wrong order from
        // being blamed on the sort.
        assertTrue(file.setLastModified(time));
        return file;
    }
}
