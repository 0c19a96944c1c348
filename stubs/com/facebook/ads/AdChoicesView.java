// Stand-in for the ad network's SDK: it never reaches a network (see README).
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The AdChoices mark beside an ad: a plain label. */
public class AdChoicesView extends TextView {
    /**
     * Ignores the ad and the expandable flag, unlike the SDK's view.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
