/*
 * Tests the image-sticker path from EditActivity. setUp opens the editor, clicks stickers and
 * keeps the Stickergroup intent started with request code 169. One test runs Stickergroup itself
 * (tab switch, a grid pick compared with the bundled asset, then the back button) and hands its
 * result back. The other skips that screen by setting Utils.pickedSticker directly, then drives
 * the resulting StickerView on addframe with single-finger touches on its body and its scale and
 * delete handles. setUp clears the static sticker state so stickers from one test do not show up
 * in the next.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.pribelor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * The editor, rebuilt for each test.
     */
    private EditActivity edit;
    /**
     * The frame that holds each sticker view and receives the touches.
     */
    private FrameLayout frame;
    /**
     * The intent that opened the stickers screen; results are delivered as the answer to it.
     */
    private Intent stickers;

    @Before
    public void setUp() {
        TestSupport.device();
        Utils.pickedSticker = null;
        EditActivity.mCurrentView = null;
        EditActivity.sticker_Views.clear();
        // the first video, as VideoSelectActivity hands it on
        Intent start = new Intent().putExtra("cur_vid", "android.resource://com.pribelor.miviphotovideomaker/2131492864");
        edit = Robolectric.buildActivity(EditActivity.class, start).setup().get();
        frame = edit.findViewById(R.id.addframe);
        edit.findViewById(R.id.stickers).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        assertEquals(169, shadowOf(edit).peekNextStartedActivityForResult().requestCode);
        stickers = shadowOf(edit).getNextStartedActivity();
    }

    @Test
    public void pickedImageOfATabBecomesTheSelectedSticker() throws Exception {
        Stickergroup group = Robolectric.buildActivity(Stickergroup.class, stickers).setup().get();
        // Tapping cat3 switches its image to the pressed one and sets classic back to unpressed.
        group.findViewById(R.id.cat3).performClick();
        assertTrue(shows(group.findViewById(R.id.cat3), R.drawable.funny_presed));
        assertTrue(shows(group.findViewById(R.id.classic), R.drawable.classic_unpresed));

        GridView grid = group.findViewById(R.id.gridView1);
        // The grid fills asynchronously, so the looper is idled until all three items exist.
        TestSupport.idleUntil(2000, () -> grid.getChildCount() == 3);
        // Child 1 is the second item, so the pick must match funny/sticker_2.png pixel for pixel.
        grid.getChildAt(1).findViewById(R.id.img1).performClick();
        Bitmap asset = BitmapFactory.decodeStream(group.getAssets().open("funny/sticker_2.png"));
        assertTrue(Utils.pickedSticker.sameAs(asset));

        shadowOf(edit).receiveResult(stickers, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        // The result adds exactly one view to the frame, and that view becomes the current one.
        assertEquals(1, frame.getChildCount());
        assertSame(frame.getChildAt(0), EditActivity.mCurrentView);

        // back from the stickers adds nothing
        edit.findViewById(R.id.stickers).performClick();
        group = Robolectric.buildActivity(Stickergroup.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        group.findViewById(R.id.backb).performClick();
        // Leaving by backb returns a result that adds no view, so the count stays at 1.
        shadowOf(edit).receiveResult(stickers, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void stickerMovesScalesTurnsAndDeletes() {
        // The sticker comes from this static field; the empty result intent below carries nothing.
        Utils.pickedSticker = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(stickers, Activity.RESULT_OK, new Intent());
        // Idling lets the frame lay out, so its width and height are known.
        ShadowLooper.idleMainLooper();
        assertTrue(frame.getChildAt(0) instanceof StickerView);
        // Positions are offsets from the frame's centre in units of s, a sixth of the frame width,
        // which the asserts treat as the sticker's side.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f, s = frame.getWidth() / 6f;
        // a touch off the sticker is not consumed: it reaches the frame, which deselects it
        assertFalse(touch(s / 2, s / 2, MotionEvent.ACTION_DOWN));
        // Just beyond the sticker's top-left corner by 10 px on each axis, this touch still
        // misses.
        assertFalse(touch(cx - s / 2 - 10, cy - s / 2 - 10, MotionEvent.ACTION_DOWN));

        // Moves the sticker 1.5 s to the right; the touch at its new centre is taken and the old
        // centre no longer hits.
        drag(cx, cy, cx + 1.5f * s, cy);
        assertTrue(touch(cx + 1.5f * s, cy, MotionEvent.ACTION_DOWN));
        touch(cx + 1.5f * s, cy, MotionEvent.ACTION_UP);
        assertFalse(touch(cx, cy, MotionEvent.ACTION_DOWN));

        // Moves it back to the frame's centre before scaling.
        drag(cx + 1.5f * s, cy, cx, cy);
        // the scale handle, dragged twice as far from the centre and a quarter turn around it
        drag(cx + s / 2, cy + s / 2, cx, cy + 1.414f * s);
        // Inside an unturned 2 s square but outside the diamond, since 0.85 s plus 0.85 s exceeds
        // 1.414 s, so the touch misses.
        assertFalse(touch(cx - 0.85f * s, cy - 0.85f * s, MotionEvent.ACTION_DOWN));
        // Outside an unturned 2 s square, which reaches only s, but inside the diamond, so the
        // touch hits.
        assertTrue(touch(cx - 1.2f * s, cy, MotionEvent.ACTION_DOWN));
        touch(cx - 1.2f * s, cy, MotionEvent.ACTION_UP);

        // selected again by that touch, its delete handle is now straight above the centre
        assertTrue(touch(cx, cy - 1.414f * s, MotionEvent.ACTION_DOWN));
        assertEquals(0, frame.getChildCount());
    }

    private void drag(float x, float y, float toX, float toY) {
        // A drag only counts if the frame takes its down event.
        assertTrue(touch(x, y, MotionEvent.ACTION_DOWN));
        touch(toX, toY, MotionEvent.ACTION_MOVE);
        touch(toX, toY, MotionEvent.ACTION_UP);
    }

    private boolean touch(float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        // The return value says whether the frame or one of its children consumed the event.
        return frame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static boolean shows(ImageView view, int drawable) {
        // Decodes the expected resource and compares pixels, so the check holds whatever drawable
        // object the view was given.
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }
}
