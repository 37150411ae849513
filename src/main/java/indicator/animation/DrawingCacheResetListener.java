package indicator.animation;

import android.view.View;

import b.g.j.t;

import app.search.SearchCloseListener;

public final class DrawingCacheResetListener implements t {

    public final AnimationHost holder;

    @Override
    public void a(View view) {
        // The holder must also be a SearchCloseListener, or this cast throws.
        SearchCloseListener host = (SearchCloseListener) this.holder;
        host.onCloseClicked(view);
        // Turns off the drawing cache that b switched on.
        view.setDrawingCacheEnabled(false);
    }

    @Override
    public void b(View view) {
        this.holder.getClass();
        view.setDrawingCacheEnabled(true);
    }

    @Override
    public void c(View view) {
    }

    public DrawingCacheResetListener(AnimationHost holder) {
        this.holder = holder;
    }
}
