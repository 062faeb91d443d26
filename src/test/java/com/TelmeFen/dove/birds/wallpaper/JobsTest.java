/*
 * Drives each of the app's jobs end to end under Robolectric. It covers the first launch's stored
 * settings and gallery, then previewing, setting, saving and sharing a wallpaper. It also covers
 * fetching the remote config, the start-up ad, the delay screen, the rating prompt and the
 * more-apps screen. Images are compared by top-left pixel with the drawable named at the same
 * position in the app's string arrays. Expected texts and keys come from setting, so each check
 * reads the values the app itself stored. Started screens are opened with follow, which also
 * checks that the expected class was started.
 */
package com.TelmeFen.dove.birds.wallpaper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** One test for each of the app's jobs, through its screens as a user meets them. */
public class JobsTest extends AppCase {

    static String[] wallpapers() {
        // Names of the full-size wallpaper drawables, in the same order as the gallery positions.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.smell);
    }

    static int resourceId(String name) {
        // getIdentifier returns 0 for a name with no drawable, and decoding that id then fails.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
    }

    static Bitmap picture(String name) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resourceId(name));
    }

    static void select(spires app, int position) {
        ((Gallery) app.findViewById(R.id.scroll)).setSelection(position);
        // Idling lets the app handle the new selection before the test reads the preview.
        idle();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void startStoresSettingsAndCountersAndBuildsTheGallery() {
        spires app = launch().get();
        long pocket = Long.parseLong(setting("pocket"));
        // "helmets" counts launches: 1 after the first and 2 after the second.
        assertEquals(1, prefs().getLong("helmets", 0));
        assertEquals(setting("sarasota"), setting("guests"));
        assertEquals(setting("become"), setting("bacteria"));
        for (String placement : new String[] {"haridas", "firewalls", "condo", "policies", "argentina", "orman", "refrain", "exhausted"}) {
            // Each placement's draw, under "lagan" plus its name, must lie between 1 and "pocket".
            // For example, with pocket 3 only 1, 2 or 3 pass.
            long draw = prefs().getLong("lagan" + setting(placement), 0);
            assertTrue(placement, draw >= 1 && draw <= pocket);
        }
        // After the first launch the stored config version equals "pocket", and the cached worn
        // equals the "tariq" setting.
        assertEquals(pocket, prefs().getLong("culturally", 0));
        assertEquals(Long.parseLong(setting("tariq")), cached().worn);

        Gallery gallery = app.findViewById(R.id.scroll);
        String[] thumbnails = app.getResources().getStringArray(R.array.recruiter);
        // The gallery holds one item per thumbnail name in R.array.recruiter.
        assertEquals(thumbnails.length, gallery.getAdapter().getCount());
        for (int position : new int[] {0, 2}) {
            ImageView item = (ImageView) gallery.getAdapter().getView(position, null, gallery);
            assertEquals(picture(thumbnails[position]).getPixel(0, 0), pixel(item));
        }

        launch();
        assertEquals(2, prefs().getLong("helmets", 0));
    }

    @Test
    public void selectingAWallpaperPreviewsItsFullSizeImage() {
        spires app = launch().get();
        ImageView preview = app.findViewById(R.id.raider);
        for (int position : new int[] {1, 3}) {
            select(app, position);
            Bitmap full = picture(wallpapers()[position]);
            assertEquals(full.getPixel(0, 0), pixel(preview));
            // Comparing widths shows the preview holds the full-size image, not the gallery
            // thumbnail.
            assertEquals(full.getWidth(), ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void setWallpaperUsesTheSelectedImageAndOpensThePrompt() {
        spires app = launch().get();
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        for (int position : new int[] {2, 0}) {
            select(app, position);
            app.findViewById(R.id.closed).performClick();
            // The system wallpaper gets the image at the selected position, for each of the two
            // picks.
            assertEquals(picture(wallpapers()[position]).getPixel(0, 0),
                    pixel(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM)));
            bulgaria prompt = follow(app, bulgaria.class);
            assertEquals(setting("elliot"), text(prompt, R.id.thirds));
        }
        // "interview" counts wallpaper sets, so two sets leave it at 2.
        assertEquals(2, prefs().getLong("interview", 0));
    }

    @Test
    public void saveCopiesToDownloadsOnlyOncePermissionIsGranted() throws Exception {
        spires app = launch().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        select(app, 1);
        app.findViewById(R.id.building).performClick();
        // The first save asks for permissions that include WRITE_EXTERNAL_STORAGE instead of
        // writing at once.
        String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(WRITE_EXTERNAL_STORAGE));
        // Clears the activity the click started, so the null check after the refusal sees only
        // what the refusal starts.
        shadowOf(app).getNextStartedActivity();
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // A refusal leaves Downloads empty and starts no screen.
        app.onRequestPermissionsResult(0, asked, refused);
        assertFalse(downloads.exists() && downloads.list().length > 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // An all-zero result array means every permission is granted, because PERMISSION_GRANTED
        // is 0.
        app.onRequestPermissionsResult(0, asked, new int[asked.length]);
        assertSaved(app, downloads, wallpapers()[1]);

        select(app, 3);
        // With the permission now held, a second save writes straight away without asking again.
        app.findViewById(R.id.building).performClick();
        assertSaved(app, downloads, wallpapers()[3]);
    }

    static void assertSaved(spires app, File downloads, String wallpaper) throws Exception {
        // The saved name is four stored settings around the wallpaper's resource name.
        String name = setting("shortlist") + setting("murphy") + wallpaper + setting("considers") + setting("ding");
        File saved = new File(downloads, name);
        // The file must equal the raw resource byte for byte, so the image is copied as stored and
        // not re-encoded.
        assertArrayEquals(app.getResources().openRawResource(resourceId(wallpaper)).readAllBytes(),
                Files.readAllBytes(saved.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Only the newest MediaStore insert belongs to this save, since earlier saves in the test
        // insert too.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(values.containsKey(MediaStore.Images.ImageColumns.DATE_TAKEN));
        bulgaria prompt = follow(app, bulgaria.class);
        // The prompt then names the saved file after the "prithu" text.
        assertEquals(setting("prithu") + name, text(prompt, R.id.thirds));
    }

    @Test
    public void shareSendsTheImageAsAPngThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        spires app = launch().get();
        for (int position : new int[] {0, 2}) {
            select(app, position);
            app.findViewById(R.id.mansukh).performClick();
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The grant flag lets the chosen app read the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", image.getScheme());
            // The authority equals the package name, which is where the app's FileProvider serves
            // the cached file.
            assertEquals(app.getPackageName(), image.getAuthority());
            // The shared file sits in a cache subfolder named by a setting, under the URI's last
            // path segment.
            File cached = new File(new File(app.getCacheDir(), setting("cumshot")), image.getLastPathSegment());
            byte[] png = Files.readAllBytes(cached.toPath());
            // A PNG file starts with one byte and then the letters PNG, so bytes 1 to 3 confirm
            // the format.
            assertEquals("PNG", new String(png, 1, 3));
            assertEquals(picture(wallpapers()[position]).getPixel(0, 0),
                    pixel(BitmapFactory.decodeByteArray(png, 0, png.length)));
        }
    }

    @Test
    public void remoteConfigIsSeededThenFetchedWhenItsVersionChanges() {
        launch();
        long version = Long.parseLong(setting("pocket"));
        // The first launch seeds the database with fidelity equal to "pocket" and doughty equal to
        // the "shooter" setting.
        AdConfig seeded = remote();
        assertEquals(version, seeded.fidelity);
        assertEquals(setting("shooter"), seeded.shell.doughty);

        RemoteConfig config = seeded.shell;
        config.chipset = 42;
        config.doughty = setting("jeeves");
        config.protecting21 = AdManagerTest.rule(5, 0, "admob", "ca-app-pub-1");
        // Publishing under a version one higher makes the next launch fetch and cache this config.
        publish(version + 1, config);
        spires app = launch().get();
        assertEquals(version + 1, prefs().getLong("culturally", 0));
        assertEquals(42, cached().chipset);
        // The fetch stores the new version, caches chipset 42 and sets "hanger". With this config
        // no start-up show is counted for "condo".
        assertTrue(prefs().getBoolean("hanger", false));
        assertEquals(0, AdManager.getImportCount(app, setting("condo")));
    }

    @Test
    public void startUpRuleLoadsAndShowsTheNamedNetworksAd() {
        spires app = launch().get();
        long version = Long.parseLong(setting("pocket"));
        RemoteConfig config = cached();
        // The same rule rule(5, 0, ...) would build: a delay of 0, so no delay screen comes first.
        config.protecting21 = "5, 0, 5, 0, 1, " + (version + 1) + ", admob, ca-app-pub-1";
        publish(version + 1, config);
        app = launch().get();
        assertEquals(1, AdManager.getImportCount(app, setting("condo")));
        // The start-up show is counted under both "condo" and "underwater", and referral records
        // "condo".
        assertEquals(1, AdManager.getImportCount(app, setting("underwater")));
        assertEquals(setting("turanyu"), setting("guests"));
        assertEquals(setting("condo"), AdManager.referral);
    }

    @Test
    public void delayScreenShowsItsMessageAndClosesAfterItsDuration() {
        launch();
        // "commentary" gives the screen's duration in milliseconds and "bacteria" the message it
        // shows.
        Intent timed = new Intent(RuntimeEnvironment.getApplication(), bliss.class)
                .putExtra("commentary", 1500L).putExtra("bacteria", setting("become"));
        bliss screen = open(bliss.class, timed);
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(setting("become"), ((TextView) layout.getChildAt(0)).getText().toString());
        // The white message stands on the screen's dark theme.
        android.view.View window = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        // A luminance below 0.2 at the top-left pixel shows the dark background.
        assertTrue(android.graphics.Color.luminance(pixel(drawn)) < 0.2f);
        assertEquals(setting("depart"), setting("guests"));
        // At 1400 ms the screen is still open. The last 100 ms reach 1500, when it finishes with
        // RESULT_OK.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(screen.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries an extra named by the "carrot" setting.
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(setting("carrot")));

        bliss untimed = open(bliss.class, new Intent(RuntimeEnvironment.getApplication(), bliss.class));
        // Without a duration extra the screen never closes on its own, even after an hour.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(untimed.isFinishing());
    }

    @Test
    public void promptRatesInTheStoreThenOffersTheAlternativeLinkOrMoreApps() {
        spires app = launch().get();
        String store = setting("habitats") + app.getPackageName();
        installStore(store);
        app.findViewById(R.id.closed).performClick();
        bulgaria prompt = follow(app, bulgaria.class);
        assertEquals(setting("hamir"), text(prompt, R.id.harshad));
        assertEquals(setting("faris"), text(prompt, R.id.newer));
        assertEquals(setting("montana"), ((Button) prompt.findViewById(R.id.longitude)).getText().toString());
        assertEquals(setting("tempe"), ((Button) prompt.findViewById(R.id.holland)).getText().toString());
        // The first prompt, before any rating, shows pathik.
        assertEquals(android.view.View.VISIBLE, prompt.findViewById(R.id.pathik).getVisibility());

        prompt.findViewById(R.id.longitude).performClick();
        Intent rate = shadowOf(prompt).getNextStartedActivity();
        assertEquals(store, rate.getDataString());
        // The rating link goes to the package under "paradox", and "officer" counts the rating as
        // 1.
        assertEquals(setting("paradox"), rate.getComponent().getPackageName());
        assertEquals(1, prefs().getLong("officer", 0));

        // Once rated: an even count of sets and saves leads to the alternative link, an odd one to more apps.
        app.findViewById(R.id.closed).performClick();
        prompt = follow(app, bulgaria.class);
        assertEquals(setting("floors"), text(prompt, R.id.harshad));
        assertEquals(android.view.View.GONE, prompt.findViewById(R.id.pathik).getVisibility());
        prompt.findViewById(R.id.longitude).performClick();
        // This is the second set, an even count, so the button opens the alternative link. The
        // third set below is odd and opens olympics.
        assertEquals(setting("unresolved") + setting("cared"), shadowOf(prompt).getNextStartedActivity().getDataString());
        assertEquals(setting("trophy"), setting("guests"));

        app.findViewById(R.id.closed).performClick();
        prompt = follow(app, bulgaria.class);
        prompt.findViewById(R.id.longitude).performClick();
        assertEquals(olympics.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

        prompt.findViewById(R.id.holland).performClick();
        assertTrue(prompt.isFinishing());
        bulgaria closing = open(bulgaria.class, new Intent(app, bulgaria.class));
        // incurred closes a prompt opened directly as well.
        closing.findViewById(R.id.incurred).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void moreAppsListsEightEntriesAndOpensTheirLinks() {
        launch();
        olympics more = open(olympics.class, new Intent(RuntimeEnvironment.getApplication(), olympics.class));
        int[] titles = {R.id.vine, R.id.installing, R.id.vitamin, R.id.adelaide, R.id.aboriginal, R.id.dive, R.id.extensive, R.id.moses};
        // Settings keys for the eight titles, in the same order as the title views.
        String[] keys = {"format", "mornings", "shelley", "mitra", "makul", "midland", "machining", "ladders"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(setting(keys[i]), text(more, titles[i]));
        }
        assertEquals(setting("comforter"), text(more, R.id.invented));
        assertEquals(setting("enhanced"), text(more, R.id.relate));

        more.findViewById(R.id.number).performClick();
        // The number button opens the link made of "octet" and "chidananda". The encounter button
        // sends its store link to the "paradox" package once a store app is installed.
        assertEquals(setting("octet") + setting("chidananda"), shadowOf(more).getNextStartedActivity().getDataString());
        installStore(setting("habitats") + setting("split"));
        more.findViewById(R.id.encounter).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(setting("habitats") + setting("split"), store.getDataString());
        assertEquals(setting("paradox"), store.getComponent().getPackageName());

        more.findViewById(R.id.hilarious).performClick();
        // hilarious closes the screen.
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreAppsMenuSharesTheAppsStoreLink() {
        launch();
        olympics more = open(olympics.class, new Intent(RuntimeEnvironment.getApplication(), olympics.class));
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the "octet" link followed by this app's package name, sent with the
        // MIME type stored under "havoc".
        assertEquals(setting("havoc"), share.getType());
        assertEquals(setting("octet") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
