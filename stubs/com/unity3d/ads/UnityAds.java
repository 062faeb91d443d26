// Stand-in for the Unity Ads SDK: no network and no ad content. It knows placements only from the
// calls it gets: one that was asked about is ready once its game is initialized, which is reported
// to that call's listener through onUnityAdsReady, later on the main thread, as a download would
// finish. A show of a ready placement completes; any other fails.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static boolean initialized;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener gameListener, boolean testMode) {
        listener = gameListener;
        if (gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
            return;
        }
        initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : new ArrayList<>(asked)) {
                gameListener.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready");
                listener.onUnityAdsFinish(placementId, FinishState.ERROR);
            }
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
