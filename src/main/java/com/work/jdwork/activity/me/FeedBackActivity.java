/*
 * Collects feedback text and, when it is not blank, thanks the user and closes. The code here does
 * not send or store the text anywhere.
 */
package com.work.jdwork.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.work.jdwork.R;
import com.work.library.base.BaseActivity;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText mFeedback;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        mFeedback = findViewById(R.id.feedback);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // trim makes input of only spaces count as empty, so "   " brings up the prompt instead of
        // the thanks.
        if (TextUtils.isEmpty(mFeedback.getText().toString().trim())) {
            showToastC("请输入反馈内容");
            return;
        }
        showToastC("感谢您的反馈！");
        finish();
    }
}
