package com.Zenvora.locker;

import android.app.Activity;

/**
 * The common base of the app's screens. The subclasses use only the plain Activity API, and
 * requestWindowFeature after super.onCreate needs a plain Activity rather than a compat one.
 */
public class BaseActivity extends Activity {
}
