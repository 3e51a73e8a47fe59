/*
 * Draws one sticker bitmap through a single Matrix that maps bitmap coordinates to view
 * coordinates. SetStickBitmap sets the bitmap and the size divisor from Utilsdata.scalet, and
 * place() centres it once both the bitmap and the view size are known, so whichever of
 * SetStickBitmap or onSizeChanged comes last does the placing. A touch down picks a mode: the
 * delete handle sits at the top-left corner, the scale and rotate handle at the bottom-right, and
 * the body drags. Each move then changes the matrix, and up or cancel ends the mode. Edit mode
 * draws the frame and handles and is needed for the handles to react.
 */
package com.pribelor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.pribelor.miviphotovideomaker.R;

/** Full-frame view showing one sticker bitmap that can be moved, scaled, turned and deleted. */
public class StickerView extends View {
    /**
     * The view does not remove itself on delete; the listener has to. onEdit and then onTop are
     * called on each touch down on the body.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The mode is chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;
    /**
     * Side in pixels of the smallest hit square, so small or missing handle bitmaps can still be
     * tapped.
     */
    private static final float MIN_HANDLE_SIZE = 48f;

    /**
     * The only transform state; drawing, corners() and both hit tests all read it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteBitmap;
    private final Bitmap scaleBitmap;
    private Bitmap stickerBitmap;
    private int divisor = 1;
    /**
     * False until place() succeeds; onDraw and onTouchEvent do nothing before that, so they never
     * reach a null stickerBitmap.
     */
    private boolean placed;
    private boolean isInEdit;
    private int mode = NONE;
    private float lastX;
    private float lastY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
        // decodeResource gives null if the resource cannot be decoded; drawHandle and onHandle
        // both accept a null handle.
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
    }

    public void SetStickBitmap(Bitmap bitmap) {
        stickerBitmap = bitmap;
        // A scalet of 0 or less falls back to 1, a sticker as wide as the view, and keeps place()
        // from dividing by zero; scalet 3 gives one third of the width.
        divisor = Utilsdata.scalet > 0 ? Utilsdata.scalet : 1;
        // Clearing placed re-centres a new bitmap and drops any earlier moves, scaling and turns.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // place() returns at once when already placed, so later size changes leave the sticker
        // where it is.
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!placed) {
            return;
        }
        canvas.drawBitmap(stickerBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps 3 to 0, so the four lines close the frame: top-left, top-right,
                // bottom-right, bottom-left, top-left.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            drawHandle(canvas, deleteBitmap, c[0], c[1]);
            drawHandle(canvas, scaleBitmap, c[4], c[5]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                mode = NONE;
                // Delete is tested before the scale handle and the body, so a tap where they
                // overlap deletes. Mode stays NONE here, so the moves that follow return false.
                if (isInEdit && onHandle(deleteBitmap, c[0], c[1], x, y)) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && onHandle(scaleBitmap, c[4], c[5], x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onBody(x, y)) {
                    mode = DRAG;
                    if (listener != null) {
                        listener.onEdit(this);
                        listener.onTop(this);
                    }
                } else {
                    // Returning false lets the touch reach views below, such as other stickers in
                    // the same frame.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    scaleAndRotate(x, y);
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up reports whether this view had taken the gesture.
                boolean active = mode != NONE;
                mode = NONE;
                return active;
            default:
                return mode != NONE;
        }
    }

    // Centres the sticker at 1/divisor of the view's width, once the bitmap and the view size are known.
    private void place() {
        if (placed || stickerBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: view 1080x1920, divisor 3, bitmap 200x200 gives scale 1.8 and a 360 px sticker,
        // shifted by (1080-360)/2 = 360 and (1920-360)/2 = 780.
        float scale = (float) getWidth() / divisor / stickerBitmap.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - stickerBitmap.getWidth() * scale) / 2f,
                (getHeight() - stickerBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    // Transformed corners: top-left, top-right, bottom-right, bottom-left as x,y pairs.
    private float[] corners() {
        float w = stickerBitmap.getWidth();
        float h = stickerBitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float cx, float cy) {
        if (handle != null) {
            // The handle bitmap is centred on the corner point.
            canvas.drawBitmap(handle, cx - handle.getWidth() / 2f, cy - handle.getHeight() / 2f, null);
        }
    }

    // A handle is hit inside the square of side max(handle width, handle height, 48px) centred on its corner.
    private boolean onHandle(Bitmap handle, float cx, float cy, float x, float y) {
        float size = MIN_HANDLE_SIZE;
        if (handle != null) {
            size = Math.max(size, Math.max(handle.getWidth(), handle.getHeight()));
        }
        // Example: a 40x40 handle gives size 48, so a tap counts within 24 px of the corner on
        // each axis.
        return Math.abs(x - cx) <= size / 2f && Math.abs(y - cy) <= size / 2f;
    }

    private boolean onBody(float x, float y) {
        Matrix inverse = new Matrix();
        // Inverting fails once the scale has fallen to zero; the body then can no longer be hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the touch back into bitmap coordinates makes the test exact for a turned
        // sticker, not just its bounding box.
        return p[0] >= 0 && p[0] <= stickerBitmap.getWidth() && p[1] >= 0 && p[1] <= stickerBitmap.getHeight();
    }

    // Scales by the ratio of the finger's distances from the sticker centre (now / last event) and
    // turns by the change of the finger's angle around that centre.
    private void scaleAndRotate(float x, float y) {
        float[] c = corners();
        // The midpoint of the top-left to bottom-right diagonal stays the sticker's centre under
        // any scale or turn.
        float cx = (c[0] + c[4]) / 2f;
        float cy = (c[1] + c[5]) / 2f;
        float before = (float) Math.hypot(lastX - cx, lastY - cy);
        float now = (float) Math.hypot(x - cx, y - cy);
        // A finger on the centre would make the ratio zero or divide by zero, so the scale is
        // skipped then.
        if (before > 0 && now > 0) {
            // Example: the finger moving from 100 px to 150 px off the centre scales by 1.5 about
            // the centre.
            matrix.postScale(now / before, now / before, cx, cy);
        }
        double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
        // With y pointing down, a finger going from the right of the centre to below it gives +90
        // degrees, a clockwise turn on screen.
        matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
    }
}
