/*
 * Base for the app's Robolectric tests. Before each test it clears the static state the test JVM
 * keeps between tests, so each test starts like a new process. It then offers helpers that launch
 * screens, read the app's "hills" preferences, and read or publish the ad config in the Firebase
 * database. The config round trip works like this: the app caches the config as JSON under
 * "lonely" and its version under "culturally". cached() reads that copy, publish writes an
 * AdConfig with a chosen fidelity, and the next launch fetches it.
 */
package com.TelmeFen.dove.birds.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;

/** Starts the app as its users do, on a fresh process state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @Before
    public void freshProcess() throws Exception {
        // Robolectric keeps the app's static fields from test to test; a new process would not.
        for (Field field : AdManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                // int fields become 0, boolean fields false, fields whose name contains "Unity"
                // become empty strings, and all others become null. A static field of any other
                // primitive type would make set throw here.
                field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
                        : field.getName().contains("Unity") ? "" : null);
            }
        }
        // The UnityAds class keeps its initialization, listener and asked set in static fields,
        // read here by name. Without clearing them, a placement asked for in one test would still
        // count as asked in the next.
        ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
        ReflectionHelpers.setStaticField(UnityAds.class, "listener", null);
        ((Set<?>) ReflectionHelpers.getStaticField(UnityAds.class, "asked")).clear();
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        // AsyncTasks run at once on the calling thread, so their work is done when execute returns
        // and before the test checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. "hills" is the preference file that the tests read and
        // the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("hills", 0);
    }

    static String setting(String key) {
        // A missing key reads as an empty string rather than null.
        return prefs().getString(key, "");
    }

    static void idle() {
        // Runs every task due now on the paused main looper. Delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<spires> launch() {
        // setup takes the activity through create, start and resume before idling posted work.
        ActivityController<spires> controller = Robolectric.buildActivity(spires.class).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the activity started last, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent);
        }
        return open(screen, intent);
    }

    static DatabaseReference record() {
        // The record's path is two stored settings joined together.
        return FirebaseDatabase.getInstance().getReference(setting("deficiency") + setting("exploits"));
    }

    /** The cached config, as the app last stored it. */
    static RemoteConfig cached() {
        // Gson maps the JSON keys onto RemoteConfig's field names. Before the app has stored a
        // config, setting returns an empty string, and Gson returns null for it.
        return new Gson().fromJson(setting("lonely"), RemoteConfig.class);
    }

    /** Publishes a config under a version, as the app's maker would from the console. */
    static void publish(long version, RemoteConfig config) {
        AdConfig published = new AdConfig();
        published.fidelity = version;
        published.shell = config;
        record().setValue(published);
    }

    /** Publishes the config under the next version and starts the app again, which fetches it. */
    static ActivityController<spires> relaunchWith(RemoteConfig config) {
        // One above the version the app last stored, so the next launch sees a newer version and
        // fetches the config.
        publish(prefs().getLong("culturally", 0) + 1, config);
        return launch();
    }

    static AdConfig remote() {
        // A one-element array lets the anonymous listener hand its value out. idle delivers the
        // callback, and the result stays null if nothing is delivered.
        final AdConfig[] value = new AdConfig[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AdConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** Makes the store app known to the package manager, as on a device that has it. */
    static void installStore(String link) {
        // The package manager will resolve a view intent for exactly this link to the package
        // stored under "paradox", so the app can send the link to that package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = setting("paradox");
        info.activityInfo.packageName = setting("paradox");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    static int pixel(ImageView view) {
        // Assumes the view holds a BitmapDrawable. The top-left pixel is what the tests compare
        // images by.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(0, 0);
    }
}
