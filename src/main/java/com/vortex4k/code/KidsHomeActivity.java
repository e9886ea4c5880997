package com.vortex4k.code;

import android.app.Activity;

public class KidsHomeActivity extends Activity {
}
