package com.pribelor.zoomview;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that drags a view with one finger and scales and turns it with two. */
public class Devsoft_MultiTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private boolean dragRestart;
    private float lastRawX;
    private float lastRawY;
    private float startSpacing;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public Devsoft_MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                dragRestart = false;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode != ZOOM && event.getPointerCount() >= 2) {
                    startSpacing = spacing(view, event);
                    startAngle = angle(view, event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Raw coordinates are screen coordinates, so they do not shift as the view moves.
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    if (!dragRestart) {
                        view.setTranslationX(view.getTranslationX() + rawX - lastRawX);
                        view.setTranslationY(view.getTranslationY() + rawY - lastRawY);
                    }
                    dragRestart = false;
                    lastRawX = rawX;
                    lastRawY = rawY;
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && startSpacing > 0) {
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With one finger left, dragging resumes from that finger's next position.
                mode = event.getPointerCount() == 2 ? DRAG : NONE;
                dragRestart = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    // Pointer coordinates are in the view's own (scaled, rotated) frame; multiplying by the view's
    // scale gives the distance on screen.
    private float spacing(View view, MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }

    // Adding the view's rotation turns the angle in the view's frame into the angle on screen.
    private float angle(View view, MotionEvent event) {
        double a = Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
        return (float) Math.toDegrees(a) + view.getRotation();
    }
}
