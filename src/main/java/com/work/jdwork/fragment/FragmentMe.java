/*
 * Builds the profile tab: it binds the header, the status entries and the menu rows, and routes
 * every tap through one onClick switch. Login state lives in Hawk under "xyjz_already_login".
 * onClick, onResume and onMessageEvent each re-read it: an empty value sends protected rows to
 * LoginActivity, and a non-empty one opens the matching screen. The header avatar and name are
 * redrawn from Hawk on each resume and on each MessageEvent post, and these posts arrive only
 * while the fragment is registered on EventBus, between onStart and onDestroy. Cache clearing and
 * the update check run as delayed main-thread callbacks, and the hotline call goes through a
 * permission request and a CommonDialog confirmation.
 */
package com.work.jdwork.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.qw.soul.permission.SoulPermission;
import com.work.jdwork.R;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.activity.me.AboutUsActivity;
import com.work.jdwork.activity.me.FeedBackActivity;
import com.work.jdwork.activity.me.MyJobActivity;
import com.work.jdwork.activity.my.JoinActivity;
import com.work.jdwork.activity.my.MyJoinActivity;
import com.work.jdwork.activity.setting.SettingActivity;
import com.work.jdwork.activity.setting.SettingsActivity;
import com.work.jdwork.activity.zhaoren.ZhaorenActivity;
import com.work.jdwork.bean.MessageEvent;
import com.work.library.base.BaseFragment;
import com.work.library.utils.PhoneUtils;
import com.work.library.utils.dialog.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mTop;
    private CircleImageView mActivityMeHeadimg;
    private TextView mActivityMeName;
    private RelativeLayout mActivityMeLayout;
    private RelativeLayout mFabuSubmit;
    private RelativeLayout mJianliSubmit;
    private RelativeLayout mFeekback;
    private RelativeLayout mGuli;
    private RelativeLayout mSettings;
    private TextView mLajinumber;
    private TextView mPhone;
    private RelativeLayout mQingli;
    private TextView mVerson;
    private RelativeLayout mGengxin;
    private RelativeLayout mAbout;

    /**
     * Copy of the Hawk login flag, where an empty string means logged out; it is re-read before
     * every use, so no stale value carries between calls.
     */
    private String isLoginStatus;
    private TextView mYbm;
    private TextView mYly;
    private TextView mYdg;
    private TextView mYjs;
    private ImageView mHomeSetting;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_me;
    }

    public static Fragment newInstance(String params) {
        Bundle bundle = new Bundle();
        FragmentMe fragment = new FragmentMe();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Looks up each view in root and wires the tappable rows to onClick; the avatar and name are
     * filled later by onResume, not here.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mHomeSetting = root.findViewById(R.id.home_setting);
        mHomeSetting.setOnClickListener(this);

        mTop = root.findViewById(R.id.top);
        mActivityMeHeadimg = root.findViewById(R.id.activity_me_headimg);
        mActivityMeHeadimg.setOnClickListener(this);
        mActivityMeName = root.findViewById(R.id.activity_me_name);
        mActivityMeLayout = root.findViewById(R.id.activity_me_layout);
        mActivityMeLayout.setOnClickListener(this);
        mFabuSubmit = root.findViewById(R.id.fabu_submit);
        mFabuSubmit.setOnClickListener(this);
        mJianliSubmit = root.findViewById(R.id.jianli_submit);
        mJianliSubmit.setOnClickListener(this);
        mFeekback = root.findViewById(R.id.feekback);
        mFeekback.setOnClickListener(this);
        mGuli = root.findViewById(R.id.guli);
        mGuli.setOnClickListener(this);
        mSettings = root.findViewById(R.id.setting);
        mSettings.setOnClickListener(this);
        mLajinumber = root.findViewById(R.id.lajinumber);
        mLajinumber.setOnClickListener(this);
        mPhone = root.findViewById(R.id.phone);
        mPhone.setOnClickListener(this);
        //随机缓存数字
        mLajinumber.setText(getRandomNumber(10) + "M");
        mQingli = root.findViewById(R.id.qingli);
        mQingli.setOnClickListener(this);
        mVerson = root.findViewById(R.id.verson);
        mGengxin = root.findViewById(R.id.gengxin);
        mGengxin.setOnClickListener(this);
        mAbout = root.findViewById(R.id.about);
        mAbout.setOnClickListener(this);
        mYbm = root.findViewById(R.id.yibaoming);
        mYbm.setOnClickListener(this);
        mYly = root.findViewById(R.id.yiluyong);
        mYly.setOnClickListener(this);
        mYdg = root.findViewById(R.id.yidaogang);
        mYdg.setOnClickListener(this);
        mYjs = root.findViewById(R.id.yijiesuan);
        mYjs.setOnClickListener(this);
    }

    /**
     * Returns a whole number from 1 to limit inclusive as a double; limit must be positive or
     * Random.nextInt throws IllegalArgumentException.
     */
    public double getRandomNumber(Integer limit) {
        Random random = new Random();
        return random.nextInt(limit) + 1;
    }

    @Override
    public void onClick(View view) {
        // Read at tap time so a login or logout done on another screen takes effect without
        // waiting for onResume.
        isLoginStatus = Hawk.get("xyjz_already_login", "");
        switch (view.getId()) {
            // The settings icon, the profile row and the avatar share one branch: logged-out users
            // go to login, logged-in users to SettingActivity, which differs from the
            // SettingsActivity opened by the setting row.
            case R.id.home_setting:
            case R.id.activity_me_layout:
            case R.id.activity_me_headimg:
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }
                break;
            case R.id.fabu_submit://发布简历
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, ZhaorenActivity.class));
                }
                break;
            case R.id.feekback://反馈
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FeedBackActivity.class));
                }
                break;
            case R.id.gengxin://更新
                // No request is made here: the progress dialog stays for 2000 ms and then the
                // toast always reports the current version.
                showProgress("检查新版本");
                // Posting to the main looper keeps the toast and the dialog dismissal on the UI
                // thread, which they require.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToastC("已是最新版本");
                        dismisProgress();
                    }
                }, 2000);
                break;
            case R.id.guli: //跳转到应用市场
                try {
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.jianli_submit://我的简历
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyJobActivity.class));
                }
                break;
            case R.id.phone:
                // CALL_PHONE is requested at runtime before dialing; on denial a dialog offers a
                // button that opens the system permission settings, and cancelling leaves the call
                // undone.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        callPhone("400-000-0000");
                    } else {
                        new CommonDialog.Builder((Activity) mContext)
                                .setTitle("提示")
                                .setMessage("缺少拨打电话权限，请前往设置－>权限管理，打开权限。")
                                .setCanceledOnTouchOutside(false)
                                .setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SoulPermission.getInstance().goPermissionSettings();
                                    }
                                })
                                .setNegativeButton("取消", null).show(false);
                    }
                });
                break;
            case R.id.qingli://清理缓存
                showProgress("清理中");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing only resets the label set in initWidget to 0.00M after 2000 ms,
                        // then confirms with a toast.
                        mLajinumber.setText("0.00M");
                        showToastC("清理成功");
                        dismisProgress();
                    }
                }, 2000);
                break;
            case R.id.setting://设置
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;
            case R.id.about://关于
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.yibaoming://已报名
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The three MyJoinActivity rows below differ only in the title extra they
                    // pass; this one uses JoinActivity instead.
                    startActivity(new Intent(mContext, JoinActivity.class).putExtra("title", "我的报名"));
                }
                break;
            case R.id.yiluyong://已录用
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyJoinActivity.class).putExtra("title", "已录用"));
                }
                break;
            case R.id.yidaogang://已到岗
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyJoinActivity.class).putExtra("title", "已到岗"));
                }
                break;
            case R.id.yijiesuan://已结算
                if (TextUtils.isEmpty(isLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyJoinActivity.class).putExtra("title", "已结算"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first, showing the number in the message; PhoneUtils.call runs only
     * when the user taps the positive button.
     */
    private void callPhone(String mobile) {
        new CommonDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("是否拨打客服电话" + mobile + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.call(mobile);
                    }
                }).setNegativeButton("取消", null).show(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life, and EventBus throws if a subscriber
        // registers twice, so the check keeps repeat starts safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onStop means events still reach the fragment while it
        // is stopped, updating its off-screen header.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it touches views; only events with fragment flag 1 trigger
     * the same header refresh as onResume, so the avatar and name change as soon as a login change
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (1 == messageEvent.getFragmentFlag()) {
            Log.e("zjy","接受=====");
            isLoginStatus = Hawk.get("xyjz_already_login", "");
            if (!TextUtils.isEmpty(isLoginStatus)) {
                // Prefixing "" turns the stored value into a String for Glide; if the image fails
                // to load, error() falls back to the default avatar.
                Glide.with(mContext)
                        .load("" + Hawk.get("xyjz_icon"))
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .into(mActivityMeHeadimg);
                mActivityMeName.setText("" + Hawk.get("xyjz_name"));
            } else {
                // The default drawable goes through Glide, not setImageResource, so any earlier
                // URL request on this view is replaced and cannot overwrite it later.
                Glide.with(mContext)
                        .load(R.drawable.ic_avatar_default)
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .into(mActivityMeHeadimg);
                mActivityMeName.setText("点击登录");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header each time the tab becomes visible, for example after returning from
        // LoginActivity: a non-empty flag shows the stored icon and name, and an empty one shows
        // the default avatar and the login prompt.
        isLoginStatus = Hawk.get("xyjz_already_login", "");
        if (!TextUtils.isEmpty(isLoginStatus)) {
            String url = "" + Hawk.get("xyjz_icon");
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(mActivityMeHeadimg);
            mActivityMeName.setText("" + Hawk.get("xyjz_name"));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_avatar_default)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(mActivityMeHeadimg);
            mActivityMeName.setText("点击登录");
        }

    }
}
