// Stand-in for androidx.appcompat's AppCompatActivity (an AAR, not served as a jar): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
