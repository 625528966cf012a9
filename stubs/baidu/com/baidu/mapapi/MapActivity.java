/*
 * Stand-in for the Baidu map SDK, which can't be had: the activity a MapView lives in. It needs
 * nothing beyond a plain Activity here.
 */
package com.baidu.mapapi;

import android.app.Activity;

public class MapActivity extends Activity {
}
