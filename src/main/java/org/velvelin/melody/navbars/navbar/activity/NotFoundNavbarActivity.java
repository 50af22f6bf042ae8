/*
 * Shows a fixed screen with the status bar set to colorPrimaryDark, and clicking the close text
 * view finishes the activity.
 */
package org.velvelin.melody.navbars.navbar.activity;

import android.os.Bundle;
import android.view.View;

import org.velvelin.melody.navbars.navbar.R;

public class NotFoundNavbarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notfond_navbar);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        findViewById(R.id.tv_closeapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
