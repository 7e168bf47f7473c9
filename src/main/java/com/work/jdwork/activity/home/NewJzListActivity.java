/*
 * Shows a pull-to-refresh list of postings drawn at random from the JSON that
 * CommonUtils.readTextFromAssets returns. The first load takes as many entries as the "pages"
 * extra asks for, defaulting to 15; every refresh takes 15 regardless. Each load shuffles the
 * parsed list, takes a prefix, shuffles that sample again and installs a brand-new adapter.
 * Tapping a row's layout or look view opens JobDetailsActivity with the extras it reads.
 */
package com.work.jdwork.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.work.jdwork.R;
import com.work.jdwork.bean.JzListBean;
import com.work.jdwork.utils.CommonUtils;
import com.work.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewJzListActivity extends BaseActivity {

    private HomeAdapter homeAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private String title;
    /**
     * Size of the first sample only; initView overwrites it from the "pages" extra, and the
     * refresh handler does not use it.
     */
    private int mPages = 15;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_jz_list;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        // The parsed list must hold at least this many entries; for example, pages=20 needs 20
        // entries, or get(i) below throws.
        mPages = getIntent().getIntExtra("pages", 15);
        setTitle(title);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        mRecyclerView = findViewById(R.id.fragment_home_list1);
        final GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The data below is loaded synchronously right away; the 500 ms delay only holds back
        // dismissing the progress and making the list visible.
        showProgress("查询中...");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }, 500);
        List<JzListBean> jzListBeans = JSON.parseArray(CommonUtils.readTextFromAssets(mContext), JzListBean.class);
        Collections.shuffle(jzListBeans);
        List<JzListBean> mJzListBeans = new ArrayList<>();
        for (int i = 0; i < mPages; i++) {
            mJzListBeans.add(jzListBeans.get(i));
        }
        Collections.shuffle(mJzListBeans);
        setAdapter(mJzListBeans);

        // A refresh re-reads and re-parses the asset, samples a fixed 15 entries, and replaces the
        // adapter. finishRefresh runs 1000 ms later, so the refresh header stays in its refreshing
        // state until then.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                    showProgress("查询中...");
                    List<JzListBean> jzListBeans = JSON.parseArray(CommonUtils.readTextFromAssets(mContext), JzListBean.class);
                    Collections.shuffle(jzListBeans);
                    List<JzListBean> mJzListBeans = new ArrayList<>();
                    for (int i = 0; i < 15; i++) {
                        mJzListBeans.add(jzListBeans.get(i));
                    }
                    Collections.shuffle(mJzListBeans);
                    setAdapter(mJzListBeans);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismisProgress();
                            refreshLayout.finishRefresh();
                        }
                    }, 1000);

            }

        });
    }

    /**
     * A new adapter replaces the old one on every call, so both listeners are registered again
     * each time.
     */
    private void setAdapter(List<JzListBean> mJzListBeans) {
        homeAdapter = new HomeAdapter(R.layout.newjz_items, mJzListBeans);
        homeAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // Fires for both R.id.layout and R.id.look, the two views registered in convert, and both
        // open the same details screen.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The keys mirror those JobDetailsActivity.initView reads; getMerchant_info() must
                // be non-null here.
                startActivity(new Intent(mContext, JobDetailsActivity.class)
                        .putExtra("id", ""+homeAdapter.getData().get(position).getId())
                        .putExtra("title", homeAdapter.getData().get(position).getTitle())
                        .putExtra("address", homeAdapter.getData().get(position).getPost_area())
                        .putExtra("name", homeAdapter.getData().get(position).getMerchant_info().getReal_name())
                        .putExtra("company", homeAdapter.getData().get(position).getMerchant_info().getCompany_name())
                        .putExtra("price", ""+homeAdapter.getData().get(position).getSalary())
                        .putExtra("other", homeAdapter.getData().get(position).getPayment_type_str()
                                +"·"+homeAdapter.getData().get(position).getJob_type_str()
                                +"·"+homeAdapter.getData().get(position).getHire_number()));
            }
        });

    }


    private class HomeAdapter extends BaseItemDraggableAdapter<JzListBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<JzListBean> s) {
            super(layoutResId, s);
        }

        @Override
        protected void convert(final MyHoudle viewHolder, final JzListBean item) {
            viewHolder.addOnClickListener(R.id.layout);
            viewHolder.addOnClickListener(R.id.look);
            viewHolder.setText(R.id.title, item.getTitle());
            // Throws if a posting has no merchant info, since the company name is read from it
            // unguarded.
            viewHolder.setText(R.id.company, item.getMerchant_info().getCompany_name());
            viewHolder.setText(R.id.type, item.getJob_type_str());
            // Built the same way as the details screen; for example, salary 100, unit "X" and type
            // "Y" give "100X/Y".
            viewHolder.setText(R.id.money, item.getSalary() + item.getSalary_unit_str()+"/"+item.getSalary_type_str());

        }

        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
