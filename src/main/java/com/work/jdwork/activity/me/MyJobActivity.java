/*
 * Shows the name and phone saved in Hawk, and whether the job profile has been filled in. The
 * value under "alread_job_lljzb" decides both the status text and the button label. The button
 * always opens WanshanJobActivity, whichever label it shows.
 */
package com.work.jdwork.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.activity.home.WanshanJobActivity;
import com.work.library.base.BaseActivity;

/**
 * 我的简历：登录信息和求职资料是否已完善。
 */
public class MyJobActivity extends BaseActivity implements View.OnClickListener {

    private TextView mName;
    private TextView mPhone;
    private TextView mStatus;
    private Button mEdit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_job;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的简历");
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mStatus = findViewById(R.id.status);
        mEdit = findViewById(R.id.edit);
        mEdit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从资料页返回时刷新
        mName.setText("姓名：" + Hawk.get("xyjz_name", ""));
        mPhone.setText("手机号：" + Hawk.get("xyjz_phone", ""));
        // Any non-empty value under this key counts as complete; what the stored value actually
        // contains is never read.
        if (TextUtils.isEmpty(Hawk.get("alread_job_lljzb", ""))) {
            mStatus.setText("未完善");
            mEdit.setText("去完善");
        } else {
            mStatus.setText("已完善");
            mEdit.setText("修改资料");
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(mContext, WanshanJobActivity.class));
    }
}
