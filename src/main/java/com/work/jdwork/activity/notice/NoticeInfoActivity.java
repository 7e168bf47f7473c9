/*
 * Shows a fixed platform message screen. Its content layout stays hidden behind a progress
 * indicator for 500 ms; then a main-looper callback dismisses the indicator and makes the content
 * visible. Nothing is loaded during the wait.
 */
package com.work.jdwork.activity.notice;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.work.jdwork.R;
import com.work.library.base.BaseActivity;

public class NoticeInfoActivity extends BaseActivity {
    private LinearLayout mContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notice_info;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        super.initView();
        setTitle("平台消息");
        mContent=findViewById(R.id.content);
        showProgress("查询中...");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                dismisProgress();
                mContent.setVisibility(View.VISIBLE);
            }
        }, 500);
    }
}
