/*
 * Drives the export end to end under Robolectric. EditActivity is opened from the intent
 * VideoSelectActivity starts for its first video, and TestSupport.idleUntil waits for work that
 * finishes after the click. The success test checks the output file's name, folder and size, then
 * has the host ffmpeg binary read back the output's audio and first frame. The two failure tests
 * check the toast, that no screen starts and that the edit screen is restored.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {

    /**
     * EditActivity's sticker state and the Utils flags are static and outlive each test in the
     * same JVM, so they are reset before every test.
     */
    @Before
    public void setUp() {
        TestSupport.device();
        EditActivity.mCurrentView = null;
        EditActivity.sticker_Views.clear();
        Utils.previewExported = 0;
        Utils.outget = null;
    }

    /** EditActivity on the red video, picked in VideoSelectActivity. */
    private EditActivity edit() {
        VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        ((GridView) select.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // getNextStartedActivity removes the recorded intent; passing it on gives EditActivity the
        // same extras a real start would.
        Intent intent = shadowOf(select).getNextStartedActivity();
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void doneExportsTheVideoWithTheOverlayAndOpensThePreview() throws Exception {
        final EditActivity activity = edit();
        // A blue sticker picked in Stickergroup: it lies centred on the frame.
        activity.stickers.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Utils.pickedSticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Utils.pickedSticker.eraseColor(Color.BLUE);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Waits for the added sticker to be laid out; a StickerView is only placed once its size
        // is known.
        TestSupport.idleUntil(1000, () -> activity.addframe.getChildAt(0).getWidth() > 0);

        activity.done.performClick();
        // Still visible right after the click, as the export ends in a callback.
        assertEquals(View.VISIBLE, activity.myprog.getVisibility());
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below.
        TestSupport.idleUntil(60000, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreview.class.getName(), next.getComponent().getClassName());
        File out = new File(Utils.outget);
        // 14 digits after vid_, the yyyyMMddHHmmss stamp the MyCreation sort comment names.
        assertTrue(out.getName().matches("vid_\\d{14}\\.mp4"));
        assertEquals(VideoSelectActivity.create_appfolder(activity), out.getParentFile());
        assertTrue(out.length() > 0);
        assertEquals(1, Utils.previewExported);
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.myprog.getVisibility());

        File frame = new File(out.getParent(), "frame.png");
        // Needs ffmpeg on the host PATH; stderr, where ffmpeg prints stream details, is merged so
        // "Audio:" can be found.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-i", out.getPath(), "-frames:v", "1", frame.getPath())
                .redirectErrorStream(true).start();
        // The \A delimiter reads the whole output as one token.
        String log = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
        assertEquals(log, 0, p.waitFor());
        assertTrue(log, log.contains("Audio:"));
        Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(frame));
        // 360x640 is the source video's size, which the output keeps.
        assertEquals(360, bm.getWidth());
        assertEquals(640, bm.getHeight());
        // Blue at the centre comes from the centred sticker; the red points near the edges show
        // the overlay's transparent parts leave the video visible.
        assertColor(Color.BLUE, bm.getPixel(180, 320));
        assertColor(Color.RED, bm.getPixel(20, 20));
        assertColor(Color.RED, bm.getPixel(180, 600));
        assertColor(Color.RED, bm.getPixel(40, 320));

        VideoPreview preview = Robolectric.buildActivity(VideoPreview.class, next).setup().get();
        // The preview plays the exported path, handed over through Utils.outget with
        // previewExported at 1.
        assertEquals(out.getPath(), shadowOf(preview.videoView).getVideoURIString());
        preview.btnback.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ffmpegFailureSaysSoAndPlaysTheVideoAgain() throws Exception {
        // Sets up the state an export in progress leaves (progress shown, dialog shown, playback
        // held and paused) so each step the failure handler undoes can be checked.
        final EditActivity activity = edit();
        File bad = new File(VideoSelectActivity.create_appfolder(activity), "bad.mp4");
        FileOutputStream fos = new FileOutputStream(bad);
        fos.write("not a video".getBytes());
        fos.close();
        activity.myprog.setVisibility(View.VISIBLE);
        activity.mView.show(activity.getSupportFragmentManager(), "");
        Utils.holdPlayback = 1;
        activity.videoView.pause();

        new MyMpegclass.BgMixer(activity, bad.getPath(), bad.getParent() + "/vid_out.mp4").execute();
        TestSupport.idleUntil(30000, () -> ShadowToast.getTextOfLatestToast() != null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.myprog.getVisibility());
        // A dismissed DialogFragment may have no dialog at all or one that is no longer showing.
        assertTrue(activity.mView.getDialog() == null || !activity.mView.getDialog().isShowing());
        assertEquals(0, Utils.holdPlayback);
        assertTrue(activity.videoView.isPlaying());
    }

    @Test
    public void aSoundtrackCopyThatCannotBeWrittenSaysTheVideoCouldNotBeSaved() throws Exception {
        EditActivity activity = edit();
        // A directory at Android/data/vid.mp4 stops a file of that name being written there, and
        // the test expects done to end in the failure toast.
        new File(Environment.getExternalStorageDirectory(), "Android/data/vid.mp4").mkdirs();
        activity.done.performClick();
        TestSupport.idleUntil(30000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Allows under 40 per channel to absorb yuv420p and compression loss; alpha is not compared.
     * Example: expected ff0000 and actual f81008 pass, with differences 7, 16 and 8.
     */
    private static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 40);
        assertTrue(msg, Math.abs(Color.green(expected) - Color.green(actual)) < 40);
        assertTrue(msg, Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }
}
