package org.velvelin.melody.navbars.navbar.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Callback that only writes to the MAIN log tag. It keeps the activity passed to the constructor.
 */
class ImageOutLineActivity$3 extends AdListener
{

    final ImageOutLineActivity activity;

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        Log.e("MAIN", "onAdload.....");
    }

    @Override
    public void onAdClosed()
    {
        Log.e("MAIN", "onAdClose...");
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
        Log.e("MAIN", "onAdFailed.....");
    }

    ImageOutLineActivity$3(ImageOutLineActivity activity)
    {
        super();
        this.activity = activity;
    }
}
