// The host's part of the README's start command (not a test of the app): starts the backend stand-in, then runs the
// app under Robolectric from the manifest's launcher (GlobalLication, GuideActivity), accepts the agreement and
// prints what each screen shows. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start(Integer.getInteger("backend.port", 0));
        System.setProperty("backend.url", server.url());
        System.out.println("backend stand-in at " + server.url());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("agreement", agreement.getWindow().getDecorView());
        tap(agreement.getWindow().getDecorView().findViewById(com.peldetec.yuanzi.R.id.tv_agree));
        print("agreement, after the first agree", agreement.getWindow().getDecorView());
        tap(agreement.getWindow().getDecorView().findViewById(com.peldetec.yuanzi.R.id.tv_agree));

        Activity home = start(shadowOf(splash).getNextStartedActivity());
        for (int i = 0; i < 50; i++) {
            idle(200);
            Thread.sleep(100);
        }
        print("home", home.getWindow().getDecorView());
        server.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // the app ignores a tap within 500 ms of the previous one
        view.performClick();
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
