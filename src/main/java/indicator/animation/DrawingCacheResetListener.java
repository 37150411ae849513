package indicator.animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class DrawingCacheResetListener implements ViewPropertyAnimatorListener {

    public final AnimationHost holder;

    @Override
    public void onAnimationEnd(View view) {
        this.holder.onCloseClicked(view);
        // Turns off the drawing cache that onAnimationStart switched on.
        view.setDrawingCacheEnabled(false);
    }

    @Override
    public void onAnimationStart(View view) {
        this.holder.getClass();
        view.setDrawingCacheEnabled(true);
    }

    @Override
    public void onAnimationCancel(View view) {
    }

    public DrawingCacheResetListener(AnimationHost holder) {
        this.holder = holder;
    }
}
