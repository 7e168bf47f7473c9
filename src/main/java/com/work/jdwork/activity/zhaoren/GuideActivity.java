/*
 * Shows a swipeable three-page guide of bundled images and, from its last page, hands the user on
 * to the next screen. onCreate looks up the enter button before it builds the banner, and the
 * banner's page listener shows or hides that button. A click on the button writes an install flag,
 * then enterApp reads a Hawk value to choose between WanshanJobActivity and MainActivity, and
 * finishes the guide in both cases.
 */
package com.work.jdwork.activity.zhaoren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.MainActivity;
import com.work.jdwork.R;
import com.work.jdwork.activity.home.WanshanJobActivity;
import com.work.library.storge.LattePreference;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    private BGABanner mContentBanner;
    private Button mBtnGuideEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initBanner();

    }

    void initBanner() {
        mContentBanner = findViewById(R.id.banner_guide_content);
        // Size bounds that BGABanner uses when it decodes the three local drawables passed on the
        // next line.
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        mContentBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.drawable.dipaly1, R.drawable.dipaly2, R.drawable.dipaly3);
        mContentBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The enter button is only shown on the last guide page
                if (position == 2) {
                    mBtnGuideEnter.setVisibility(View.VISIBLE);
                } else {
                    mBtnGuideEnter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void enterApp() {
        // Hawk.get returns the "" default when the key was never stored, so a missing value and an
        // empty value both lead to WanshanJobActivity.
        if (TextUtils.isEmpty(Hawk.get("alread_job_lljzb", ""))) {
            Intent intent = new Intent(this, WanshanJobActivity.class);
            startActivity(intent);
            // Finishing takes the guide off the back stack, so Back from the next screen does not
            // return to it.
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on the first launch of the activity.
        mContentBanner.setBackgroundResource(android.R.color.white);
    }

    private void initView() {
        mBtnGuideEnter = findViewById(R.id.btn_guide_enter);
        mBtnGuideEnter.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_guide_enter) {
            // The flag is written before enterApp, which finishes this activity.
            LattePreference.addCustomAppProfile("already_install", "1");
            enterApp();
        }

    }
}
