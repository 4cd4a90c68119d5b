package com.brivofen.tuleyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.tuleyou.app.base.Api;
import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.function.pup.ServicePopup;
import com.brivofen.tuleyou.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Each test runs against a fresh backend stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendServer.start(0);
        AppConstant.BASE_URL = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, waiting up to 10 s for the backend's replies. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view an activity set as its content. */
    protected static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static boolean servicePopupShown(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1) instanceof ServicePopup;
    }

    /** Signs in at the backend as LoginActivity does and stores the token. */
    protected static void login(String phone) throws InterruptedException {
        Api.getInstance(Api.repository(), null).login(phone, reply -> SpUtil.writeString("token", (String) reply.getData()), e -> { });
        until(() -> !SpUtil.readString("token", "").isEmpty());
    }
}
