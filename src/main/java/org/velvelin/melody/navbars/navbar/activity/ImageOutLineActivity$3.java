package org.velvelin.melody.navbars.navbar.activity;

import android.util.Log;

/**
 * Callback that only writes to the MAIN log tag. It keeps the activity passed to the constructor.
 */
class ImageOutLineActivity$3 extends com.google.android.gms.ads.a
{

    final ImageOutLineActivity activity;

    @Override
    public void a()
    {
        super.a();
        Log.e("MAIN", "onAdload.....");
    }

    public void c()
    {
        Log.e("MAIN", "onAdClose...");
    }

    @Override
    public void a(int i)
    {
        super.a(i);
        Log.e("MAIN", "onAdFailed.....");
    }

    ImageOutLineActivity$3(ImageOutLineActivity activity)
    {
        super();
        this.activity = activity;
    }
}
