/*
 * Pans a TouchImageView with one finger and turns short taps into clicks, after first handing
 * every event to the view's scale detector. It works directly on the view's public state:
 * touchMode (1 while dragging, 0 otherwise), startPoint, lastPoint, the matrix, and the scale and
 * size fields. Each event ends with the matrix applied and a redraw, and true is returned so the
 * rest of the gesture keeps arriving.
 */
package app.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.jalnenor.allwatches.TouchImageView;

public class ImageTouchListener implements View.OnTouchListener {

    public final TouchImageView imageView;

    public ImageTouchListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        imageView.scaleDetector.onTouchEvent(event);
        PointF point = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.lastPoint.set(point);
                imageView.startPoint.set(imageView.lastPoint);
                imageView.touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (imageView.touchMode == 1) {
                    float deltaX = point.x - imageView.lastPoint.x;
                    float deltaY = point.y - imageView.lastPoint.y;
                    // Do not pan along an axis where the scaled image fits inside the view
                    float fixTransX = (imageView.originalWidth * imageView.scale <= imageView.viewWidth) ? 0.0f : deltaX;
                    float fixTransY = (imageView.originalHeight * imageView.scale <= imageView.viewHeight) ? 0.0f : deltaY;

                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.fixTranslation();
                    // Each delta is measured from the previous event, so a finger at x 100, 110,
                    // then 125 shifts the image by 10 and then 15.
                    imageView.lastPoint.set(point.x, point.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                imageView.touchMode = 0;
                int xDiff = (int) Math.abs(point.x - imageView.startPoint.x);
                int yDiff = (int) Math.abs(point.y - imageView.startPoint.y);
                // A release close to the start point counts as a click
                if (xDiff < 3 && yDiff < 3) {
                    imageView.performClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a second finger ends drag mode, so later moves pan nothing until a new
                // ACTION_DOWN.
                imageView.touchMode = 0;
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true;
    }
}
