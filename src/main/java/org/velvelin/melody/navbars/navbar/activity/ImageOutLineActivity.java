/*
 * Shows a list of bar-image previews, one inflated row per name in defaultImageNames, each scaled
 * to the screen width. Tapping a row saves that image in preferences and then either starts
 * CNBService, if the saved service flag is off, or checks the row and broadcasts "IMAGE_REFRESH"
 * carrying the name. The checkbox saves whether the image bar is shown and broadcasts
 * "IMAGE_REFRESH" with "refreshBar". A NavbarWidget is created in onCreate, shown only while
 * NavbarStatusUtils reports the bar enabled, and destroyed in onDestroy. onResume writes the
 * current time into a text view.
 */
package org.velvelin.melody.navbars.navbar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.util.Calendar;

import libglidedev.ads.AdConfig;

import org.velvelin.melody.navbars.navbar.CNBService;
import org.velvelin.melody.navbars.navbar.R;
import org.velvelin.melody.navbars.navbar.util.AppUtils;
import org.velvelin.melody.navbars.navbar.util.DensityUtils;
import org.velvelin.melody.navbars.navbar.util.NavbarImageHelper;
import org.velvelin.melody.navbars.navbar.util.NavbarStatusUtils;
import org.velvelin.melody.navbars.navbar.util.PrefUtils;
import org.velvelin.melody.navbars.navbar.util.ResourceUtils;
import org.velvelin.melody.navbars.navbar.widget.NavbarWidget;

public class ImageOutLineActivity extends BaseActivity {

    private NavbarWidget navbarWidget;

    private TextView timeText;
    private AppCompatCheckBox imageBarCheck;

    /**
     * onCreate replaces this with defaultImageNames before any row is built, so the rows and click
     * handlers index into that longer list, not these initial values.
     */
    private String[] imageNames = {"yaorao", "cat", "wazi", "xingqiu", "waixing",
            "xhx", "jiqiren", "caise", "colors", "nyan", "camo", "camo_digital", "smb", "camo_usa",
            "watermelon", "cherry", "poo", "retro", "dots", "dots_heart", "rain", "carbon", "carbon_2", "hipter"};

    /**
     * Each name selects the drawable "navbar_image_<name>", and a name's position here is the
     * index the click handler passes to NavbarImageHelper.
     */
    private String[] defaultImageNames = {"whitewinter", "snowflake", "shd_ren", "shengdanshu", "huadeng", "sdlr", "xue",
            "yaorao", "wazi", "xingqiu", "waixing",
            "xhx", "jiqiren", "caise", "colors", "nyan", "camo", "camo_digital", "smb", "camo_usa",
            "watermelon", "cherry", "poo", "retro", "dots", "dots_heart", "rain", "carbon", "carbon_2", "hipter"};
    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_outline);

        AdConfig.loadAndShowAds("load_and_show_outline_activity", this);

        imageBarCheck = findViewById(R.id.show_imagebar);
        // The checked state is restored before the change listener is attached further down, so
        // this initial setChecked saves nothing and sends no broadcast.
        imageBarCheck.setChecked(PrefUtils.isImageBarShown(this));
        container = findViewById(R.id.ll_navbar_bg);
        // Screen width in pixels, shared by every row to size its preview image.
        final int widthScreen = getResources().getDisplayMetrics().widthPixels;
        initViews();
        setupActionBar();
        timeText = findViewById(R.id.tv_showtime);
        navbarWidget = new NavbarWidget(this, true);
        // Both fields now refer to the same array, so imageNames[index] in the click handler names
        // the drawable shown in that row.
        imageNames = defaultImageNames;
        for (int z = 0; z < imageNames.length; z ++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_navbar, null);
            // The image name is the row's tag; selectItem finds the row to check by comparing
            // against it.
            itemView.setTag(imageNames[z]);
            RadioButton radioButton = itemView.findViewById(R.id.btn_radio);
            ImageView imageBg = itemView.findViewById(R.id.iv_item_navbar);
            // Only the first two rows get the accent color behind their image.
            if (z < 2) {
                imageBg.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
            // The radio button is measured by hand because an unmeasured view reports a measured
            // width of 0 before layout.
            measureButton(radioButton);
            // Example: a 1080 px screen at density 3 gives 1080 - 60 - 96 (a 96 px radio button) =
            // 924 px, and the height below becomes (int) (924 * 167 / 1440f) = 107 px.
            int width = widthScreen - DensityUtils.dp2px(this, 20.0f) - radioButton.getMeasuredWidth();
            ViewGroup.LayoutParams layoutParams = imageBg.getLayoutParams();
            layoutParams.width = width;
            // keep the 1440x167 aspect ratio of the bar images
            layoutParams.height = (int) (width * 167 / 1440f);
            imageBg.setLayoutParams(layoutParams);
            // The listener captures this copy, because the loop counter z changes on each pass and
            // cannot be captured.
            final int index = z;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time a row can be tapped, the checkbox listener is attached, so this
                    // also saves the bar as shown and sends a "refreshBar" broadcast if it was
                    // unchecked.
                    imageBarCheck.setChecked(true);
                    NavbarImageHelper.INSTANCE.setImageIndex(v.getContext(), index);
                    // The saved color is reset to 0, the custom image cleared and color mode
                    // turned off before the image name is stored.
                    PrefUtils.saveColor(ImageOutLineActivity.this, 0);
                    PrefUtils.saveCustomImage(ImageOutLineActivity.this, "");
                    PrefUtils.setColorEnabled(ImageOutLineActivity.this, false);
                    PrefUtils.saveImageName(ImageOutLineActivity.this, imageNames[index]);
                    // When the service flag is off, this branch only enables the flag and starts
                    // the service; the row is not checked and no broadcast is sent.
                    if (!PrefUtils.isServiceEnabled(v.getContext())) {
                        PrefUtils.setServiceEnabled(v.getContext(), true);
                        startService(new Intent(v.getContext(), CNBService.class));
                    } else {
                        selectItem(imageNames[index]);
                        // Receivers take the chosen image from the "name" extra; the checkbox
                        // reuses the same action with "refreshBar" as the name.
                        Intent intent = new Intent("IMAGE_REFRESH");
                        intent.putExtra("name", imageNames[index]);
                        sendBroadcast(intent);
                    }
                }
            });
            imageBg.setImageResource(ResourceUtils.getDrawableId("navbar_image_" + imageNames[z]));
            container.addView(itemView);
        }

        // With false, a disabled bar leaves the activity open and only the widget stays hidden.
        updateNavbar(false);
        imageBarCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.setImageBarShown(buttonView.getContext(), isChecked);
                Intent intent = new Intent("IMAGE_REFRESH");
                intent.putExtra("name", "refreshBar");
                sendBroadcast(intent);
            }
        });
    }

    private void measureButton(RadioButton button) {
        button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 处理ActionBar
     */
    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up_common_normal);
    }

    private void initViews() {
        initExtras();
    }

    private void initExtras() {
    }


    /**
     * The finish flag matters only when the bar is disabled or the widget is null; then true calls
     * exitPage.
     */
    private void updateNavbar(final boolean finish) {
        NavbarStatusUtils.update(getApplicationContext());
        if (NavbarStatusUtils.isEnabled(getApplicationContext()) && navbarWidget != null) {
            navbarWidget.show();
        } else {
            if (finish) {
                exitPage();
            }
        }
    }


    public void exitPage() {

    }


    /**
     * Checks the radio button of the row whose tag equals tag and unchecks every other row; a tag
     * that matches no row leaves all of them unchecked.
     */
    public void selectItem(String tag) {
        if (container != null) {
            int count = container.getChildCount();
            for (int z = 0; z < count; z ++) {
                View childView = container.getChildAt(z);
                RadioButton radioButton = childView.findViewById(R.id.btn_radio);
                if (childView.getTag().equals(tag)) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navbar_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // After each case the item is still passed on to the superclass.
            case android.R.id.home:
                exitPage();
                this.finish();
                break;
            case R.id.nav_share:
                String shareText = getString(R.string.setting_share_msg_content);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser is started with request code 20, and the options menu is rebuilt
                // afterwards.
                startActivityForResult(Intent.createChooser(shareIntent, getTitle()), 20);
                invalidateOptionsMenu();
                break;
            case R.id.nav_rate:
                AppUtils.openMarket(this, getPackageName());
                invalidateOptionsMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clock is written only when the activity resumes, so the shown time does not advance
        // while it stays in the foreground.
        updateTime();
    }

    private void updateTime() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // If the setting is missing or not "24", the 12-hour HOUR (0 to 11) is used, with 0 shown
        // as 12. So 15:05 shows "03:05", and 12:30 shows "12:30".
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        // Reads the system 12/24-hour setting; only the exact value "24" switches to HOUR_OF_DAY.
        String timeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        if (!TextUtils.isEmpty(timeFormat) && timeFormat.equals("24")) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        } else if (hour == 0) {
            hour = 12;
        }

        // Minutes and hours below 10 get a leading zero, e.g. 7 becomes "07".
        String minuteStr = String.valueOf(minute);
        if (minute < 10) {
            minuteStr = "0" + minute;
        }

        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }

        timeText.setText(hourStr + ":" + minuteStr);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The widget is created in onCreate and released here.
        if (navbarWidget != null) {
            navbarWidget.destroy();
        }
    }

    /**
     * Ad listener that logs load, close and load failure at error level under the tag "MAIN" and
     * keeps a reference to the activity passed in.
     */
    static class LoggingAdListener extends AdListener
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
        public void onAdFailedToLoad(int errorCode)
        {
            super.onAdFailedToLoad(errorCode);
            Log.e("MAIN", "onAdFailed.....");
        }

        LoggingAdListener(ImageOutLineActivity activity)
        {
            super();
            this.activity = activity;
        }
    }
}
