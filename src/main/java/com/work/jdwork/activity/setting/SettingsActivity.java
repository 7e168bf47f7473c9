/*
 * Shows a general settings screen with rows for version check, store rating, cache cleaning and
 * logout. The logout row is visible only when Hawk holds a non-empty "xyjz_already_login". The
 * version check and cleaning rows each show progress, then after 2 seconds on the main thread
 * display a fixed toast. The cache label starts at a random size and is set to "0.00M" after
 * cleaning. Confirming logout erases all Hawk data and opens LoginActivity.
 */
package com.work.jdwork.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.library.base.BaseActivity;
import com.work.library.utils.dialog.CommonDialog;

import java.util.Random;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mActivityVerson;
    private RelativeLayout mActivityVersonLayout;
    private RelativeLayout mGuli;
    private TextView mLoginOut;
    private TextView mLajinumber;
    private RelativeLayout mQingli;

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
        mActivityVerson = findViewById(R.id.verson);
        mActivityVerson.setText("V 2.0");
        mActivityVersonLayout = findViewById(R.id.verson_layout);
        mActivityVersonLayout.setOnClickListener(this);
        mGuli = findViewById(R.id.guli);
        mGuli.setOnClickListener(this);
        mLoginOut = findViewById(R.id.login_out);
        mLoginOut.setOnClickListener(this);
        mLajinumber = findViewById(R.id.lajinumber);
        mLajinumber.setOnClickListener(this);
        // getRandomNumber returns a whole number from 1 to 10 as a double, so the label reads like
        // "7.0M".
        mLajinumber.setText(getRandomNumber(10) + "M");
        mQingli = findViewById(R.id.qingli);
        mQingli.setOnClickListener(this);
        // The "" default means a missing key is treated the same as logged out.
        String loginStatus = Hawk.get("xyjz_already_login", "");
        if(!TextUtils.isEmpty(loginStatus)){
            mLoginOut.setVisibility(View.VISIBLE);
        }else{
            mLoginOut.setVisibility(View.GONE);
        }
    }

    /**
     * nextInt(max) yields 0..max-1, and adding 1 shifts the result to 1..max. max must be positive
     * or nextInt throws, and passing null throws when it is unboxed.
     */
    public double getRandomNumber(Integer max) {
        Random rand = new Random();
        return rand.nextInt(max) + 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verson_layout:
            // Because default shares this branch, any clicked view without its own case, such as
            // the cache-size label, also runs the version check.
            default:
                showProgress("检查新版本");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToastC("已是最新版本");
                        dismisProgress();
                    }
                }, 2000);
                break;
            case R.id.guli:
                try {
                    // Opens this app's store page; if no app handles market URIs, the exception is
                    // caught and only printed.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;
            case R.id.login_out:
                showDialog("确定要退出当前用户吗？");

                break;
            case R.id.qingli:
                showProgress("清理中");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLajinumber.setText("0.00M");
                        showToastC("清理成功");
                        dismisProgress();
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData() {
    }

    private void showDialog(String content) {
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage(content)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteAll clears every Hawk key, including the phone and login flag,
                        // unlike the profile screen's logout, which removes only the flag.
                        Hawk.deleteAll();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);

    }
}
