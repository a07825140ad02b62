/*
 * Gesture handler kept in one touch listener. Each change in the number of fingers re-measures the
 * starting centre, distance and angle. Each move compares the current values with them to
 * translate, scale and rotate the view. Only start is kept between events.
 */
package com.branemex.appfiltercam.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger; with two it also zooms the view by the change in
 * the fingers' distance and rotates it by the change in their angle.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * The fingers' centre, distance and angle, in the view's own coordinates, when a finger last
     * went down or up. As the view follows the fingers they come back to these values.
     */
    private float[] start;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Re-measured whenever the finger count changes, so a new set of fingers does not
                // make the view jump.
                start = fingers(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger is still part of this event, so it is skipped.
                start = fingers(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                float[] now = fingers(event, -1);
                float[] move = {now[0] - start[0], now[1] - start[1]};
                // The move is measured in the view's own, scaled and rotated, coordinates.
                view.getMatrix().mapVectors(move);
                view.setTranslationX(view.getTranslationX() + move[0]);
                view.setTranslationY(view.getTranslationY() + move[1]);
                // Both distances are above 0 only with two fingers, which also keeps the division
                // defined. Example: fingers 100 px apart spreading to 150 px at scale 1 give scale
                // 1.5.
                if (start[2] > 0 && now[2] > 0) {
                    float scale = view.getScaleX() * now[2] / start[2];
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(view.getRotation() + now[3] - start[3]);
                }
                break;
        }
        return true;
    }

    /**
     * The centre, distance and angle in degrees of the first two fingers down, leaving out the one
     * at index skip; with one finger the distance and angle are 0.
     */
    private static float[] fingers(MotionEvent event, int skip) {
        float[] xy = new float[4];
        int n = 0;
        // n counts floats, so the loop stops after two fingers' x and y.
        for (int i = 0; i < event.getPointerCount() && n < 4; i++) {
            if (i != skip) {
                xy[n++] = event.getX(i);
                xy[n++] = event.getY(i);
            }
        }
        if (n < 4) {
            return new float[]{xy[0], xy[1], 0, 0};
        }
        float dx = xy[2] - xy[0];
        float dy = xy[3] - xy[1];
        return new float[]{(xy[0] + xy[2]) / 2, (xy[1] + xy[3]) / 2, (float) Math.hypot(dx, dy),
                (float) Math.toDegrees(Math.atan2(dy, dx))};
    }
}
