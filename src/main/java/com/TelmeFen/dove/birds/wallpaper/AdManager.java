/*
 * Static coordinator for interstitial ads from AdMob, Facebook Audience Network and Unity Ads,
 * choosing a network by comparing the string given to setNetwork with network names that init
 * reads from the "hills" preferences. loadAdForPlacement preloads the primary ad objects, which
 * requestShowAd later shows; loadAd fills the alternate objects and shows them as soon as the
 * network reports a load. A show either calls showAd directly or starts the bliss activity for a
 * result, whose RESULT_OK reply to onActivityResult then calls showAd. Per-day impression
 * ("imported") and click ("flood") counters live in the same preferences, and init must run first
 * because the other methods read the separator and names it sets.
 */
package com.TelmeFen.dove.birds.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Activity passed to the latest requestShowAd; on that path it starts the bliss activity for a
     * result.
     */
    private static Activity requestingActivity;
    /**
     * Primary AdMob interstitial, created by loadAdForPlacement and used by showAd while
     * showImmediately is false.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Alternate AdMob interstitial created by loadAd; its onAdLoaded callback starts the show path
     * at once.
     */
    private static InterstitialAd adMobInterstitialAlt;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    /**
     * The last* pair is filled by loadAdForPlacement and read by isAdReady and the delayed show;
     * the plain pair is filled by loadAd and read when showImmediately is true.
     */
    public static String lastUnityGameId = "", unityGameId = "";
    public static String lastUnityPlacementId = "", unityPlacementId = "";
    /**
     * Placement of the latest loadAd call; loadAd's listeners read it when a callback fires, so a
     * later loadAd call changes which placement a click is charged to.
     */
    public static String adPlacement;
    public static String referral;
    public static String currentPlacement;
    /**
     * Activity of the latest load call; isAdReady and requestShowAd go on only when the caller has
     * the same local class name.
     */
    private static Activity currentActivity;
    /**
     * Set only by requestShowAd; it is the toast context for isAdReady and showAd, so those toasts
     * get null if requestShowAd has not run yet.
     */
    private static Context appContext;
    /**
     * Same role as adPlacement, but set by loadAdForPlacement and read by that method's listeners.
     */
    public static String adPlacementName;
    /**
     * Set by both load methods; the toast context for their listeners and for onAdLoadedShow.
     */
    private static Context toastContext;
    /**
     * Lowercased in setNetwork and compared with equals, so the network names stored in
     * preferences match only if they are stored in lowercase.
     */
    private static String currentNetwork;
    private static String errorSuffix;
    private static String fallbackCode;
    private static String admobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * Request code for the bliss activity, parsed from preferences in init; onActivityResult
     * reacts only to this code.
     */
    private static int activityRequestCode;
    /**
     * Number of load calls since init; isAdReady returns false while it is zero.
     */
    private static int loadCount;
    private static String emptyString;
    private static String dateSeparator;
    /**
     * false selects the primary ad objects and last* Unity ids in showAd, true selects the
     * alternate objects and the plain Unity ids.
     */
    private static boolean showImmediately;
    private static AdRequest adRequest;
    /**
     * Shared by all methods and reassigned by most of them; listener callbacks read whatever it
     * points to at the time they fire. It always points to the "hills" file.
     */
    private static SharedPreferences prefs;

    public static void setNetwork(String _currentNetwork) {
        // A null argument throws here; until this runs, currentNetwork is null and the network
        // checks in the other methods throw into their catch blocks.
        currentNetwork = _currentNetwork.toLowerCase();
    }

    public static void init(Activity _currentActivity) {
        // facebookNetwork is null only before the first call, because getString returns "" for a
        // missing key, so the body runs once per process.
        if (facebookNetwork == null) {
            prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("typedef", emptyString);
            fallbackCode = prefs.getString("gambia", emptyString);
            facebookNetwork = prefs.getString("nominee", emptyString);
            admobNetwork = prefs.getString("swivel", emptyString);
            unityNetwork = prefs.getString("lucia", emptyString);
            // If the stored value or the fallback is not a decimal integer, parseInt throws and
            // the exception reaches the caller; the fields above are already set by then, so later
            // calls skip this block.
            activityRequestCode = Integer.parseInt(prefs.getString("hearts", fallbackCode));
            dateSeparator = "-";
        }
    }

    public static long getImportCount(Activity _currentActivity,String _placement) {
        // java.sql.Date prints as yyyy-mm-dd; with the dashes removed the key becomes "imported" +
        // yyyymmdd + placement, so each placement gets a new counter each calendar day. Calling
        // this before init throws, because dateSeparator is still null.
        String dbRef = "imported" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + _placement;
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        // Returns 0 for a day or placement that has no entry yet.
        return Long.valueOf(prefs.getLong(dbRef, 0));
    }

    public static long getClickCount(Activity _currentActivity,String _placement) {
        // Same daily key scheme as getImportCount, using the "flood" prefix that the ad listeners
        // increment on clicks.
        String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + _placement;
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(dbRef, 0));
    }

    /**
     * Adds one to the placement's lifetime load counter on every call, including calls that return
     * false, then decides from the new count. Null Long arguments throw on unboxing, and
     * _intervals of 0 throws ArithmeticException in the modulo.
     */
    public static Boolean shouldShowAd(Activity _currentActivity, String _placement, Long _firstInterval, Long _intervals, Long _limit) {
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String placementLoadCount = "undefined" + _placement;
        Long _loadCount = Long.valueOf(prefs.getLong(placementLoadCount, 0)) + 1;
        // apply writes in the background but updates the in-memory map at once, so the new count
        // is visible to a later read of the same preferences.
        editor.putLong(placementLoadCount, _loadCount).apply();

        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        Long _showCount = Long.valueOf(prefs.getLong("lagan" + _placement, 0));

        // Example: _firstInterval 2 and _intervals 3 give remainders 0, 1, 2, 3 for loads 3, 4, 5,
        // 6, so loads 3, 6, 9 and so on return true while the "lagan" count stays below _limit.
        Long remainder = _loadCount - _firstInterval - 1;

        // Show after the first interval, then every _intervals loads, while under the limit
        return (_loadCount > _firstInterval && remainder % _intervals == 0 && _showCount < _limit);
    }

    /**
     * True only when a load has run in an activity of the same class as the caller and the object
     * for the current network reports a loaded ad.
     */
    public static boolean isAdReady(Activity _currentActivity) {
        if (currentActivity == null) {
            return false;
        }
        if (_currentActivity == null) {
            return false;
        }
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);

        // Compared by local class name, not by instance, so a recreated activity of the same class
        // still matches.
        if (!currentActivity.getLocalClassName().equals(_currentActivity.getLocalClassName())) {
            return false;
        }

        try {
            // Zero before any load call since init, so no ad object can exist yet.
            if (loadCount == 0) {
                return false;
            }

            // Networks are tested in a fixed order and the first match returns, so an unmatched
            // network falls through to the toast below.
            if (currentNetwork.equals(admobNetwork)) {
                if (adMobInterstitial == null) {
                    return false;
                }
                return adMobInterstitial.isLoaded();
            }

            if (currentNetwork.equals(facebookNetwork)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            }

            if (currentNetwork.equals(unityNetwork)) {
                // Checks the placement from loadAdForPlacement, not the one loadAd uses.
                return UnityAds.isReady(lastUnityPlacementId);
            }

            // The "hanger" preference flag gates every toast in this class, so with it false,
            // errors are only logged or printed.
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(appContext, prefs.getString("horrible", emptyString), Toast.LENGTH_LONG).show();
            }

            return false;

        } catch (Exception e) {
            Log.e("haul", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows a preloaded primary ad, either now or after the bliss activity returns RESULT_OK;
     * nothing happens if the caller's class differs from the one that loaded.
     */
    public static void requestShowAd(Activity _currentActivity, long _sleep, String _placement) {
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        // Set before anything can fail, so showAd picks the primary objects even on the delayed
        // path.
        showImmediately = false;
        try {

            requestingActivity = _currentActivity;
            appContext = _currentActivity.getApplicationContext();

            // If no load has run, currentActivity is null and this throws into the catch below.
            if (!currentActivity.getLocalClassName().equals(requestingActivity.getLocalClassName())) {
                if (prefs.getBoolean("hanger", false)) {
                    Toast.makeText(appContext, prefs.getString("audit", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            referral = _placement;

            SharedPreferences.Editor editor = prefs.edit();
            // Two daily impression counters are raised together, one for this placement and one
            // for the placement named by the "underwater" preference; only the second put is
            // followed by apply, which commits both edits.
            String dbRef = "imported" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + _placement;
            editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

            dbRef = "imported" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
            editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
            prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);

                // A nonzero _sleep goes through the bliss activity, which receives the value as
                // "commentary"; the ad is shown only if that activity finishes with RESULT_OK.
                if (_sleep != 0) {
                    Intent _intent = new Intent(appContext, bliss.class);
                    _intent.putExtra("commentary", _sleep);
                    _intent.putExtra("bacteria", prefs.getString("bacteria", emptyString));
                    // The reply arrives in the requesting activity's onActivityResult, and reaches
                    // showAd only through this class's onActivityResult.
                    requestingActivity.startActivityForResult(_intent, activityRequestCode);
                } else {
                    // With _sleep 0 the ad is shown at once, whether or not it has finished
                    // loading.
                    showAd();
                }

        } catch (Exception e) {
            Log.e("haul", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Show path for the alternate objects, called from loadAd's AdMob onAdLoaded callback; unlike
     * requestShowAd it skips the activity-class check.
     */
    public static void onAdLoadedShow(Activity _currentActivity, long _sleep, String _placement) {
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        // Makes showAd use the alternate objects and the plain Unity ids.
        showImmediately = true;
        try {

            referral = _placement;

            SharedPreferences.Editor editor = prefs.edit();
            // Same pair of daily impression counters as in requestShowAd.
            String dbRef = "imported" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + _placement;
            editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

            dbRef = "imported" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
            editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
            prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);

                if (_sleep != 0) {
                    // Only this delayed path copies the "depart" value into "guests" before the
                    // bliss activity starts; showAd later overwrites "guests" with the "turanyu"
                    // value.
                    prefs.edit().putString("guests", prefs.getString("depart", emptyString)).apply();

                    // Uses the stored load activity and toastContext rather than the
                    // _currentActivity argument, so the intent targets the activity that last
                    // loaded.
                    Intent _intent = new Intent(toastContext, bliss.class);
                    _intent.putExtra("commentary", _sleep);
                    _intent.putExtra("bacteria", prefs.getString("bacteria", emptyString));
                    currentActivity.startActivityForResult(_intent, activityRequestCode);
                } else {
                    showAd();
                }

        } catch (Exception e) {
            // Failures on this path are toasted when "hanger" is true but never logged.
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Load-and-show path: creates the alternate ad object for the current network and shows it as
     * soon as it loads. Network names that match none of the three branches do nothing here.
     */
    public static void loadAd(String _adID, Activity _currentActivity, Long _seconds, String _placement) {
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        try {
            currentActivity = _currentActivity;
            toastContext = _currentActivity;
            adPlacement = _placement;
            currentPlacement = _placement;
            // Raised before the network is checked, so even a failed or unmatched load lets
            // isAdReady get past its zero check.
            loadCount += 1;

            if (currentNetwork.equals(admobNetwork)) {
                // A new object replaces the previous alternate each call, and its listener is
                // bound to it alone.
                adMobInterstitialAlt = new InterstitialAd(_currentActivity);
                adMobInterstitialAlt.setAdUnitId(_adID);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("hanger", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app after a tap counts as a click, raising this day's
                        // "flood" counters for adPlacement and for the "underwater" placement.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacement;
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                        dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                        // Refreshes the shared prefs from currentActivity, which may differ from
                        // the activity that started this load.
                        prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Routes through onAdLoadedShow so the impression is counted and the
                        // _seconds delay applies; _seconds is unboxed there, so a null value
                        // throws inside that call.
                        if (adMobInterstitialAlt != null) {
                            onAdLoadedShow(currentActivity, _seconds, _placement);
                        }
                    }

                });
                adMobInterstitialAlt.loadAd(adRequest);
            } else if (currentNetwork.equals(facebookNetwork)) {
                // Alternate Facebook interstitial, replaced on each loadAd call.
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(_currentActivity, _adID);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialAlt != null) {
                            // Shows directly, bypassing onAdLoadedShow, so no impression counter
                            // is raised and no delay applies on this network.
                            facebookInterstitialAlt.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks raise the same pair of daily "flood" counters as the AdMob
                        // listener.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacement;
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                        dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                        prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("hanger", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (currentNetwork.equals(unityNetwork)) {
                // Unity ids come as "gameId#placementId"
                String[] pids = _adID.split("#");
                // Cleared first, so an id without exactly one "#" leaves both ids empty.
                unityGameId = "";
                unityPlacementId = "";

                if (pids.length == 2) {
                    unityGameId = pids[0];
                    unityPlacementId = pids[1];

                    // When the placement is already ready, initialize is skipped and it is
                    // shown at once.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The last argument turns on test mode when "hanger" is true.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can fire for other placements of the game, so
                                // only the requested one is shown.
                                if (s.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and failed views are counted, skipped ones are not
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacement;
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                                    dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                                    prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacement;
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                                    dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                                    prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("hanger", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        },prefs.getBoolean("hanger",false));
                    } else {
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                } else {
                    // Reached when the id does not split into exactly two parts.
                    if (prefs.getBoolean("hanger", false)) {
                        Toast.makeText(toastContext, prefs.getString("horrible", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from the load is printed and, when "hanger" is true, toasted; it does
            // not reach the caller.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preload path: creates the primary ad object for the current network and only loads it;
     * requestShowAd shows it later. Unlike loadAd, a network name that matches nothing shows the
     * "horrible" toast.
     */
    public static void loadAdForPlacement(String _adID, Activity _currentActivity, String _placement) {
        prefs = _currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
        try {
            currentActivity = _currentActivity;
            toastContext = _currentActivity;
            adPlacementName = _placement;
            currentPlacement = _placement;
            // Raised before the network check, as in loadAd.
            loadCount += 1;

            if (currentNetwork.equals(admobNetwork)) {
                // Replaces the previous primary object, so a show request always targets the
                // newest preload.
                adMobInterstitial = new InterstitialAd(_currentActivity);
                adMobInterstitial.setAdUnitId(_adID);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("haul", i + errorSuffix);
                        if (prefs.getBoolean("hanger", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Clicks are charged to adPlacementName as it stands when the callback
                        // fires.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacementName;
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                        dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                        prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    // Left empty because readiness is polled through isLoaded in isAdReady.
                    @Override
                    public void onAdLoaded() {
                    }

                });
                adMobInterstitial.loadAd(adRequest);
            } else if (currentNetwork.equals(facebookNetwork)) {
                // Primary Facebook interstitial, shown later by showAd.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(_currentActivity, _adID);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacementName;
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                        dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                        editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                        prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("haul", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("hanger", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                facebookInterstitial.loadAd();
            } else if (currentNetwork.equals(unityNetwork)) {
                // Unity ids come as "gameId#placementId"
                String[] pids = _adID.split("#");
                // Cleared first, so a malformed id leaves isAdReady checking an empty placement.
                lastUnityGameId = "";
                lastUnityPlacementId = "";

                if (pids.length == 2) {
                    lastUnityGameId = pids[0];
                    lastUnityPlacementId = pids[1];

                    // When the placement is already ready, no initialize call is made, but the ids
                    // above are still stored for isAdReady and showAd.
                    if (!UnityAds.isReady(lastUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, lastUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and failed views are counted, skipped ones are not
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // Counting matches loadAd's Unity listener, but charges
                                    // adPlacementName.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacementName;
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                                    dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                                    prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + adPlacementName;
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0));

                                    dbRef = "flood" + (new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)) + prefs.getString("underwater", emptyString);
                                    editor.putLong(dbRef, 1 + prefs.getLong(dbRef, 0)).apply();
                                    prefs = currentActivity.getSharedPreferences("hills", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("hanger", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        },prefs.getBoolean("hanger",false));
                    }
                }
            } else {
                if (prefs.getBoolean("hanger", false)) {
                    // Reads the message through toastContext instead of prefs; both point to the
                    // "hills" file.
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("hills", Context.MODE_PRIVATE).getString("horrible", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("haul", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ad objects for the current network only; objects made under a different network
     * setting are left as they are.
     */
    public static void destroyAds(Activity _currentActivity) {
        try {
            if (currentNetwork != null) {
                if (currentNetwork.equals(admobNetwork)) {
                    if (adMobInterstitial != null) {
                        // AdMob objects are released by dropping the references; after this
                        // isAdReady returns false for AdMob.
                        adMobInterstitial = null;
                    }
                    if (adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }
                } else if (currentNetwork.equals(facebookNetwork)) {
                    if (facebookInterstitial != null) {
                        // destroy is called on each non-null Facebook object, while the fields
                        // keep their references.
                        facebookInterstitial.destroy();
                    }
                    if (facebookInterstitialAlt != null) {
                        facebookInterstitialAlt.destroy();
                    }
                } else if (currentNetwork.equals(unityNetwork)) {

                } else {
                    if (prefs.getBoolean("hanger", false)) {
                        Toast.makeText(_currentActivity, prefs.getString("horrible", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("haul", e.getMessage());
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(_currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code from init counts, and any result other than RESULT_OK drops the
        // pending show.
        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows whichever ad set showImmediately selects, using the state left by the last request or
     * load call; it depends on init and a load having run, because prefs and currentNetwork must
     * be set.
     */
    static void showAd() {
        try {
            // The "turanyu" value is copied into "guests" right before each show; if the selected
            // object is null, no write and no show happen.
            String notify = prefs.getString("turanyu", emptyString);
            if (currentNetwork.equals(admobNetwork)) {
                if (showImmediately) {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("guests", notify).apply();
                        adMobInterstitialAlt.show();
                    }
                } else {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("guests", notify).apply();
                        adMobInterstitial.show();
                    }
                }
            } else if (currentNetwork.equals(facebookNetwork)) {
                if (showImmediately) {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("guests", notify).apply();
                        facebookInterstitialAlt.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("guests", notify).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (currentNetwork.equals(unityNetwork)) {
                // Unity shows without a readiness check, using the plain placement id for the
                // immediate path and the last* id for the delayed one.
                if (showImmediately) {
                    prefs.edit().putString("guests", notify).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("guests", notify).apply();
                    UnityAds.show(currentActivity, lastUnityPlacementId);
                }
            } else {
                // Reached when currentNetwork matches none of the stored names.
                if (prefs.getBoolean("hanger", false)) {
                    Toast.makeText(appContext, prefs.getString("horrible", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Errors are logged and, when "hanger" is true, toasted; they do not reach the caller.
            Log.e("haul", e.getMessage());
            if (prefs.getBoolean("hanger", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
