/*
 * Tests AdManager's show gate and counters, and each network's load and show path, through the
 * app's own screens under Robolectric. Most tests launch once so the app caches its config, edit
 * that cached copy, and then call relaunchWith, which publishes it under the next version so the
 * following launch fetches it. Counts are read back from the dated per-placement keys the app
 * writes to its preferences. The placement names come from setting, which reads them from those
 * same preferences. AppCase resets AdManager's static fields before each test, so counts and
 * loaded ads never carry over between tests.
 */
package com.TelmeFen.dove.birds.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The ad rules: when an ad may show, each network's load and show, and the counts they keep. */
public class AdManagerTest extends AppCase {

    /** A rule that passes on every load, under the given daily limit of shows. */
    static String rule(long limit, long delay, String network, String id) {
        // The fields follow AdRule's order: limitA is the given limit, paramValue the delay,
        // limitB 5, windowStart 0, windowLength 1, and windowEnd one past "pocket". The first
        // launch stores "culturally" equal to "pocket", so this window end matches the version
        // relaunchWith publishes next. For example, with pocket 3, rule(1, 1500, "admob", "id")
        // gives "1, 1500, 5, 0, 1, 4, admob, id".
        return limit + ", " + delay + ", 5, 0, 1, " + (Long.parseLong(setting("pocket")) + 1) + ", " + network + ", " + id;
    }

    @Test
    public void saysAfterTheFirstIntervalThenEveryPeriodWhileTheDrawIsUnderTheLimit() {
        spires app = launch().get();
        // "lagan" plus a placement name holds that placement's draw. A normal start picks it
        // between 1 and "pocket"; here it is fixed at 5 for placement "p".
        prefs().edit().putLong("laganp", 5).apply();
        StringBuilder shown = new StringBuilder();
        for (int load = 1; load <= 9; load++) {
            // With these arguments the show falls on loads 3, 6 and 9. The call itself advances
            // the placement's load count, so the nine calls trace the whole pattern.
            shown.append(AdManager.shouldShowAd(app, "p", 2L, 3L, 6L) ? 'y' : '-');
        }
        assertEquals("--y--y--y", shown.toString());
        // After the ninth load, lowering the last argument to 5, the stored draw, makes the call
        // return false.
        assertFalse(AdManager.shouldShowAd(app, "p", 2L, 1L, 5L));
    }

    @Test
    public void dailyCountsReadOnlyTodaysShowsAndClicks() {
        spires app = launch().get();
        // java.sql.Date prints year-month-day, so removing the dashes gives the eight-digit day
        // the app puts in its count keys, here for the day before today.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        // "imported" plus day plus placement holds the shows and "flood" plus day plus placement
        // the clicks. The 7s stored for the day before must not leak into today's counts.
        prefs().edit().putLong("imported" + yesterday + "p", 7).putLong("flood" + yesterday + "p", 7)
                .putLong("imported" + today + "p", 2).putLong("flood" + today + "p", 1).apply();
        assertEquals(2, AdManager.getImportCount(app, "p"));
        assertEquals(1, AdManager.getClickCount(app, "p"));
    }

    @Test
    public void startUpAdWaitsForTheDelayScreenAndTheDailyLimitStopsIt() {
        launch();
        RemoteConfig config = cached();
        config.protecting21 = rule(1, 1500, "admob", "ca-app-pub-1");
        spires app = relaunchWith(config).get();
        // A rule with a delay makes the launch first start bliss for a result, before any ad
        // shows.
        ShadowActivity.IntentForResult delay = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(setting("depart"), setting("guests"));
        bliss screen = open(bliss.class, delay.intent);
        // Advancing the clock by the rule's 1500 ms lets bliss finish, since its delay runs on the
        // main looper.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The result is handed back by hand because spires and bliss are separate Robolectric
        // controllers and nothing delivers it between them.
        shadowOf(app).receiveResult(delay.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(setting("turanyu"), setting("guests"));
        assertEquals(1, AdManager.getImportCount(app, setting("condo")));

        // A second launch on the same day finds the daily limit of 1 reached, so the count stays
        // at 1.
        launch();
        assertEquals(1, AdManager.getImportCount(app, setting("condo")));
    }

    @Test
    public void galleryShowsThePreloadedUnityAdAndCountsItsView() {
        launch();
        RemoteConfig config = cached();
        config.worn = 0;
        config.protecting22 = rule(5, 0, "unity", "1234#video");
        spires app = relaunchWith(config).get();
        Gallery gallery = app.findViewById(R.id.scroll);
        // Eight binds of the first item still give one show and one counted view, so only the
        // preloaded ad is shown. For this network the view is recorded in the click count.
        for (int bind = 0; bind < 8; bind++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, AdManager.getImportCount(app, setting("policies")));
        assertEquals(1, AdManager.getClickCount(app, setting("policies")));
        assertEquals(setting("policies"), AdManager.referral);
    }

    @Test
    public void aUnityAdLoadedToShowStillShowsWhenReadinessIsAskedBeforeItIsReady() {
        spires app = launch().get();
        AdManager.setNetwork("unity");
        // A load with delay 0 for "p" is followed by a load for another placement "q" and a
        // readiness check. Idling then lets the ad become ready, and the pending show for "p" must
        // still happen.
        AdManager.loadAd("1234#video", app, 0L, "p");
        AdManager.loadAdForPlacement("1234#banner", app, "q");
        AdManager.isAdReady(app);
        idle();
        assertEquals(1, AdManager.getClickCount(app, "p"));
    }

    @Test
    public void returningToTheGalleryPreloadsItsAdAgainAndClosingDropsIt() {
        launch();
        RemoteConfig config = cached();
        config.protecting22 = rule(5, 0, "admob", "ca-app-pub-2");
        config.protecting32 = rule(5, 0, "admob", "ca-app-pub-3");
        ActivityController<spires> gallery = relaunchWith(config);
        assertTrue(AdManager.isAdReady(gallery.get()));
        // Setting the wallpaper opens bulgaria, which switches the current placement to "orman"
        // and leaves the gallery's interstitial not ready.
        gallery.get().findViewById(R.id.closed).performClick();
        follow(gallery.get(), bulgaria.class);
        assertEquals(setting("orman"), AdManager.currentPlacement);
        assertFalse(AdManager.isAdReady(gallery.get()));

        // Pausing and resuming the gallery loads its "policies" placement again. Destroying it
        // then drops the AdMob interstitial to null.
        gallery.pause().resume();
        assertEquals(setting("policies"), AdManager.currentPlacement);
        assertTrue(AdManager.isAdReady(gallery.get()));
        gallery.pause().stop().destroy();
        assertNull(AdManager.adMobInterstitial);
    }

    @Test
    public void promptShowsItsFacebookAdsAndClosesOnReturn() {
        launch();
        RemoteConfig config = cached();
        config.protecting31 = rule(5, 0, "facebook", "fb-1");
        config.protecting32 = rule(5, 0, "facebook", "fb-2");
        spires app = relaunchWith(config).get();
        app.findViewById(R.id.closed).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<bulgaria> controller = org.robolectric.Robolectric.buildActivity(bulgaria.class, intent).setup();
        bulgaria prompt = controller.get();
        // harshad shows the text stored under "floors" when no store app is installed.
        assertEquals(setting("floors"), JobsTest.text(prompt, R.id.harshad));

        // The holland button shows the "orman" ad. The prompt stays open until it resumes from
        // that ad, and only then finishes.
        prompt.findViewById(R.id.holland).performClick();
        assertEquals(1, AdManager.getImportCount(prompt, setting("orman")));
        assertEquals(setting("turanyu"), setting("guests"));
        assertFalse(prompt.isFinishing());
        controller.pause().resume();
        assertTrue(prompt.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(prompt));
    }

    @Test
    public void moreAppsShowsAUnityAdOnceReadyAndDebugToastsTellOfABadId() {
        launch();
        RemoteConfig config = cached();
        config.protecting41 = rule(5, 0, "unity", "1234#rewarded");
        relaunchWith(config);
        Activity more = open(olympics.class, new Intent(RuntimeEnvironment.getApplication(), olympics.class));
        // The first open of olympics shows the rewarded placement once it is ready. This network
        // records the view as a click.
        assertEquals(1, AdManager.getClickCount(more, setting("refrain")));
        // Opened again, the placement is ready already, and is shown at once.
        open(olympics.class, new Intent(RuntimeEnvironment.getApplication(), olympics.class));
        assertEquals(2, AdManager.getClickCount(more, setting("refrain")));

        // With an id in a different form, and doughty set to the "jeeves" setting, opening
        // olympics shows the toast text stored under "horrible".
        config.protecting41 = rule(5, 0, "unity", "no-game-id");
        config.doughty = setting("jeeves");
        relaunchWith(config);
        open(olympics.class, new Intent(RuntimeEnvironment.getApplication(), olympics.class));
        assertEquals(setting("horrible"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
