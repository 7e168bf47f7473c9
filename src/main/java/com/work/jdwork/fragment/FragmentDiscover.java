/*
 * Shows people records from a local database as a shuffled one-column list. initWidget reads every
 * row of the people table through SQLdm into PeopleBean objects, shuffles them and hands the list
 * to HomeAdapter. A pull-to-refresh shuffles that same list in place, notifies the adapter, and
 * ends the refresh after a fixed delay. Tapping a row's layout view opens JianLiDetailsActivity
 * with that row's bean.
 */
package com.work.jdwork.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.work.jdwork.R;
import com.work.jdwork.activity.jianli.JianLiDetailsActivity;
import com.work.jdwork.bean.PeopleBean;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseFragment;
import com.work.library.base.Latte;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentDiscover extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Filled once in initWidget and then passed to the adapter. The refresh reorders it in place
     * and depends on the adapter holding this same list.
     */
    private List<PeopleBean> list = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;

    /**
     * The returned fragment carries an empty argument bundle.
     */
    public static Fragment newInstance(String type) {
        Bundle bundle = new Bundle();
        FragmentDiscover fragment = new FragmentDiscover();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        refreshLayout = root.findViewById(R.id.refreshLayout);//刷新布局
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//设置刷新样式
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);

        mRecyclerView = root.findViewById(R.id.fragment_home_list1);
        // A span count of 1 puts one item on each row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The database is read synchronously during view setup, so the list is already full when
        // the adapter is created.
        SQLiteDatabase sqLiteDatabase = new SQLdm().openDatabase(Latte.getApplicationContext());
        // Each column is looked up by name, so the column order does not matter, but every name
        // must exist in the people table.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from people ", null);
        while (cursor.moveToNext()) {
            PeopleBean bean = new PeopleBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setJob(cursor.getString(cursor.getColumnIndex("job")));
            bean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            // Stored as an int; convert only gives meaning to 0 and 1.
            bean.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            list.add(bean);
        }
        cursor.close();

        // The shuffle runs before the adapter is built, so each new view starts in a random order.
        Collections.shuffle(list);
        setAdapter(list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Nothing is queried again; the rows already loaded are only reordered, then
                // redrawn by notifyDataSetChanged.
                Collections.shuffle(list);
                showProgress();
                homeAdapter.notifyDataSetChanged();
                // The data has already changed at this point. The 1000 ms delay on the main looper
                // only keeps the progress indicator and the header visible before both are closed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    private void setAdapter(List<PeopleBean> data) {
        homeAdapter = new HomeAdapter(R.layout.people_items, data);
        homeAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(homeAdapter);
        // Returning false leaves the long-press event unconsumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        // Fires only for child views registered with addOnClickListener in convert, here
        // R.id.layout. Passing PeopleBean to putExtra compiles only because it is Serializable or
        // Parcelable.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data.
                startActivity(new Intent(mContext, JianLiDetailsActivity.class).putExtra("jianliBean", homeAdapter.getData().get(position)));
            }
        });
    }

    private class HomeAdapter extends BaseItemDraggableAdapter<PeopleBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(HomeAdapter.MyHoudle helper, PeopleBean item) {
            // Registers the child view that the fragment's item-child click listener responds to.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.name, item.getTitle());
            helper.setText(R.id.type, item.getJob());
            helper.setText(R.id.money, item.getPrice());


            // Glide shows the default avatar while the image loads and again if loading fails. The
            // result is kept in both the memory cache and the disk cache.
            Glide.with(mContext).load(item.getAvatar())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //设置磁盘缓存
                    .priority(Priority.HIGH)//优先级
                    .placeholder(R.drawable.ic_avatar_default)//占位图设置
                    .error(R.drawable.ic_avatar_default)//错误，显示的图片设置
                    .into((ImageView) helper.convertView.findViewById(R.id.icon));
            // 0 selects nv and 1 selects nan. For any other value nothing is set, so the view
            // keeps whatever background it already had.
            if (item.getSex() == 0) {
                helper.setBackgroundRes(R.id.sex, R.drawable.nv);
            } else if (item.getSex() == 1) {
                helper.setBackgroundRes(R.id.sex, R.drawable.nan);
            }
        }


        /**
         * The adapter's second type parameter, so the holder passed to convert is of this type.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        // Must contain refreshLayout and fragment_home_list1, which initWidget looks up.
        return R.layout.fragment_fragment_discover;
    }
}
