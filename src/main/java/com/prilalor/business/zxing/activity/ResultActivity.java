/*
 * An activity that adds no behavior of its own to Activity.
 */
package com.prilalor.business.zxing.activity;

import android.app.Activity;

public class ResultActivity extends Activity {
}
