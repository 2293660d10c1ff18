/*
 * Host glue for the start, not a test: Robolectric stands in for the Android device. It starts the
 * backend stand-in on a free port of 127.0.0.1, points the app at it (pets.base.url), launches the
 * manifest's launcher activity, lets the splash count down into the next screen, prints the texts
 * shown there and saves a PNG of it as target/start-screen.png.
 */
package standin.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) {
        BackendServer server = BackendServer.start(0);
        System.setProperty("pets.base.url", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device: runs the app inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    public static class Device {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("launched " + launcher.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("then " + screen.getClass().getSimpleName());
            for (int i = 0; i < 30; i++) { // let the backend replies arrive and show
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("texts on screen:");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved as target/start-screen.png");
        }

        private static void printTexts(View view) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
