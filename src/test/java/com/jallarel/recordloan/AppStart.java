package com.jallarel.recordloan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=AppStart` starts the backend replacement, launches the app as
 * Android would (MyApplication, then the manifest's launcher), prints the texts on the screen and
 * writes target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch();
        Host.waitFor(() -> true);
        System.out.println("backend replacement: " + Host.server().baseUrl());
        System.out.println("screen: " + activity.getClass().getName());
        System.out.print(Host.texts(activity.getWindow().getDecorView()));
        System.out.println("written: " + Host.screenshot(activity, "main"));
    }
}
