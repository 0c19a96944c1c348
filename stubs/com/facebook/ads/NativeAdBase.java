// Stand-in for the ad network's SDK: it never reaches a network (see README).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    /**
     * The SDK also has NONE.
     */
    public enum MediaCacheFlag {
        ALL
    }
}
