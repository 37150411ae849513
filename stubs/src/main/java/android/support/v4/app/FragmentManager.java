// Stand-in for support-v4 FragmentManager: exists only so Glide 3.7.0's class references resolve.
package android.support.v4.app;

public abstract class FragmentManager {
}
