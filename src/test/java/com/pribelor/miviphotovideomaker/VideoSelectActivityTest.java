/*
 * Walks from MainActivity's create button into VideoSelectActivity and on to EditActivity. It
 * checks that the grid lists the ten bundled raw videos by name, each with a size computed from
 * the raw resource's bytes as megabytes does. It checks that tapping row 3 sets Utils.VIDEONUMBER
 * and passes, in "cur_vid", a resource URI whose bytes equal R.raw.la_la_la, and that the editor
 * plays that URI and loops once prepared. rawBytes and readAll read whole streams so the bytes can
 * be compared.
 */
package com.pribelor.miviphotovideomaker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the home screen, pick a bundled video and open it in the editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    /**
     * Expected row names in grid order, compared exactly, so the trailing space in the seventh is
     * part of the match.
     */
    private static final String[] NAMES = {"aaj_se_meri", "aisa_kyu_hota_hai", "aye_mere_khuda",
            "la_la_la", "maheroo_maheroo", "mere_khayaloo_ki_rani", "pal_ek_pal ", "pal_ek_pal_me_hi",
            "sachi_si_hai", "tum_kyu_chale"};
    /**
     * Parallel to NAMES: entry i is the raw resource whose size row i should show.
     */
    private static final int[] RAWS = {R.raw.aaj_se_meri, R.raw.aisa_kyu_hota_hai,
            R.raw.aye_mere_khuda, R.raw.la_la_la, R.raw.maheroo_maheroo, R.raw.mere_khayaloo_ki_rani,
            R.raw.pal_ek_pal, R.raw.pal_ek_pal_me_hi, R.raw.sachi_si_hai, R.raw.tum_kyu_chale};

    @Before
    public void setUp() {
        // Gives every data source a 2 s media info and creates the Android/data folder before any
        // activity starts.
        TestSupport.device();
    }

    @Test
    public void pickingTheFourthVideoOpensItInTheEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.create).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        VideoSelectActivity list = Robolectric.buildActivity(VideoSelectActivity.class, toList).setup().get();

        // Ten rows, each with its name and its size in megabytes from the raw file's bytes.
        GridView grid = list.findViewById(R.id.list);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(10, adapter.getCount());
        for (int i = 0; i < 10; i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = adapter.getView(i, null, grid);
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
            String size = ((TextView) row.findViewById(R.id.text2)).getText().toString();
            assertEquals(megabytes(rawBytes(list, RAWS[i]).length), size);
            // Every bundled video is under one megabyte, so each size reads 0 followed by two
            // decimals.
            assertTrue(size, size.matches("0\\.\\d\\d mb"));
        }

        // -1 cannot be a row index, so the assert after the click shows the click set it.
        Utils.VIDEONUMBER = -1;
        // A tap on row 3 opens the editor with that row's pinned resource URI.
        grid.performItemClick(adapter.getView(3, null, grid), 3, adapter.getItemId(3));
        assertEquals(3, Utils.VIDEONUMBER);
        Intent toEditor = shadowOf(list).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), toEditor.getComponent().getClassName());
        String uri = toEditor.getStringExtra("cur_vid");
        assertEquals("android.resource://com.pribelor.miviphotovideomaker/2131492867", uri);

        // The URI opens the same bytes as R.raw.la_la_la.
        InputStream in = list.getContentResolver().openInputStream(Uri.parse(uri));
        // Reading the URI through the content resolver must give the very bytes of R.raw.la_la_la.
        assertArrayEquals(rawBytes(list, R.raw.la_la_la), readAll(in));

        // The editor plays it, looping once prepared.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, toEditor).setup().get();
        ShadowVideoView video = shadowOf((VideoView) editor.findViewById(R.id.videoview));
        // The editor passes the URI string unchanged as the video path and starts playback at
        // once.
        assertEquals(uri, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        // The prepared callback is invoked by hand, since Robolectric never prepares the view.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    private static String megabytes(int bytes) {
        // Integer division first drops the bytes below a whole kilobyte, then /1024.0 gives
        // megabytes: 524,800 bytes become 512 KB and then "0.50 mb". Locale.US fixes '.' as the
        // decimal mark the pattern above expects.
        return String.format(java.util.Locale.US, "%.2f mb", (bytes / 1024) / 1024.0);
    }

    private static byte[] rawBytes(android.content.Context context, int id) throws IOException {
        return readAll(context.getResources().openRawResource(id));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns 0 or -1, then closes the stream, so callers pass ownership of
        // it.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
