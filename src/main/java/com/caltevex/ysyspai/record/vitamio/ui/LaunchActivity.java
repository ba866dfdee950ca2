/*
 * Android activity whose onCreate only calls the superclass, setting no layout and doing no other
 * work.
 */
package com.caltevex.ysyspai.record.vitamio.ui;

import android.app.Activity;
import android.os.Bundle;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
