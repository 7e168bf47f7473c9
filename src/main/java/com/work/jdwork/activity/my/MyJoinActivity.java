/*
 * Shows an empty-state screen titled from the intent's "title" extra. A progress indicator
 * appears, and one second later the no-data image is shown and the indicator is dismissed. No data
 * is read, so the screen always ends in the empty state.
 */
package com.work.jdwork.activity.my;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.work.jdwork.R;
import com.work.library.base.BaseActivity;

public class MyJoinActivity extends BaseActivity {
    private String title;
    private  ImageView mNodata;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_join;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        super.initView();
        title=getIntent().getStringExtra("title");
        setTitle(title);
        mNodata =findViewById(R.id.nodate);
        showProgress("查询中");
        // Posting to the main looper keeps the view changes on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                mNodata.setVisibility(View.VISIBLE);
                dismisProgress();
            }
        }, 1000);
    }
}
