// Stand-in for the zxing scanner library's com.yzq.zxinglibrary.android.CaptureActivity. Scanning needs a device
// camera, which is not available here: the screen says so and returns a cancelled result.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "当前设备无法使用相机扫码", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
