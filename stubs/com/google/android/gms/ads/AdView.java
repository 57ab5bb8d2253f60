// Stand-in for Google Mobile Ads' AdView (banner); all behaviour is in the BaseAdView stand-in.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
