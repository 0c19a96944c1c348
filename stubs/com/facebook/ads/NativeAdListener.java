// Stand-in for the ad network's SDK: it never reaches a network (see README).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
