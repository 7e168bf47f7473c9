/*
 * Lists part-time tips read from the local "skill" table through SQLdm, in random order, and opens
 * JzjqDetailsActivity for the row that is tapped. initView reads every row into a JzjqBean,
 * shuffles the list and binds it through HomeAdapter. In convert, each row registers its "layout"
 * child view for clicks, and those clicks reach the adapter's item-child listener, which passes
 * the bean at that position as an intent extra. A pull-to-refresh header is configured on the
 * refresh layout.
 */
package com.work.jdwork.activity.jzjq;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.work.jdwork.R;
import com.work.jdwork.bean.JzjqBean;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JzjqListActivity extends BaseActivity {


    private RecyclerView mRecyclerView;

    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Holds the rows in shuffled order. The adapter gets this same list, so an adapter position
     * indexes straight into it.
     */
    private List<JzjqBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setTitle("兼职技巧");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80f);
        refreshLayout.setEnableAutoLoadMore(true);

        mRecyclerView = findViewById(R.id.fragment_home_list1);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The query runs synchronously during initView and reads every row. The table must have
        // the columns id, title, time, desc, preview and type, because each one is looked up by
        // name below.
        Cursor cursor = new SQLdm().openDatabase(getApplicationContext()).rawQuery("select * from skill ", null);
        while (cursor.moveToNext()) {
            JzjqBean jzjqBean = new JzjqBean();
            jzjqBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            jzjqBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            jzjqBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            jzjqBean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            jzjqBean.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
            jzjqBean.setType(cursor.getString(cursor.getColumnIndex("type")));
            list.add(jzjqBean);
        }
        // The cursor is closed once all rows have been copied into beans, so nothing reads from it
        // after this.
        cursor.close();
        // The list is shuffled once each time the screen is created, so rows A, B, C might appear
        // as C, A, B on one visit and B, C, A on the next.
        Collections.shuffle(list);//打乱数组
        setAdapter(list);
    }

    private void setAdapter(List<JzjqBean> list) {
        homeAdapter = new HomeAdapter(R.layout.jzjq_items, list);
        // openLoadAnimation makes items animate as they first appear.
        homeAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(homeAdapter);
        // Returning false leaves long clicks on child views unconsumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        // This fires only for child views registered with addOnClickListener in convert, which
        // here is the "layout" view of each row.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is sent as a Serializable extra under "bean", the key that
                // JzjqDetailsActivity reads.
                startActivity(new Intent(mContext, JzjqDetailsActivity.class)
                        .putExtra("bean", homeAdapter.getData().get(position))
                );
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jzjq_list;
    }

    @Override
    protected void initData() {

    }


    /**
     * Binds each JzjqBean to a jzjq_items view, using MyHoudle as the holder type named in its
     * generic signature.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<JzjqBean, HomeAdapter.MyHoudle> {


        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final MyHoudle helper, final JzjqBean item) {
            // Registering the row's "layout" view makes a tap anywhere on the row reach
            // onItemChildClick.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.desc, item.getDesc());
            helper.setText(R.id.time, item.getTime());

            // setGone(id, visible) shows the view when visible is true and sets it GONE when
            // false. Both branches set visibility because recycled rows keep the state of the row
            // they showed before.
            if (TextUtils.isEmpty(item.getPreview())) {
                helper.setGone(R.id.icon, false);
            } else {
                helper.setGone(R.id.icon, true);
                // The target ImageView is looked up directly on the holder's convertView.
                Glide.with(mContext) //配置上下文
                        .load(item.getPreview()) //设置图片路径
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.cpic)//设置占位图
                        .error(R.drawable.cpic)
                        .into((ImageView) helper.convertView
                                .findViewById(R.id.icon));
            }
        }


        /**
         * This holder adds nothing to BaseViewHolder.
         */
        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);

            }
        }
    }
}
