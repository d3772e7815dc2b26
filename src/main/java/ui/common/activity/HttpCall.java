package ui.common.activity;

import android.app.Activity;

/**
 * Base activity of the app's own dialog-like screens (com.pelrirel.PelriRelDialogActivity).
 */
public class HttpCall extends Activity {
}
