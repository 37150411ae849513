/*
 * Robolectric tests for ViewImageActivity and the TouchImageView pages in its ViewPager, opened on
 * the second of three server images. The gesture test builds raw MotionEvents through touch. drag
 * and pinch call touch in sequence with a shared, rising event time. The test then reads the
 * image's matrix translation and its scale to check the zoom limits and the clamping at the edges.
 */
package com.jalnenor.allwatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jalnenor.allwatches.activity.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImageActivityTest extends AppTesting {

    /**
     * This is the event time for the synthetic touches. Each touch adds 20 ms, so events stay in
     * order and a down followed by an up reads as a quick tap.
     */
    public long time = 1000;

    public ViewImageActivity openViewer() {
        String[] images = {server.base() + "img/watch1.png", server.base() + "img/watch2.png", server.base() + "img/watch3.png"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putExtra("pos", 1).putExtra("image", images);
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        // The pager's child at index 1 is taken as the opened page.
        TouchImageView page = (TouchImageView) viewer.viewPager.getChildAt(1);
        // originalWidth above 0 shows the page has sized its image, and the gesture checks depend
        // on that size.
        waitFor("the photo", () -> page.getDrawable() != null && page.originalWidth > 0);
        return viewer;
    }

    @Test
    public void viewerHoldsEveryPhotoAndStartsAtTheTappedOne() {
        ViewImageActivity viewer = openViewer();
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void aTapClicksAPinchZoomsWithinLimitsAndADragPansOnlyWithinTheEdges() {
        TouchImageView image = (TouchImageView) openViewer().viewPager.getChildAt(1);
        boolean[] clicked = {false};
        image.setOnClickListener(v -> clicked[0] = true);
        float cx = image.viewWidth / 2f, cy = image.viewHeight / 2f;
        touch(image, MotionEvent.ACTION_DOWN, cx, cy);
        // The up lands 2 px from the down and 20 ms later, close enough to count as a click.
        touch(image, MotionEvent.ACTION_UP, cx + 2, cy);
        assertTrue(clicked[0]);

        // At scale 1 the image fits, so a drag does not move it.
        float[] before = values(image);
        drag(image, cx, cy, cx + 200, cy + 200);
        assertEquals(before[Matrix.MTRANS_X], values(image)[Matrix.MTRANS_X], 0.01f);

        // Spreading the fingers from 60 px to 1000 px apart asks for more zoom than maxScale
        // allows, so the scale must stop at maxScale.
        pinch(image, 60, 1000);
        assertEquals(image.maxScale, image.scale, 0.001f);
        clicked[0] = false;
        // A 5000 px drag down and right must stop with the image's left and top edges on the
        // view's edges, a translation of 0, and must not count as a click.
        drag(image, cx, cy, cx + 5000, cy + 5000);
        assertFalse(clicked[0]);
        assertEquals(0, values(image)[Matrix.MTRANS_X], 0.5f);
        assertEquals(0, values(image)[Matrix.MTRANS_Y], 0.5f);
        // The opposite drag must stop with the right and bottom edges aligned, so the translation
        // is the view size minus the scaled image size. For example, a 360 px view with a 240 px
        // image at scale 3 gives 360 - 720 = -360.
        drag(image, cx, cy, cx - 5000, cy - 5000);
        assertEquals(image.viewWidth - image.originalWidth * image.scale, values(image)[Matrix.MTRANS_X], 0.5f);
        assertEquals(image.viewHeight - image.originalHeight * image.scale, values(image)[Matrix.MTRANS_Y], 0.5f);

        // Pinching back down past minScale must clamp the scale there too.
        pinch(image, 1000, 60);
        assertEquals(image.minScale, image.scale, 0.001f);
    }

    /**
     * Copies the 3x3 matrix into a 9-value array, indexed by Matrix constants such as MTRANS_X.
     */
    public static float[] values(TouchImageView image) {
        float[] values = new float[9];
        image.matrix.getValues(values);
        return values;
    }

    /**
     * Five evenly spaced moves follow the down. For example, from 100 to 1100 the x values are
     * 300, 500, 700, 900 and 1100.
     */
    public void drag(TouchImageView image, float fromX, float fromY, float toX, float toY) {
        touch(image, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 5; step++) {
            touch(image, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5);
        }
        touch(image, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Two fingers sit on the horizontal centre line, spaced evenly around the view's centre. The
     * span changes from fromSpan to toSpan in ten equal moves; for example, 60 to 1000 grows by 94
     * px per move.
     */
    public void pinch(TouchImageView image, float fromSpan, float toSpan) {
        float cx = image.viewWidth / 2f, cy = image.viewHeight / 2f;
        touch(image, MotionEvent.ACTION_DOWN, cx - fromSpan / 2, cy);
        // Pointer index 1 is shifted into the action bits so the second finger is the one going
        // down, and both fingers must be listed.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - fromSpan / 2, cy, cx + fromSpan / 2, cy);
        for (int step = 1; step <= 10; step++) {
            float span = fromSpan + (toSpan - fromSpan) * step / 10;
            touch(image, MotionEvent.ACTION_MOVE, cx - span / 2, cy, cx + span / 2, cy);
        }
        // The second finger lifts first, then ACTION_UP ends the gesture with the first finger
        // alone.
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - toSpan / 2, cy, cx + toSpan / 2, cy);
        touch(image, MotionEvent.ACTION_UP, cx - toSpan / 2, cy);
    }

    /**
     * Sends one touch event with a finger at each x, y pair.
     */
    public void touch(TouchImageView image, int action, float... xy) {
        // Each coordinate pair gives one pointer, and integer division drops an odd trailing
        // value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the indices put in the action's pointer-index bits.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        time += 20;
        // The down time stays 1000 for every event while the event time rises. Pressure and size
        // of 1 and the touchscreen source make this read as a normal finger event.
        image.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
