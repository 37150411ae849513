// Stand-in for support-v4 FragmentActivity: exists only so Glide 3.7.0's class references resolve.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
