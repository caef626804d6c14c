package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's AppCompatActivity, which is not served here: a plain
 * Activity whose support fragment manager is the framework's.
 */
public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
