package com.jalnenor.allwatches;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.ui.ImageTouchListener;

/**
 * An ImageView drawn through a matrix. It fits its image into the view, zooms with a pinch between
 * minScale and maxScale, and pans with ImageTouchListener while the image is larger than the view.
 */
public class TouchImageView extends ImageView {

    public Matrix matrix = new Matrix();
    /**
     * 0 idle, 1 drag, 2 pinch.
     */
    public int touchMode = 0;
    public PointF lastPoint = new PointF();
    public PointF startPoint = new PointF();
    public float minScale = 1f;
    public float maxScale = 3f;
    public float scale = 1f;
    /**
     * Size of the fitted image at scale 1.
     */
    public float originalWidth, originalHeight;
    public int viewWidth, viewHeight;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setOnTouchListener(new ImageTouchListener(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Until the user zooms, the image is fitted into the view and centred.
        if (scale == 1f && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float fit = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                    (float) viewHeight / drawable.getIntrinsicHeight());
            originalWidth = fit * drawable.getIntrinsicWidth();
            originalHeight = fit * drawable.getIntrinsicHeight();
            matrix.setScale(fit, fit);
            matrix.postTranslate((viewWidth - originalWidth) / 2, (viewHeight - originalHeight) / 2);
            setImageMatrix(matrix);
        }
    }

    /**
     * Moves the image back so that it never leaves a gap at an edge it is larger than, and never
     * leaves the view along an axis where it fits.
     */
    public void fixTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float fixX = fixTrans(values[Matrix.MTRANS_X], viewWidth, originalWidth * scale);
        float fixY = fixTrans(values[Matrix.MTRANS_Y], viewHeight, originalHeight * scale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    public float fixTrans(float trans, float viewSize, float contentSize) {
        float minTrans = Math.min(0, viewSize - contentSize);
        float maxTrans = Math.max(0, viewSize - contentSize);
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > maxTrans) {
            return maxTrans - trans;
        }
        return 0;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newScale = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
            float factor = newScale / scale;
            scale = newScale;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTranslation();
            return true;
        }
    }
}
