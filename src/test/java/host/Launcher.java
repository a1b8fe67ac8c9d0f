package host;

import android.app.Activity;
import android.view.View;

import com.vallaria.freetubi.flimbox.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.function.Predicate;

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
        Predicate<Activity> mainPage = a -> a.getClass().getSimpleName().equals("MainPageActivity");
        Activity shown = AppHost.launch(mainPage.or(Launcher::adShown), 30000);
        if (adShown(shown)) {
            System.out.println("splash ad shown: tapping its skip button after its countdown, as a user does");
            View skip = shown.findViewById(R.id.load_ad_skip);
            for (int i = 0; i < 100 && !skip.hasOnClickListeners(); i++) AppHost.run(100, true);
            skip.performClick();
            shown = AppHost.follow(shown, mainPage, 30000);
        }
        System.out.println("activity: " + shown.getClass().getName());
        System.out.println("screen: " + AppHost.visibleTexts(shown));
        System.out.println("screenshot: " + AppHost.screenshot(shown, "start").getAbsolutePath());
    }

    /** The splash ad's skip button shows while its countdown runs. */
    private static boolean adShown(Activity activity) {
        View skip = activity.findViewById(R.id.load_ad_skip);
        return skip != null && skip.getVisibility() == View.VISIBLE;
    }
}
