package indicator.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CloseAnimatorListener extends AnimatorListenerAdapter {

    public final AnimationHost holder;

    public final View view;

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only dereferences the holder, so a null holder fails here.
        this.holder.getClass();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.holder.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The holder gets the view given at construction.
        this.holder.onCloseClicked(this.view);
    }

    public CloseAnimatorListener(AnimationHost holder, View view) {
        super();
        this.holder = holder;
        this.view = view;
    }
}
