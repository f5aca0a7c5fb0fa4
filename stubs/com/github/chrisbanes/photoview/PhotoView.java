// Small replacement for the PhotoView library: an image view that fits its picture and can be
// zoomed with two fingers (1x to 3x around the pinch point); single taps still reach its click
// listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike the library, there is no double-tap zoom and no panning of the zoomed picture.
 */
public class PhotoView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private boolean scaling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scaling = false;
        }
        if (event.getPointerCount() > 1 && !scaling) {
            // A pinch is no tap: cancel the press the first finger started.
            scaling = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return scaling || super.onTouchEvent(event);
    }
}
