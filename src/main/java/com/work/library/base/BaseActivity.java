/*
 * Template for activities. onCreate stores mContext before the subclass hooks run. Progress and
 * toast helpers are also provided, and one ProgressDialog is created lazily and kept for the life
 * of the activity.
 */
package com.work.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base: sets the layout, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so initView and initData can already use it.
        mContext = this;
        setContentView(getContentLayoutId());
        initView();
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initView() {
    }

    protected abstract void initData();

    public void showProgress(String msg) {
        // The dialog is created on first use and only relabelled after that, so repeated calls
        // reuse one dialog.
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCanceledOnTouchOutside(false);
        }
        mProgress.setMessage(msg);
        mProgress.show();
    }

    public void dismisProgress() {
        // Does nothing if the dialog was never created or is already hidden, so both callbacks of
        // a request can call it.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void showToastC(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
