package indicator.dots;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public abstract class PageScrollTracker {

    public int lastNextPage = -1;

    public int lastPosition = -1;

    public abstract int getDotCount();

    public abstract void onDotReset(int index);

    public abstract void onDotsScrolled(int position, int nextPosition, float offset);

    public final void updateScroll(int position, float positionOffset) {
        // Index of the last dot, e.g. 5 dots give 4.
        float count = this.getDotCount() - 1;
        float relativePosition = position + positionOffset;
        // keep the last page inside a valid left/right pair
        if (relativePosition == count) {
            // Example: 4 dots, position 3, offset 0 gives 2.9999, so left 2 and right 3.
            relativePosition = count - 0.0001f;
        }
        int left = (int) relativePosition;
        int right = left + 1;
        // Nothing is updated, saved pair included, when right passes the last index or left is -1.
        if (right <= count && left != -1) {
            // The fractional part is the progress between the two dots, e.g. 2.25 gives 0.25.
            this.onDotsScrolled(left, right, relativePosition % 1);
            // -1 means no earlier scroll, so the first call only records the pair.
            if (this.lastPosition != -1) {
                // Moving forward resets the dots left behind since the previous left.
                if (left > this.lastPosition) {
                    Iterable range;
                    // empty range when the upper bound would underflow
                    if (left <= Integer.MIN_VALUE) {
                        range = IntRange.Companion.getEMPTY();
                    } else {
                        range = new IntRange(this.lastPosition, left - 1);
                    }
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        int dotToReset = ((IntIterator) iterator).nextInt();
                        this.onDotReset(dotToReset);
                    }
                }
                // Moving back resets the previous right dot and the ones past the new right.
                if (right < this.lastNextPage) {
                    this.onDotReset(this.lastNextPage);
                    Iterator iterator = (new IntRange(right + 1, this.lastNextPage)).iterator();
                    while (iterator.hasNext()) {
                        int dotToReset = ((IntIterator) iterator).nextInt();
                        this.onDotReset(dotToReset);
                    }
                }
            }
            this.lastPosition = left;
            this.lastNextPage = right;
        }
    }
}
