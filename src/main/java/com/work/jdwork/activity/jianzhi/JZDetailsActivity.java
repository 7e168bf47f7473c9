/*
 * Takes a JzBean from the launching intent and writes each of its text fields into the detail
 * layout. Time, working hours, address, headcount, contact and phone get a label in front of them.
 */
package com.work.jdwork.activity.jianzhi;

import android.widget.TextView;

import com.work.jdwork.R;
import com.work.jdwork.bean.JzBean;
import com.work.library.base.BaseActivity;

/**
 * 兼职详情：显示首页列表传来的 "JZbean"。
 */
public class JZDetailsActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jz_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("兼职详情");
        // The intent must carry a JzBean under this key, because every setText call below reads
        // from it.
        JzBean bean = (JzBean) getIntent().getSerializableExtra("JZbean");
        ((TextView) findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.type)).setText(bean.getType());
        ((TextView) findViewById(R.id.salary)).setText(bean.getSalary());
        ((TextView) findViewById(R.id.time)).setText("发布时间：" + bean.getTime());
        ((TextView) findViewById(R.id.word_time)).setText("工作时间：" + bean.getWordTime());
        ((TextView) findViewById(R.id.address)).setText("工作地点：" + bean.getAddress());
        ((TextView) findViewById(R.id.need)).setText("招聘人数：" + bean.getNeed() + "人");
        ((TextView) findViewById(R.id.desc)).setText(bean.getDesc());
        ((TextView) findViewById(R.id.linkman)).setText("联系人：" + bean.getLinkman());
        ((TextView) findViewById(R.id.phone)).setText("联系电话：" + bean.getPhone());
    }

    @Override
    protected void initData() {

    }
}
