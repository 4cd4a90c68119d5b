/*
 * Tests ProgressBarPopupView against the loopback backend from AppTest. Each test first registers
 * its own HTTP context. show then builds the popup with the backend's base URL plus that path and
 * shows it through XPopup's builder on a Robolectric activity. One test serves a 200 000-byte
 * body. It checks that the bar reached 100, that an ACTION_VIEW intent with the APK MIME type was
 * started for a file of the same size, and that the install toast appeared. The other test answers
 * 404 and checks that the App's first-update flag is set.
 */
package com.brivofen.tuleyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.brivofen.tuleyou.app.base.App;
import com.brivofen.tuleyou.pup.ProgressBarPopupView;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

public class ProgressBarPopupViewTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ProgressBarPopupView show(String path) {
        ProgressBarPopupView popup = new ProgressBarPopupView(activity, backend.url() + path);
        new XPopup.Builder(activity).asCustom(popup).show();
        return popup;
    }

    @Test
    public void downloadsWithProgressThenHandsTheFileToTheInstaller() throws Exception {
        byte[] apk = new byte[200_000];
        backend.http.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        ProgressBarPopupView popup = show("app.apk");
        ProgressBar bar = popup.findViewById(R.id.myProgressBar);
        // The popup's leaving its parent is what marks the end of the download; in the
        // CenterPopupView stub that is what dismiss does.
        until(() -> popup.getParent() == null);
        assertEquals(100, bar.getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.length, new File(install.getData().getPath()).length());
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileDismissesAndFlagsTheUpdate() throws Exception {
        backend.http.createContext("/missing.apk", exchange -> {
            // A length of -1 tells HttpServer there is no body, so the client gets a bare 404.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        ProgressBarPopupView popup = show("missing.apk");
        until(() -> popup.getParent() == null);
        assertTrue(App.getInstance().isFirstUpdata());
    }
}
