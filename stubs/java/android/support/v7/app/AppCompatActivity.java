// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7), the base class of
// uCrop 2.2.0's UCropActivity: it maps it onto AndroidX's AppCompatActivity, as the Jetifier does for a device build,
// so that the crop screen's class loads when the profile screen starts it.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
