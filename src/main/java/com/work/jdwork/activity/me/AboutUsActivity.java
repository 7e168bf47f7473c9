/*
 * Static screen that only sets its title; everything it shows comes from the activity_about_us
 * layout.
 */
package com.work.jdwork.activity.me;

import com.work.jdwork.R;
import com.work.library.base.BaseActivity;

/**
 * 关于我们：应用图标、名称和版本号（与设置页一致）。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
    }

    @Override
    protected void initData() {

    }
}
