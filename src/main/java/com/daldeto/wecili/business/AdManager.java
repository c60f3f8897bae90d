/*
 * Keeps one interstitial ad ready for the app through a single shared instance. requestAd builds a
 * fresh InterstitialAd and starts loading it. Its listener marks the ad ready once it loads,
 * clears that mark and requests a new ad when the ad closes, and schedules another request through
 * WeApplication.postDelay when a load fails. show displays the ad only if it has loaded, and
 * otherwise starts a new request.
 */
package com.daldeto.wecili.business;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldeto.wecili.WeApplication;

public class AdManager {
    /**
     * isLoad is the ready flag that show checks; only onAdLoaded sets it and only onAdClosed
     * clears it.
     */
    private boolean isLoad = false;
    private static AdManager sAdManager = new AdManager();
    private InterstitialAd mInterstitialAd;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return sAdManager;
    }

    public void requestAd() {
        mInterstitialAd = new InterstitialAd(WeApplication.sContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                isLoad = false;
                requestAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                WeApplication.postDelay(() -> requestAd(), 100000L);
            }

            @Override
            public void onAdLoaded() {
                isLoad = true;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * If show is called before loading finishes, it starts another request that replaces
     * mInterstitialAd rather than waiting for the one in flight.
     */
    public void show() {
        if (isLoad) {
            mInterstitialAd.show();
        } else {
            requestAd();
        }
    }
}
