/*
 * Launches spires against a remote config published from each test, then reads the cached config
 * and shared prefs. The "culturally" pref holds the version of the config in use. The tests cover
 * a republished version, the version 999, a device with no network, and config switches that leave
 * ads off.
 */
package com.TelmeFen.dove.birds.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** How spires takes the remote config, and how the config's switches steer its ad rules. */
public class SpiresConfigTest extends AppCase {

    @Test
    public void theSameVersionOr999KeepsTheCachedConfig() {
        launch();
        long version = prefs().getLong("culturally", 0);
        long chipset = cached().chipset;
        RemoteConfig changed = cached();
        changed.chipset = chipset + 1;
        // Only chipset changes while the version stays the same, so a launch that took it would
        // show chipset + 1.
        publish(version, changed);
        launch();
        assertEquals(chipset, cached().chipset);

        // Even a changed config published as 999 must leave both the version and chipset as they
        // were.
        publish(999, changed);
        launch();
        assertEquals(version, prefs().getLong("culturally", 0));
        assertEquals(chipset, cached().chipset);
    }

    @Test
    public void offlineTheCachedConfigIsUsedAndTheRemoteIsLeftAlone() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        // Offline, the version in use is the one in the "pocket" setting.
        assertEquals(Long.parseLong(setting("pocket")), prefs().getLong("culturally", 0));
        assertNull(remote());
    }

    @Test
    public void launchesOutsideTheAllowedShareRunNoAds() {
        launch();
        RemoteConfig config = cached();
        // With greece at 0, a protecting21 rule alone must not turn ads on: "explore" ends false
        // and no import is counted for the "condo" setting.
        config.greece = 0;
        config.protecting21 = AdManagerTest.rule(5, 0, "admob", "ca-app-pub-1");
        spires app = relaunchWith(config).get();
        assertFalse(prefs().getBoolean("explore", true));
        assertEquals(0, AdManager.getImportCount(app, setting("condo")));
    }
}
