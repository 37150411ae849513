package indicator.animation;

import android.view.View;

/**
 * Told when the close animation ends; listeners cast it to SearchCloseListener.
 */
public interface AnimationHost
{
    boolean onCloseClicked(View view);
}
