/*
 * Lists the rows of the local "baoming" table in a single-column list and lets the user delete a
 * row by tapping its look view and confirming. initView sets up the RecyclerView and then calls
 * requestDate. requestDate reads every row at once into BaoMingBean objects and binds them through
 * setAdapter. After one second it hides the progress indicator and switches between the no-data
 * image and the list. Confirming the dialog from showTip deletes the row by id and calls
 * requestDate again, which builds a fresh adapter over the reloaded rows.
 */
package com.work.jdwork.activity.my;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.jdwork.R;
import com.work.jdwork.bean.BaoMingBean;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseActivity;
import com.work.library.utils.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class JoinActivity extends BaseActivity {
    private String title;
    private  ImageView mNodata;
    private RecyclerView mRecyclerView;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_join;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        super.initView();
        // The "title" extra from the launching intent becomes the screen title.
        title=getIntent().getStringExtra("title");
        setTitle(title);
        mNodata =findViewById(R.id.nodate);
        mRecyclerView = findViewById(R.id.fragment_home_list1);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(girdLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager must be set before this call, because requestDate attaches the
        // adapter right away.
        requestDate();
    }

    /**
     * The query runs on the calling thread, and each call opens a new database handle through
     * SQLdm. The delay below only affects when the indicator is hidden and visibility is switched,
     * not when the data is loaded.
     */
    private void requestDate() {
        showProgress("查询中");
        List<BaoMingBean> data = new ArrayList<>();
        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
        // Selects every column; the getColumnIndex lookups below expect id, title, address, price,
        // phone and name to exist.
        Cursor cursor = db.rawQuery("select * from baoming", null);
        while (cursor.moveToNext()) {
            //重复直到位移到最后一行
            BaoMingBean bean = new BaoMingBean();//创建一个记录实体
            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            bean.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            data.add(bean);
        }
        Log.e("JoinActivity", "initView: ===="+data.size());
        cursor.close();
        // Visibility is decided only inside this delayed runnable. If the last row is deleted, the
        // empty list stays visible for one second before the no-data image replaces it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                dismisProgress();
                if (data.size()>0){
                    mNodata.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else {
                    mNodata.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        }, 1000);
        // The adapter is attached at once, before the delayed visibility switch, and each call
        // replaces the previous adapter.
        setAdapter(data);
    }
    private void setAdapter(List<BaoMingBean> data) {
        HomeAdapter joinAdapter = new HomeAdapter(R.layout.baoming_items, data);
        joinAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(joinAdapter);
        // Returning false leaves long clicks on child views unconsumed.
        joinAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        joinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the look view opens the cancel prompt; clicks on layout are registered in
                // convert but ignored here. The position indexes the adapter's current data, so
                // the id comes from the bound row.
                if (view.getId()==R.id.look){
                    showTip("是否取消该报名？",joinAdapter.getData().get(position).getId());
                }
            }
        });
    }
    /**
     * The dialog closes only through its buttons, because touches outside it are disabled.
     */
    private void showTip(String content,String id){
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage(content)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                        // The id is passed as a bound argument. Every row sharing that id is
                        // removed, and requestDate then rebuilds the list.
                        db.delete("baoming", "id=?", new String[]{id});
                        requestDate();
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);
    }
    private class HomeAdapter extends BaseItemDraggableAdapter<BaoMingBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, BaoMingBean item) {
            // Registering both child ids routes their clicks to the item child click listener set
            // in setAdapter.
            helper.addOnClickListener(R.id.layout);
            helper.addOnClickListener(R.id.look);
            helper.setText(R.id.title,item.getTitle());
            helper.setText(R.id.name,item.getName());
            // Appends "/天" to the price, so "200" is shown as "200/天".
            helper.setText(R.id.money,item.getPrice()+"/天");

        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
