/*
 * Gives touch feedback by halving the alpha of the pressed view and remembering it, so the next
 * touch or reset() can restore it.
 */
package com.welbedor.visitlist.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the touched view until the touch ends or reset() is called. It consumes no touch.
 */
public final class TouchFeedbackListener implements View.OnTouchListener {
    private View pressed;

    public TouchFeedbackListener(Activity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Restores any view still dimmed from an earlier touch before dimming the new one.
            reset();
            pressed = v;
            v.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        // Returning false lets the view still handle the touch as a click or long press.
        return false;
    }

    public void reset() {
        if (pressed != null) {
            pressed.setAlpha(1f);
            pressed = null;
        }
    }
}
