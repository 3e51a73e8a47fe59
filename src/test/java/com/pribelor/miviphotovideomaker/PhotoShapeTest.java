/*
 * Drives EditActivity's photo overlay through the real chain of screens. addPhoto writes a 200x100
 * red PNG, answers the editor's pick chooser with it, runs CroppyActivity (turn once, crop) and
 * ShapeActivity (first shape, then done or back), and feeds each screen's result back to the
 * screen that started it, innermost first. The tests check the bitmap that lands on moova, how the
 * blend seek bar changes its alpha, and how one- and two-finger touches move, scale and turn the
 * view. setUp clears the static Utils fields these screens share so one test's picture does not
 * carry into the next.
 */
package com.pribelor.miviphotovideomaker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShapeTest {

    /**
     * The editor under test, rebuilt for each test by setUp.
     */
    private EditActivity edit;
    /**
     * The view that receives the shaped photo and the touch gestures.
     */
    private ImageView moova;

    @Before
    public void setUp() {
        // Runs before any activity is built, so media info and the native graphics setup are in
        // place when the editor starts.
        TestSupport.device();
        Utils.shapeDone = 0;
        Utils.croppy = null;
        Utils.mynewbit = null;
        // The editor reads the video to play from the "cur_vid" extra.
        Intent start = new Intent().putExtra("cur_vid", "android.resource://com.pribelor.miviphotovideomaker/2131492864");
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its listeners attached.
        edit = Robolectric.buildActivity(EditActivity.class, start).setup().get();
        moova = edit.findViewById(R.id.moova);
    }

    /** Picks a 200x100 red image, turns it once, crops it and applies the circle; done or back. */
    private void addPhoto(boolean done) throws Exception {
        // The photo is written to the cache dir so it can be handed over as a plain file URI, as a
        // gallery pick would be.
        File file = new File(edit.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add-image button starts a chooser that wraps an ACTION_PICK intent; the chooser
        // itself is what receives the result.
        edit.findViewById(R.id.addimage).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The editor then opens the crop screen; toCrop is kept so the crop result can later be
        // routed back as the answer to that request.
        Intent toCrop = shadowOf(edit).getNextStartedActivity();
        CroppyActivity crop = Robolectric.buildActivity(CroppyActivity.class, toCrop).setup().get();
        ImageView cropView = crop.findViewById(R.id.img1);
        // The crop screen loads its image asynchronously, so the main looper is idled until the
        // drawable appears or 5 s pass.
        TestSupport.idleUntil(5000, () -> cropView.getDrawable() != null);
        // One turn swaps the sides: the 200x100 photo becomes 100 wide and 200 high, which the two
        // asserts below confirm on Utils.croppy.
        crop.findViewById(R.id.btnleft).performClick();
        crop.findViewById(R.id.btncrop).performClick();
        assertEquals(100, Utils.croppy.getWidth());
        assertEquals(200, Utils.croppy.getHeight());

        Intent toShape = shadowOf(crop).getNextStartedActivity();
        ShapeActivity shape = Robolectric.buildActivity(ShapeActivity.class, toShape).setup().get();
        RecyclerView shapes = shape.findViewById(R.id.shapes);
        // The first shape in the list is chosen; its row only exists once setup() has laid out the
        // RecyclerView.
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        if (done) {
            shape.findViewById(R.id.done).performClick();
        } else {
            shape.onBackPressed();
        }
        // Results go back in reverse order, shape to crop and then crop to editor, so the crop
        // screen's result already reflects the shape choice.
        shadowOf(crop).receiveResult(toShape, shadowOf(shape).getResultCode(), shadowOf(shape).getResultIntent());
        shadowOf(edit).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /**
     * Fails with a ClassCastException if the view shows something other than a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsTurnedShapedAndLaidOverTheVideo() throws Exception {
        addPhoto(true);

        Bitmap shaped = shown(moova);
        // Shaping keeps the turned 100x200 size.
        assertEquals(100, shaped.getWidth());
        assertEquals(200, shaped.getHeight());
        // The corner lies outside the shape and becomes fully transparent, while the centre
        // (50,100) keeps the opaque red.
        assertEquals(0, Color.alpha(shaped.getPixel(0, 0)));
        assertEquals(Color.RED, shaped.getPixel(50, 100));
        // allsucks appears only once a photo has been laid over the video.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.allsucks).getVisibility());
    }

    @Test
    public void blendFeathersTheBorder() throws Exception {
        addPhoto(true);
        // The old drawable is kept so the wait below can tell when blending has swapped in a new
        // one, which happens off the main looper.
        Drawable before = moova.getDrawable();

        ((SeekBar) edit.findViewById(R.id.blendseek)).setProgress(10);
        TestSupport.idleUntil(5000, () -> moova.getDrawable() != null && moova.getDrawable() != before);

        Bitmap blended = shown(moova);
        int w = blended.getWidth(), h = blended.getHeight();
        // The shaped photo is opaque there; the feathered edge keeps only a faint tail.
        assertTrue(Color.alpha(blended.getPixel(w / 2, 0)) < 32);
        // The left edge at mid-height, like the top edge at mid-width above, falls inside the
        // feathered border.
        assertTrue(Color.alpha(blended.getPixel(0, h / 2)) < 32);
        // The centre is far enough from the border to stay pure red.
        assertEquals(Color.RED, blended.getPixel(w / 2, h / 2));
    }

    @Test
    public void backFromShapeAddsNothing() throws Exception {
        addPhoto(false);

        // After back from the shape screen, moova stays empty and allsucks stays hidden.
        assertNull(moova.getDrawable());
        assertEquals(View.GONE, edit.findViewById(R.id.allsucks).getVisibility());
    }

    @Test
    public void oneFingerDragsTwoFingersScaleAndTurn() {
        // One finger moves from (10,10) to (40,30), so the view is translated by (30,20).
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        touch(MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30f, moova.getTranslationX(), 0.01f);
        assertEquals(20f, moova.getTranslationY(), 0.01f);

        // Two fingers: pointer 0 at the origin, then pointer 1 at (100,0), with its index shifted
        // into the action's pointer-index bits.
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        // Pointer 1 moves to (0,200): the span grows from 100 to 200, giving scale 2, and the
        // direction turns from along x to along y, giving 90 degrees.
        touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(2f, moova.getScaleX(), 0.01f);
        assertEquals(90f, moova.getRotation(), 0.01f);
    }

    /**
     * xy holds x,y pairs, one per pointer, and pointer ids run 0..n-1; an odd trailing value is
     * dropped by the integer division.
     */
    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event goes straight to moova, not through its parent, with no meta state or buttons,
        // a precision of 1 and no device, edge flags, source or flags.
        moova.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void anImageWhoseProviderGivesNoFilePathStillOpensTheCropScreen() {
        Robolectric.setupContentProvider(NoFilePathProvider.class, "documents");
        // The crop screen is built with no intent, so Utils.seturi is the only URI the test gives
        // it.
        Utils.seturi = Uri.parse("content://documents/image/1");
        CroppyActivity crop = Robolectric.buildActivity(CroppyActivity.class).setup().get();
        // The screen is still open, so the missing file path did not make it finish.
        assertFalse(crop.isFinishing());
    }

    /** A documents provider: a name column, no file path, and no rows. */
    public static class NoFilePathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Declares only a display-name column and adds no rows, so a query finds no file path
            // and moving to the first row fails.
            return new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
