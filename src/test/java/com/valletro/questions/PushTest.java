package com.valletro.questions;

import static com.valletro.questions.GameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.valletro.questions.activity.SplashActivity;
import com.valletro.questions.fcm.MyFirebaseMessagingService;
import com.valletro.questions.fcm.MyWorker;
import com.valletro.questions.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The tests play Firebase's part by calling the service, and Android's by starting WorkManager as
 * the manifest's startup provider would, with its work run on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MyFirebaseMessagingService service;
    private WorkManager workManager;

    @Before
    public void startWorkManagerAndService() {
        Context context = RuntimeEnvironment.getApplication();
        Executor inline = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(inline).setTaskExecutor(inline).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        workManager = WorkManager.getInstance(context);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private List<WorkInfo> workerRuns() throws Exception {
        idle();
        return workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void newTokenIsStoredAndTheWorkerSucceeds() throws Exception {
        service.onNewToken("token-1");
        assertEquals("token-1", new PreferenceHelper(service).getDeviceToken());
        List<WorkInfo> runs = workerRuns();
        assertEquals(1, runs.size());
        assertEquals(WorkInfo.State.SUCCEEDED, runs.get(0).getState());
    }

    @Test
    public void dataMessageShowsItsTitleAndBodyAndOpensTheLauncher() throws Exception {
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "Game night").addData("body", "Bring friends").build());
        Notification notification = notification();
        assertEquals("Game night", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bring friends", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(WorkInfo.State.SUCCEEDED, workerRuns().get(0).getState());
    }

    @Test
    public void dataMessageWithoutTitleFallsBackToTheAppName() {
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("body", "Hello").build());
        assertEquals(service.getString(R.string.app_name), notification().extras.getString(Notification.EXTRA_TITLE));
    }
}
