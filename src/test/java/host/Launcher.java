package host;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * Starts the app under Robolectric (the README's start command): the server replacement, the
 * Application from the manifest, the launcher activity and the activities it leads to, until the
 * main page shows; prints the activity and its visible texts and writes a screenshot.
 * Not a test of its own: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.nameProcess();
        AppHost.startServer();
    }

    @Test
    public void start() throws IOException {
        Activity shown = AppHost.launch(a -> a.getClass().getSimpleName().equals("MainPageActivity"), 30000);
        System.out.println("activity: " + shown.getClass().getName());
        System.out.println("screen: " + AppHost.visibleTexts(shown));
        System.out.println("screenshot: " + AppHost.screenshot(shown, "start").getAbsolutePath());
    }
}
