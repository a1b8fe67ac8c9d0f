/*
 * Runs the app against the local replacement server and follows the update path through to the
 * end. The first test launches to MainPageActivity and fetches update info from MineRepo on a
 * worker thread while the main looper is pumped. It then queues the found APK through
 * DataSource.addApkDownloadTask and steps the looper and FileDownloader's service until an install
 * activity starts, checking the saved bytes and the notification title. The second test enqueues
 * two failed DownloadManager downloads, records only one id under the cache key UPDATEID, and
 * expects just that one to be removed.
 */
package com.vallaria.freetubi.flimbox.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.UpdateBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.mine.repo.MineRepo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.FutureTask;

import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** An update found on the server downloads with a notification and prompts to install; CompleteReceiver drops a failed update download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void server() throws IOException {
        // Both setup calls must run before the Application exists, which is why they sit in a
        // static @BeforeClass; the app's requests resolve against the server URL they publish.
        AppHost.nameProcess();
        AppHost.startServer();
    }

    @Test
    public void updateFoundOnTheServerDownloadsAndPromptsToInstall() throws Exception {
        AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        // getUpdateInfo is a suspend function, called here through runBlocking; it runs on its own
        // thread because blocking the test thread would stop the main looper that delivers the
        // network answer.
        FutureTask<UpdateBean> check = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> MineRepo.INSTANCE.getUpdateInfo(done)));
        new Thread(check).start();
        while (!check.isDone()) AppHost.run(100);
        UpdateBean update = check.get();
        assertEquals(AppHost.server.baseUrl() + "/media/app-1.1.apk", update.appUrl);

        AdDataBean apk = new AdDataBean();
        apk.appUrl = update.appUrl;
        apk.isClick = true;
        DataSource.addApkDownloadTask(apk);
        Application app = RuntimeEnvironment.getApplication();
        Intent install = null;
        // Up to 50 rounds of about 100 ms of real time plus 100 ms of main-looper clock, so
        // roughly 5 s, ending as soon as an activity start is recorded.
        for (int i = 0; i < 50 && install == null; i++) {
            AppHost.run(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(app).getNextStartedService();
            // Robolectric only records started services, so when FileDownloader asks for its
            // shared main-process service the test creates it and delivers a start command to let
            // the download run.
            if (service != null && service.getComponent().getClassName().equals(FileDownloadService.SharedMainProcessService.class.getName())) Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data ends with the file name, which is resolved under
        // FileDownloader's default save root to read what was written.
        File file = new File(FileDownloadUtils.getDefaultSaveRootPath(), install.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("placeholder app-1.1.apk"));
        // the install prompt may come before the download's notification is updated on the main thread
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // (FileDownloader hands its callbacks to the main thread with a short delay, so the app's clock must go on)
        for (int i = 0; i < 50 && !app.getString(R.string.download_completed).equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)); i++) AppHost.run(100, true);
        assertEquals(app.getString(R.string.download_completed), shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aFailedUpdateDownloadIsRemovedWhenItCompletes() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long other = downloads.enqueue(new DownloadManager.Request(Uri.parse(AppHost.server.baseUrl() + "/media/other.apk")));
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(AppHost.server.baseUrl() + "/media/app-1.1.apk")));
        APP.mACache.put("UPDATEID", id);
        for (long done : new long[]{other, id}) {
            shadowOf(shadowOf(downloads).getRequest(done)).setStatus(DownloadManager.STATUS_FAILED);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, done));
        }
        AppHost.run(200);

        // One request left means the download not stored under UPDATEID survives, while the one
        // whose id matches is removed.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertNull(shadowOf(downloads).getRequest(id));
    }
}
