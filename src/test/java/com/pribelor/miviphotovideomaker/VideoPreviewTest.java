/*
 * Tests VideoPreview against a real file. setUp creates the app folder, saves a video through
 * MyCreationTest.saveVideo, and opens VideoPreview on its path through the "selvideo" extra with
 * Utils.previewExported at 0, so the screen acts as opened from the creations list. Playback is
 * seen through ShadowVideoView's states, and the prepared and error callbacks are invoked by hand.
 * The tests cover the time labels and seek bar, dragging the bar, the error toast, the per-second
 * refresh stopping on destroy, play and pause, sharing, the delete dialog, and where back leads
 * depending on previewExported.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VideoPreview plays, shares and deletes a saved video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    /**
     * The saved file each test plays, shares or deletes.
     */
    private File video;
    /**
     * Kept so a test can drive the later lifecycle steps.
     */
    private ActivityController<VideoPreview> controller;
    private VideoPreview preview;
    /**
     * The shadow exposes the URI, play state and listeners that VideoPreview set.
     */
    private ShadowVideoView player;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        // create_appfolder returns the folder the saved video is written into.
        File folder = VideoSelectActivity.create_appfolder(RuntimeEnvironment.getApplication());
        video = MyCreationTest.saveVideo(RuntimeEnvironment.getApplication(),
                new File(folder, "vid_20230101000000.mp4"), 1_700_000_000_000L);
        // 0 means opened from the list; back then returns to MyCreation.
        Utils.previewExported = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreview.class)
                .putExtra("selvideo", video.getPath());
        controller = Robolectric.buildActivity(VideoPreview.class, intent).setup();
        preview = controller.get();
        player = shadowOf((VideoView) preview.findViewById(R.id.videoView));
    }

    @Test
    public void playsTheFileAndShowsItsTimes() throws Exception {
        // The file path itself is set as the video URI.
        assertEquals(video.getPath(), player.getVideoURIString());
        // Playback starts as soon as the screen is set up.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Prepared as a device would, with the media info's length (2 s).
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(video.getPath());
        media.prepare();
        // The shadow's duration is set to the media info's 2000 ms, so the prepared listener reads
        // that length from the view.
        player.setDuration(media.getDuration());
        // Robolectric never prepares the VideoView, so the listener is invoked directly.
        player.getOnPreparedListener().onPrepared(media);
        TextView starts = preview.findViewById(R.id.starts);
        TextView ends = preview.findViewById(R.id.ends);
        SeekBar bar = preview.findViewById(R.id.seekBar1);
        assertEquals("00:02", ends.getText().toString());
        // 2000 ms gives the "00:02" end label and a bar measured in whole seconds, with a maximum
        // of 2.
        assertEquals(2, bar.getMax());
        assertEquals("00:00", starts.getText().toString());

        // A second on, the start label and the bar follow the playback.
        ((VideoView) preview.findViewById(R.id.videoView)).seekTo(1000);
        // Running the looper for a second fires the posted refresh once, which reads 1000 ms:
        // "00:01" and progress 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", starts.getText().toString());
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void lettingGoOfTheBarPlaysOnFromItsSecond() {
        SeekBar bar = preview.findViewById(R.id.seekBar1);
        bar.setMax(2);
        bar.setProgress(1);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Starting a drag pauses the video.
        drag.onStartTrackingTouch(bar);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        // Releasing seeks to progress times 1000, here 1 times 1000 = 1000 ms, and plays again.
        drag.onStopTrackingTouch(bar);
        assertEquals(1000, ((VideoView) preview.findViewById(R.id.videoView)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void anUnplayableVideoSaysSo() {
        // Any error reported by the player shows this toast.
        player.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Video could not be played", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheScreenStopsTheSecondlyRefresh() {
        // SeekUpdation posts run on han, the handler behind the refresh.
        preview.SeekUpdation();
        assertTrue(preview.han.hasCallbacks(preview.run));
        // Destroying the screen must remove that pending callback.
        controller.pause().stop().destroy();
        assertFalse(preview.han.hasCallbacks(preview.run));
    }

    @Test
    public void playTogglesPauseAndPlay() {
        ImageView play = preview.findViewById(R.id.iv_play);
        // Each click flips the play state and swaps the button between the play and pause
        // drawables.
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareStartsAChooserWithTheFilesUri() {
        preview.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND of type video/mp4, carrying the file's URI as EXTRA_STREAM,
        // in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteThenYesRemovesTheFileAndReturnsToMyCreation() {
        preview.findViewById(R.id.btndelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes deletes the file, shows the toast, closes the dialog, finishes the preview and
        // starts MyCreation.
        dialog.findViewById(R.id.yes).performClick();

        assertFalse(video.exists());
        assertEquals("Video Delete Successfully...", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(preview.isFinishing());
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), back.getComponent().getClassName());
        MyCreation list = Robolectric.buildActivity(MyCreation.class, back).setup().get();
        // The list built from that intent is empty, since the only saved video is gone.
        assertEquals(0, ((GridView) list.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void deleteThenNoOrATapOutsideKeepsTheFile() {
        preview.findViewById(R.id.btndelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the file.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        preview.findViewById(R.id.btndelete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A tap on pops leaves the dialog open; one on ab closes it.
        dialog.findViewById(R.id.pops).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ab).performClick();
        assertFalse(dialog.isShowing());

        assertTrue(video.exists());
        assertFalse(preview.isFinishing());
        // Neither way of closing deletes the file, finishes the screen or starts another one.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void backReturnsToMyCreationWhenOpenedFromTheListAndHomeOtherwise() {
        // With previewExported at 0, back goes to MyCreation.
        preview.onBackPressed();
        assertEquals(MyCreation.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        // With previewExported at 1, the screen is built with no intent and plays Utils.outget;
        // back then goes to MainActivity.
        Utils.previewExported = 1;
        Utils.outget = video.getPath();
        VideoPreview afterExport = Robolectric.buildActivity(VideoPreview.class).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) afterExport.findViewById(R.id.videoView)).getVideoURIString());
        afterExport.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(afterExport).getNextStartedActivity().getComponent().getClassName());
    }
}
