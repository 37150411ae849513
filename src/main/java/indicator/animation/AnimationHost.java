package indicator.animation;

/**
 * Marker type with no members; listeners cast it to SearchCloseListener.
 */
public interface AnimationHost
{
}
