package indicator.animation;

import android.view.View;

/**
 * Told when the close animation ends.
 */
public interface AnimationHost
{
    boolean onCloseClicked(View view);
}
