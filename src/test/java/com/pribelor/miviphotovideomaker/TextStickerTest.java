/*
 * Tests the text-sticker dialog that EditActivity opens from its texts button. setUp resets the
 * static sticker state and Utilsdata.scalet, opens the editor, clicks texts, keeps the latest
 * dialog and checks that the video is paused while the dialog is up. One test types text, picks a
 * colour with the ambilwarna picker and a font from a popup list, then confirms and checks the
 * StickerView, the rendered EditActivity.stickbit and that playback resumes. The other checks that
 * confirming with no text only shows a toast, and that cancelling closes the dialog and resumes
 * the video.
 */
package com.pribelor.miviphotovideomaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pribelor.sticker.StickerView;
import com.pribelor.sticker.Utilsdata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    private EditActivity edit;
    private FrameLayout frame;
    private VideoView video;
    /**
     * The text dialog opened in setUp and used by both tests.
     */
    private Dialog dialog;

    @Before
    public void setUp() {
        TestSupport.device();
        Utilsdata.scalet = 0;
        EditActivity.mCurrentView = null;
        EditActivity.sticker_Views.clear();
        EditActivity.stickbit = null;
        Intent start = new Intent().putExtra("cur_vid", "android.resource://com.pribelor.miviphotovideomaker/2131492864");
        edit = Robolectric.buildActivity(EditActivity.class, start).setup().get();
        frame = edit.findViewById(R.id.addframe);
        video = edit.findViewById(R.id.videoview);
        edit.findViewById(R.id.texts).performClick();
        assertFalse(video.isPlaying());
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedTextColouredAndFontedBecomesASticker() {
        TextView text = dialog.findViewById(R.id.bit_txt);
        ((EditText) dialog.findViewById(R.id.edit1)).setText("Hello");
        // The check button copies the typed text into the bit_txt preview.
        dialog.findViewById(R.id.check).performClick();
        assertEquals("Hello", text.getText().toString());

        // the picker's square touched at its top right: full saturation and brightness, red
        ImageView swatch = dialog.findViewById(R.id.colorcodes);
        swatch.performClick();
        // Idling lets the colour picker dialog show, so it is the latest dialog.
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 9999, 0, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The picked colour reaches both the preview text and the swatch's GradientDrawable.
        assertEquals(Color.RED, ((GradientDrawable) swatch.getDrawable()).getColor().getDefaultColor());

        dialog.findViewById(R.id.sbox).performClick();
        // The font list lives in a popup window, not in the dialog, so it is reached through the
        // application's latest popup.
        ListView fonts = shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.liststyle);
        // populateItems creates the rows, so getChildAt(4) and the item click below have a view to
        // work on.
        shadowOf(fonts).populateItems();
        // Position 4 is the fifth row, whose font is fontstyle/05.otf.
        shadowOf(fonts).performItemClick(4);
        Typeface font = Typeface.createFromAsset(edit.getAssets(), "fontstyle/05.otf");
        assertEquals(font, ((TextView) fonts.getChildAt(4).findViewById(R.id.mytxt)).getTypeface());
        assertEquals(font, text.getTypeface());
        // The chosen font is applied to the row, the preview text and textView1.
        assertEquals(font, ((TextView) dialog.findViewById(R.id.textView1)).getTypeface());

        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Confirming sets Utilsdata.scalet to 3, up from the 0 set in setUp.
        assertEquals(3, Utilsdata.scalet);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof StickerView);
        assertSame(frame.getChildAt(0), EditActivity.mCurrentView);
        Bitmap sticker = EditActivity.stickbit;
        View preview = dialog.findViewById(R.id.catchme);
        // The sticker bitmap is as wide as the catchme preview it is drawn from.
        assertEquals(preview.getWidth(), sticker.getWidth());
        int[] px = new int[sticker.getWidth() * sticker.getHeight()];
        sticker.getPixels(px, 0, sticker.getWidth(), 0, 0, sticker.getWidth(), sticker.getHeight());
        // At least one pixel carries the picked red, so the colour reached the rendered sticker.
        assertTrue(IntStream.of(px).anyMatch(p -> p == Color.RED));
        assertTrue(video.isPlaying());
    }

    @Test
    public void yesWithoutTextKeepsTheDialog() {
        dialog.findViewById(R.id.yes).performClick();
        // With no text, yes only shows the toast: no sticker is added and the dialog stays open.
        assertEquals("Please enter text to get sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(0, frame.getChildCount());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling also restarts the video paused in setUp.
        assertTrue(video.isPlaying());
    }
}
