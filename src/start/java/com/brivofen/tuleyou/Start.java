/*
 * Boots the app under Robolectric for a look at its first screen. It starts BackendServer on the
 * port named in AppConstant.BASE_URL, then creates and resumes the launcher activity. The main
 * looper runs for about a second so replies can land. The window is then drawn to
 * target/start.png, and each visible text is printed in view-tree order. The backend is stopped
 * even when a step throws.
 */
package com.brivofen.tuleyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.tuleyou.app.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;

import backend.BackendServer;

/**
 * Starts the app in its host, Robolectric: the backend stand-in on the loopback port of
 * AppConstant.BASE_URL, then the activity of the manifest's MAIN/LAUNCHER intent on a landscape TV
 * screen. It writes target/start.png and prints the texts the screen shows.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Listening on BASE_URL's own port lets the app's requests reach this server without
        // changing BASE_URL.
        BackendServer backend = BackendServer.start(URI.create(AppConstant.BASE_URL).getPort());
        try {
            Activity activity = launch();
            // Twenty rounds of a 50 ms sleep followed by draining the main looper give background
            // replies about a second to post their results and have them run.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = activity.getWindow().getDecorView();
            // The decor view's size follows the qualifiers: 960 by 540 pixels at mdpi.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, which is the project root when the
            // test runs through Maven.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(activity.getClass().getName() + " shows:");
            printTexts(screen);
        } finally {
            backend.stop();
        }
    }

    /** Launches the activity that the manifest's MAIN/LAUNCHER intent names. */
    static Activity launch() throws ClassNotFoundException {
        // setPackage limits the lookup to this app, so only its own launcher activity can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing matches, and this line then throws
        // NullPointerException.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
    }

    private static void printTexts(View view) {
        // isShown skips views that are hidden or sit under a hidden parent; children are visited
        // depth first.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
