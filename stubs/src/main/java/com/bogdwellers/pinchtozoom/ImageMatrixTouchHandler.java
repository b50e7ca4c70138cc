// Stand-in (not served by any registry) for the pinch-to-zoom library's
// com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler: a touch listener for an ImageView that
// drags its image with one finger and, with two, scales it about the fingers' midpoint.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
            // keep what is shown now, then move it by our own matrix
            matrix.set(image.getImageMatrix());
            image.setScaleType(ImageView.ScaleType.MATRIX);
            image.setImageMatrix(matrix);
        }
        // the pointers that stay down: a lifted one no longer counts
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (count > 1 && lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            image.setImageMatrix(matrix);
        }
        // every other action (a finger down or up) starts from the new set of fingers
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
