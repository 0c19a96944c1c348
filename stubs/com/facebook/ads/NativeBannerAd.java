// Stand-in for the ad network's SDK: it never reaches a network (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Each load answers, on the main thread, with one plain ad whose texts say it is a stand-in. */
public class NativeBannerAd extends NativeAdBase {
    private final List<View> clickableViews = new ArrayList<>();
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the flag and always calls onAdLoaded, unlike the SDK, which can call onError.
     */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickables) {
        for (View v : clickables) {
            // A click only calls onAdClicked; the SDK would also open the ad's destination.
            v.setOnClickListener(clicked -> listener.onAdClicked(this));
            clickableViews.add(v);
        }
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        for (View v : clickableViews) {
            v.setOnTouchListener(touchListener);
        }
    }

    public void unregisterView() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
            v.setOnTouchListener(null);
        }
        clickableViews.clear();
    }

    public void destroy() {
        unregisterView();
    }

    public String getAdvertiserName() {
        return "Stand-in ad";
    }

    public String getAdSocialContext() {
        return "No ad network here";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public boolean hasCallToAction() {
        return true;
    }
}
