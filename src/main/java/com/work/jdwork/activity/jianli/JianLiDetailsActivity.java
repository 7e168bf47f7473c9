/*
 * Takes a PeopleBean from the launching intent and fills the detail layout from it. Several fields
 * get a label prefix, and the avatar image is loaded with Glide.
 */
package com.work.jdwork.activity.jianli;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.work.jdwork.R;
import com.work.jdwork.bean.PeopleBean;
import com.work.library.base.BaseActivity;

/**
 * 简历详情：显示人才列表传来的 "jianliBean"。
 */
public class JianLiDetailsActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jianli_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("简历详情");
        // The launching intent must carry a PeopleBean under this key, because every line below
        // reads from bean.
        PeopleBean bean = (PeopleBean) getIntent().getSerializableExtra("jianliBean");
        ((TextView) findViewById(R.id.name)).setText(bean.getName());
        // sex：0 女，1 男，与列表里的 nv/nan 图标一致
        ((TextView) findViewById(R.id.sex)).setText(bean.getSex() == 1 ? "男" : "女");
        ((TextView) findViewById(R.id.job)).setText("求职意向：" + bean.getJob());
        ((TextView) findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.desc)).setText(bean.getDesc());
        ((TextView) findViewById(R.id.address)).setText("所在地区：" + bean.getAddress());
        ((TextView) findViewById(R.id.price)).setText("期望薪资：" + bean.getPrice());
        ((TextView) findViewById(R.id.phone)).setText("联系电话：" + bean.getPhone());
        // The default avatar appears while the image loads and again if loading fails, so the view
        // is never left empty.
        Glide.with(mContext).load(bean.getAvatar())
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .into((ImageView) findViewById(R.id.avatar));
    }

    @Override
    protected void initData() {

    }
}
