/*
 * Robolectric tests of MainActivity: the defaults stored on first run and the learning screen it
 * opens, the language spinner's restart, a granted notification permission that sets a weekly
 * alarm whose broadcast posts a notification, the release of the background music player, the
 * support and film links, the how-to-play screen, and the gift panels shown on certain creations.
 * Helpers launch the activity with or without the permission and with the first-run flag cleared.
 * Preferences persist between launches within one test, so a later launch sees what an earlier one
 * wrote.
 */
package ir.belnorex.Joker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import ir.belnorex.Joker.Activity.ActivityLearning;
import ir.belnorex.Joker.Broadcast.ReceiverAlarmWeekend;
import ir.belnorex.Joker.library.SSSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.view.View;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Resets the preferences singleton and the media info, so each test starts from fresh
        // preferences and sounds that load.
        Harness.setUp();
    }

    /** Starts MainActivity with the notification permission already granted, so it asks nothing. */
    private static MainActivity start() {
        // With the permission granted, the launch sends no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return launch();
    }

    private static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that onCreate posted, so views and started intents are in place
        // before any check.
        Harness.idle();
        return a;
    }

    /** Starts MainActivity as after its first run, so it opens no ActivityLearning. */
    private static MainActivity startAfterFirstRun() {
        // Clearing first2 makes the launch skip ActivityLearning.
        SSSP.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first2", false);
        return start();
    }

    @Test
    public void firstRunStoresDefaultsOnceAndOpensLearning() {
        MainActivity a = start();
        SSSP sp = SSSP.getInstance(a);
        for (String key : new String[]{"voice", "mind", "movement", "joker", "ss_every"}) {
            assertTrue(key, sp.getBoolean(key, false));
        }
        // The -1 default proves that the first run writes nightcoin as 0 rather than leaving it
        // unset.
        assertEquals(0f, sp.getFloat("nightcoin", -1f), 0f);
        assertEquals(ActivityLearning.class.getName(), Harness.nextStarted(a).getComponent().getClassName());

        // A second launch keeps the changed voice value and opens no learning screen, so the
        // defaults are written only once.
        sp.putBoolean("voice", false);
        MainActivity b = start();
        assertFalse(sp.getBoolean("voice", true));
        assertNull(Harness.nextStarted(b));
    }

    @Test
    public void languageSpinnerRestartsInTheChosenLanguage() {
        MainActivity a = startAfterFirstRun();
        // The prompt entry, reported when the adapter is attached, restarts nothing.
        assertNull(Harness.nextStarted(a));

        ((Spinner) a.findViewById(R.id.sp_language)).setSelection(2);
        Harness.idle();
        assertEquals("en", SSSP.getInstance(a).getString(MainActivity.SS_language, "fa"));
        Intent restart = Harness.nextStarted(a);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent targets MainActivity with CLEAR_TOP, and a fresh launch then reads
        // the saved language for the button text.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity en = start();
        assertEquals("Start game", ((Button) en.findViewById(R.id.bt_start_player_1)).getText().toString());

        ((Spinner) en.findViewById(R.id.sp_language)).setSelection(1);
        Harness.idle();
        assertEquals("fa", SSSP.getInstance(a).getString(MainActivity.SS_language, "en"));
        MainActivity fa = start();
        assertEquals("شروع بازی", ((Button) fa.findViewById(R.id.bt_start_player_1)).getText().toString());
    }

    @Test
    public void grantedPermissionSetsWeeklyAlarmWhoseIntentPostsTheNotification() {
        // Launched without the permission, the activity asks for POST_NOTIFICATIONS and sets no
        // alarm yet.
        MainActivity a = launch();
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        ShadowAlarmManager alarms = shadowOf(a.getSystemService(AlarmManager.class));
        assertNull(alarms.peekNextScheduledAlarm());

        // The permission is granted, then the result is delivered by hand, as the system would
        // after the dialog.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The repeat interval is one week: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        // The first alarm is the next Monday 22:10, within the coming week, never one already past.
        long now = Calendar.getInstance().getTimeInMillis();
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReceiverAlarmWeekend.class.getName(), fired.getComponent().getClassName());

        // Firing the alarm sends the saved intent to ReceiverAlarmWeekend, which must post a
        // notification whose title and text are the name and msg extras and whose tap opens
        // MainActivity.
        alarms.fireAlarm(alarm);
        Harness.idle();
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(fired.getStringExtra("name"), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(fired.getStringExtra("msg"), n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(fired.getStringExtra("msg"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void musicOfAnEndedScreenIsReleased() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The private player field is read by reflection, once for each activity instance.
        Field field = MainActivity.class.getDeclaredField("mPlayer_app_music");
        field.setAccessible(true);
        MediaPlayer first = (MediaPlayer) field.get(screen.get());
        screen.recreate(); // as on rotation
        // Recreating must release the old instance's player, which reaches END, while the new
        // instance plays its own.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = (MediaPlayer) field.get(screen.get());
        assertTrue(second.isPlaying());
        screen.pause().stop().destroy(); // the user leaves by back
        // Destroying the screen releases its player as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void supportMenuAndSendFilmOpenContactAndTelegram() {
        MainActivity a = startAfterFirstRun();
        // The support menu item starts an ACTION_VIEW intent for the contact page.
        a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(R.id.suport_game));
        Intent contact = Harness.nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("https://games.example/contact", contact.getDataString());

        // The send-film row starts a view intent for the Telegram link.
        Harness.click(a, R.id.ll_send_film);
        assertEquals("https://t.me/example_support", Harness.nextStarted(a).getDataString());
    }

    @Test
    public void howToPlayShowsTheTextOfTheLanguageAndCloses() {
        MainActivity a = startAfterFirstRun();
        Harness.click(a, R.id.bt_learning);
        // The same learning intent is reused after switching to English, since ActivityLearning
        // picks its text when it is created.
        Intent open = Harness.nextStarted(a);
        ActivityLearning fa = Robolectric.buildActivity(ActivityLearning.class, open).setup().get();
        assertTrue(((TextView) fa.findViewById(R.id.tx_learning)).getText().toString().contains("درود بر شما"));
        Harness.click(fa, R.id.tx_finish);
        assertTrue(fa.isFinishing());

        SSSP.getInstance(a).putString(MainActivity.SS_language, "en");
        ActivityLearning en = Robolectric.buildActivity(ActivityLearning.class, open).setup().get();
        String english = ((TextView) en.findViewById(R.id.tx_learning)).getText().toString();
        // The English text must render its markup, with no raw font tags left.
        assertTrue(english, english.contains("Greetings!") && !english.contains("<font"));
    }

    @Test
    public void giftPanelsShowOnTheirCreations() {
        StringBuilder buy = new StringBuilder(), gift = new StringBuilder();
        // Twenty-one launches happen in one test, and the panels show only on the creations listed
        // below, so the count carries from one launch to the next.
        for (int creation = 1; creation <= 21; creation++) {
            MainActivity a = start();
            if (a.findViewById(R.id.ll_gift_buy).getVisibility() == View.VISIBLE) buy.append(creation).append(' ');
            if (a.findViewById(R.id.ll_gift).getVisibility() == View.VISIBLE) gift.append(creation).append(' ');
        }
        assertEquals("7 9 20 ", buy.toString());
        assertEquals("13 ", gift.toString());
    }
}
