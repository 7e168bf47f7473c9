/*
 * Job posting form that checks eight text fields in a fixed order before it shows a timed success
 * sequence. getContentLayoutId gives the layout id to BaseActivity, and initView binds the fields
 * and attaches the click listener. On a submit click, the first empty field gets its own toast and
 * ends the handler. Only when every field has text does it show a progress dialog, and 2000 ms
 * later it shows a success toast, dismisses the dialog and finishes the activity. The field values
 * are read only for these checks.
 */
package com.work.jdwork.activity.zhaoren;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.work.jdwork.R;
import com.work.library.base.BaseActivity;

public class ZhaorenActivity extends BaseActivity implements View.OnClickListener {

    private EditText mTitle;
    private EditText mMoney;
    private EditText mNeed;
    private EditText mTime;
    private EditText mAddress;
    private EditText mPeople;
    private EditText mPhone;
    private EditText mDesc;
    private Button mSubmit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zhaoren;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("发布职位");
        mTitle = findViewById(R.id.title);
        mMoney = findViewById(R.id.money);
        mNeed = findViewById(R.id.need);
        mTime = findViewById(R.id.time);
        mAddress = findViewById(R.id.address);
        mPeople = findViewById(R.id.people);
        mPhone = findViewById(R.id.phone);
        mDesc = findViewById(R.id.desc);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            // TextUtils.isEmpty tests only for null or zero length, so a field holding just spaces
            // passes. Each check returns, so one click shows one toast at most, for the first
            // empty field in screen order.
            if (TextUtils.isEmpty(mTitle.getText().toString())) {
                showToastC("请填写标题！");
                return;
            }
            if (TextUtils.isEmpty(mMoney.getText().toString())) {
                showToastC("请填写工资！");
                return;
            }
            if (TextUtils.isEmpty(mNeed.getText().toString())) {
                showToastC("请填写人数！");
                return;
            }
            if (TextUtils.isEmpty(mTime.getText().toString())) {
                showToastC("请填写工作时间！");
                return;
            }
            if (TextUtils.isEmpty(mAddress.getText().toString())) {
                showToastC("请填写地址！");
                return;
            }
            if (TextUtils.isEmpty(mPeople.getText().toString())) {
                showToastC("请填写联系人！");
                return;
            }
            if (TextUtils.isEmpty(mPhone.getText().toString())) {
                showToastC("请填写联系方式！");
                return;
            }
            if (TextUtils.isEmpty(mDesc.getText().toString())) {
                showToastC("请填写描述！");
                return;
            }
            // This is reached only after all eight fields pass. The dialog stays up until the
            // delayed Runnable dismisses it.
            showProgress("发布中...");
            // A main-looper handler makes the delayed toast, dismissal and finish run on the UI
            // thread.
            // The Runnable keeps a reference to this activity until the 2000 ms delay ends.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToastC("发布成功！");
                    // The dialog is dismissed before finish so that it is not left attached to a
                    // finishing window.
                    dismisProgress();
                    finish();
                }
            },2000);
        }
    }

}
