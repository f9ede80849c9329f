package com.common.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the game activity. actInstance is the game activity last created, or null before one
 * exists.
 */
public class LaunchActivity extends Activity {
    public static LaunchActivity actInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actInstance = this;
    }
}
