/*
 * Draws its picture through one Matrix. The picture starts fitted and centred; a pinch scales the
 * matrix about the fingers, and a drag or fling translates it. After every change, keepInside
 * shifts the picture back so it is centred when smaller than the view and edge to edge when
 * larger. zoom, the scale relative to the fit, stays between 1 and MAX_ZOOM, and panning works
 * only above 1.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch, pans while zoomed and flings. Every touch is still handed
 * to the OnTouchListener that its user sets, and then to the view itself, so long presses work.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final ScrollerWrapper scroller;

    private float zoom = 1f;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scroller = new ScrollerWrapper(this, context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed() && !scaleDetector.isInProgress()) {
                    // GestureDetector reports distance as the previous position minus the current
                    // one, so negating it moves the picture with the finger: dragging 30 pixels
                    // right gives distanceX -30 and shifts the picture 30 right.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInside();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (isZoomed()) {
                    fling((int) velocityX, (int) velocityY);
                }
                return true;
            }
        });
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch stops a running fling, so the fling runnable returns on its next frame
                // and the finger takes over.
                scroller.forceFinished(true);
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                if (userTouchListener != null) {
                    userTouchListener.onTouch(v, event);
                }
                // False lets the view's own handling (long press) see the touch too.
                return false;
            }
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // This stores the listener instead of replacing the internal one, which the constructor
        // installed and which calls this one after the gesture detectors.
        userTouchListener = listener;
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Back to 1x: the whole picture, centred.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        // The null check on matrix is needed because ImageView's constructor can call
        // setImageDrawable, when the layout gives a source, before this class's fields are
        // assigned. Zero sizes mean the view is not laid out yet, and onSizeChanged will fit the
        // picture then.
        if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The zoom is clamped to 1..MAX_ZOOM and the matrix is scaled only by the ratio allowed.
        // At zoom 3 a factor of 2 gives 4, a step of 4/3; at zoom 4, spreading further scales by
        // 1.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        keepInside();
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        RectF bounds = new RectF(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /**
     * A picture smaller than the view stays centred; a larger one leaves no gap at its edges.
     */
    private void keepInside() {
        RectF bounds = imageBounds();
        matrix.postTranslate(correction(bounds.left, bounds.right, getWidth()), correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis. A picture no wider than the view is centred: left 100,
     * right 600 and view 1000 give (1000-100-600)/2 = 150, placing it at 250..750. A wider picture
     * that leaves a gap is pulled to the edge: left 50 gives -50, and left -1500 with right 500
     * gives 500.
     */
    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - start - end) / 2;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private void fling(int velocityX, int velocityY) {
        RectF bounds = imageBounds();
        final int startX = (int) bounds.left;
        final int startY = (int) bounds.top;
        // The range keeps the picture covering the view. With left -200, width 2000 and view 1000,
        // x runs from min(-200, -1000) = -1000 to max(-200, 0) = 0; taking the start into the min
        // and max also admits a start outside that range.
        int minX = (int) Math.min(startX, getWidth() - bounds.width());
        int minY = (int) Math.min(startY, getHeight() - bounds.height());
        scroller.fling(startX, startY, velocityX, velocityY, minX, Math.max(startX, 0), minY, Math.max(startY, 0));
        postOnAnimation(new Runnable() {
            int lastX = startX;
            int lastY = startY;

            @Override
            public void run() {
                if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                    return;
                }
                matrix.postTranslate(scroller.getCurrentX() - lastX, scroller.getCurrentY() - lastY);
                lastX = scroller.getCurrentX();
                lastY = scroller.getCurrentY();
                keepInside();
                postOnAnimation(this);
            }
        });
    }
}
