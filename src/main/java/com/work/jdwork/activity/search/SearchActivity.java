/*
 * Runs a job search screen that keeps past search terms in a local SQLite `history` table (opened
 * through `SQLdm`) and searches a job list bundled as the `list.json` asset. `initView` wires the
 * views, then fills a four-column history grid and a list of ten randomly picked recommended jobs.
 * The search button and the four preset term views first record the term in `history` if it is
 * new. They then call `Search`, which filters jobs by title and, after a delay, swaps the history
 * and recommendation area (`mSearchLayout`) for the results area (`mDataLayout`). Clearing the
 * input swaps back, and tapping any job opens `JobDetailsActivity` with its fields as string
 * extras.
 */
package com.work.jdwork.activity.search;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.jdwork.R;
import com.work.jdwork.activity.home.JobDetailsActivity;
import com.work.jdwork.bean.HistoryBean;
import com.work.jdwork.bean.JzListBean;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseActivity;
import com.work.library.utils.EditTextWithDel;
import com.work.library.utils.dialog.CommonDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own click listener, so back, search, clear and the four preset term views
 * all go through `onClick` and its switch on view id.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout mSearchBack;
    private EditTextWithDel mInput;
    private TextView mSearchBtn;

    /**
     * Wraps the history grid; `initHistoryData` hides it whenever the table returns no rows.
     */
    private RelativeLayout mHistoryLayout;
    private HomeAdapter homeAdapter;
    private List<HistoryBean> list = new ArrayList<>();
    private RecyclerView mSearchHistoryList;
    private TextView mOne;
    private TextView mTwo;
    private TextView mThree;
    private TextView mFour;
    private TextView mQkBtn;
    /**
     * Holds the history and recommendation sections; only one of this and `mDataLayout` is made
     * visible at a time.
     */
    private NestedScrollView mSearchLayout;
    /**
     * Holds search results; it becomes visible only inside the delayed callback posted by
     * `Search`.
     */
    private NestedScrollView mDataLayout;
    /**
     * Shown above the result list when no title matched, in which case the list holds fallback
     * jobs instead of matches.
     */
    private TextView mNoData;
    private RecyclerView mDataList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

    }

    private RecyclerView mSearchTuijianList;
    private LinearLayout mTuijianLayout;
    private TuiJianHomeAdapter tuiJianHomeAdapter;
    /**
     * Replaced by a new instance on every search, so its `getData()` always belongs to the latest
     * result list.
     */
    private SearchHomeAdapter searchHomeAdapter;

    @Override
    protected void initView() {
        super.initView();
        mHistoryLayout = findViewById(R.id.history_layout);
        mSearchBack = findViewById(R.id.search_back);
        mSearchBack.setOnClickListener(this);
        mInput = findViewById(R.id.input);
        mSearchBtn = findViewById(R.id.search_btn);
        mSearchBtn.setOnClickListener(this);
        mQkBtn = findViewById(R.id.qk_btn);
        mQkBtn.setOnClickListener(this);
        mSearchHistoryList = findViewById(R.id.search_history_list);
        mOne = findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mTwo = findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mThree = findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mFour = findViewById(R.id.four);
        mFour.setOnClickListener(this);
        mSearchTuijianList = findViewById(R.id.search_tuijian_list);
        mTuijianLayout = findViewById(R.id.tuijian_layout);
        mSearchLayout = findViewById(R.id.search_layout);
        mNoData = findViewById(R.id.no_data);
        mDataList = findViewById(R.id.data_list);
        // A one-column grid lays the results out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mDataList.setLayoutManager(manager);
        mDataList.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so each list scrolls with its enclosing
        // `NestedScrollView` rather than on its own.
        mDataList.setNestedScrollingEnabled(false);
        mDataLayout = findViewById(R.id.data_layout);
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 1);
        mSearchTuijianList.setLayoutManager(manager1);
        mSearchTuijianList.setItemAnimator(new DefaultItemAnimator());
        mSearchTuijianList.setNestedScrollingEnabled(false);
        // Four columns lay history terms out in rows, e.g. six terms fill one row and two cells of
        // a second.
        GridLayoutManager manager2 = new GridLayoutManager(mContext, 4);
        mSearchHistoryList.setLayoutManager(manager2);
        mSearchHistoryList.setItemAnimator(new DefaultItemAnimator());
        mSearchHistoryList.setNestedScrollingEnabled(false);
        initHistoryData();
        initTuiJianData();
        // The screen starts on history and recommendations; results appear only after a search.
        mSearchLayout.setVisibility(View.VISIBLE);
        mDataLayout.setVisibility(View.GONE);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully emptied box resets the screen; changing the text to another
                // non-empty value keeps the old results. History is reloaded here, so terms added
                // by the preset buttons show up and are reshuffled.
                if (s.length() == 0) {
                    initHistoryData();
                    mSearchLayout.setVisibility(View.VISIBLE);
                    mDataLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads every history row into `HistoryBean` objects and shuffles them, so the order changes
     * on each load. It then shows them through a fresh adapter, or hides the history section when
     * the table is empty.
     */
    private void initHistoryData() {
        List<HistoryBean> mList = new ArrayList<>();
        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
        // There is no filter or ordering, so all rows come back; their order is randomized just
        // below anyway.
        Cursor cursor = database.rawQuery("select * from history  ", null);
        while (cursor.moveToNext()) {
            HistoryBean bean = new HistoryBean();
            // Columns are looked up by name, so the mapping does not depend on column order in the
            // table.
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            mList.add(bean);
        }
        cursor.close();
        if (mList.size() > 0) {

            Collections.shuffle(mList);
            mHistoryLayout.setVisibility(View.VISIBLE);
            setAdapter(mList);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the whole asset list, shuffles it, and keeps its first ten entries as
     * recommendations. The asset must hold at least ten jobs, since `get(i)` throws
     * `IndexOutOfBoundsException` past the list's end.
     */
    private void initTuiJianData() {
        List<JzListBean> ml = JSON.parseArray(readTextFromAssets(), JzListBean.class);
        Collections.shuffle(ml);
        List<JzListBean> nList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            nList.add(ml.get(i));
        }

        if (nList.size() > 0) {
            Collections.shuffle(nList);
            mTuijianLayout.setVisibility(View.VISIBLE);
            setTuiJianAdapter(nList);
        } else {
            mTuijianLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on each load rather than updating the old one. Tapping a term fills the
     * input and searches without another history write, because the term is already stored.
     */
    private void setAdapter(List<HistoryBean> data) {
        homeAdapter = new HomeAdapter(R.layout.history_items, data);
        homeAdapter.openLoadAnimation();
        mSearchHistoryList.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // `setText` fires `afterTextChanged`, but the text is non-empty, so no reset to
                // the history view happens.
                mInput.setText(homeAdapter.getData().get(position).getName());
                Search(homeAdapter.getData().get(position).getName());
            }
        });

    }

    /**
     * Shows the recommended jobs; tapping one opens its details, using the same extras as the
     * search results.
     */
    private void setTuiJianAdapter(List<JzListBean> mList) {
        tuiJianHomeAdapter = new TuiJianHomeAdapter(R.layout.tuijian_items, mList);
        tuiJianHomeAdapter.openLoadAnimation();
        mSearchTuijianList.setAdapter(tuiJianHomeAdapter);
        tuiJianHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Extras are passed as strings. `id` and salary become strings by concatenation
                // with "". `other` joins payment type, job type and hire number with middle dots,
                // e.g. payment P, type J and 3 hires give "P·J·3".
                startActivity(new Intent(mContext, JobDetailsActivity.class)
                        .putExtra("id", "" + tuiJianHomeAdapter.getData().get(position).getId())
                        .putExtra("address", tuiJianHomeAdapter.getData().get(position).getPost_area())
                        .putExtra("price", "" + tuiJianHomeAdapter.getData().get(position).getSalary())
                        .putExtra("title", tuiJianHomeAdapter.getData().get(position).getTitle())
                        .putExtra("name", tuiJianHomeAdapter.getData().get(position).getMerchant_info().getReal_name())
                        .putExtra("company", tuiJianHomeAdapter.getData().get(position).getMerchant_info().getCompany_name())
                        .putExtra("other", tuiJianHomeAdapter.getData().get(position).getPayment_type_str() + "·" + tuiJianHomeAdapter.getData().get(position).getJob_type_str() + "·" + tuiJianHomeAdapter.getData().get(position).getHire_number()));
            }
        });
    }

    /**
     * Shows search results; a click reads the job from this adapter's own data, so positions match
     * what is on screen.
     */
    private void setSearchAdapter(List<JzListBean> mList) {
        searchHomeAdapter = new SearchHomeAdapter(R.layout.search_items, mList);
        searchHomeAdapter.openLoadAnimation();
        mDataList.setAdapter(searchHomeAdapter);
        searchHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, JobDetailsActivity.class)
                        .putExtra("id", "" + searchHomeAdapter.getData().get(position).getId())
                        .putExtra("address", searchHomeAdapter.getData().get(position).getPost_area())
                        .putExtra("price", "" + searchHomeAdapter.getData().get(position).getSalary())
                        .putExtra("title", searchHomeAdapter.getData().get(position).getTitle())
                        .putExtra("name", searchHomeAdapter.getData().get(position).getMerchant_info().getReal_name())
                        .putExtra("company", searchHomeAdapter.getData().get(position).getMerchant_info().getCompany_name())
                        .putExtra("other", searchHomeAdapter.getData().get(position).getPayment_type_str() + "·" + searchHomeAdapter.getData().get(position).getJob_type_str() + "·" + searchHomeAdapter.getData().get(position).getHire_number()));
            }
        });
    }

    /**
     * Opens the database on each click, including back. Each searching branch queries `history`
     * for the exact term with a bound argument and inserts a row only when none matches, so a term
     * is stored once.
     */
    @Override
    public void onClick(View v) {
        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
        Cursor cursor;
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn:
                String keyword = mInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToastC("请输入关键字");
                } else {
                    // The keyword goes in as a bound argument rather than into the SQL text; a
                    // count of zero means it is a new term.
                    cursor = database.rawQuery("select * from history where name=?", new String[]{keyword});
                    if (cursor.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("name", keyword);
                        database.insert("history", null, values);
                    }
                    cursor.close();
                    // History is reloaded before searching, so the new term is already in the grid
                    // when the screen returns.
                    initHistoryData();
                    Search(keyword);
                }
                break;
            case R.id.qk_btn:
                showTip("是否清空历史搜索？");
                break;
            // Preset terms act like a typed search but skip the immediate history reload. A newly
            // stored term appears once the input is cleared and `afterTextChanged` reloads the
            // grid.
            case R.id.one:
                mInput.setText(mOne.getText().toString());
                cursor = database.rawQuery("select * from history where name=?", new String[]{mOne.getText().toString()});
                if (cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", mOne.getText().toString());
                    database.insert("history", null, values);
                }
                cursor.close();
                Search(mOne.getText().toString());
                break;
            case R.id.two:
                mInput.setText(mTwo.getText().toString());
                cursor = database.rawQuery("select * from history where name=?", new String[]{mTwo.getText().toString()});
                if (cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", mTwo.getText().toString());
                    database.insert("history", null, values);
                }
                cursor.close();
                Search(mTwo.getText().toString());
                break;
            case R.id.three:
                mInput.setText(mThree.getText().toString());
                cursor = database.rawQuery("select * from history where name=?", new String[]{mThree.getText().toString()});
                if (cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", mThree.getText().toString());
                    database.insert("history", null, values);
                }
                cursor.close();
                Search(mThree.getText().toString());
                break;
            case R.id.four:
                mInput.setText(mFour.getText().toString());
                cursor = database.rawQuery("select * from history where name=?", new String[]{mFour.getText().toString()});
                if (cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", mFour.getText().toString());
                    database.insert("history", null, values);
                }
                cursor.close();
                Search(mFour.getText().toString());
                break;
        }
    }

    /**
     * Asks before clearing. The positive button deletes with an empty where clause, which Android
     * applies to every row, then reloads, so the now-empty history section is hidden. The negative
     * button only dismisses.
     */
    private void showTip(String s) {
        new CommonDialog.Builder(this).setTitle("提示")
                .setMessage(s)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
                        database.delete("history", "", null);
                        initHistoryData();
                    }
                }).setNegativeButton("取消", null).show(true);

    }


    /**
     * Filters the freshly parsed asset list by title and hides the search layout at once. After
     * 2000 ms on the main thread, it dismisses the progress, shows the results layout and binds
     * the list. The filtering itself finishes synchronously before the delay starts.
     */
    private void Search(String name) {
        showProgress("查询中...");
        List<JzListBean> mList = JSON.parseArray(readTextFromAssets(), JzListBean.class);
        // Shuffling before filtering keeps matches in random order, so the same keyword lists them
        // differently each time.
        Collections.shuffle(mList);
        List<JzListBean> nList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // `String.contains` is case-sensitive and matches anywhere in the title; an empty name
            // would match every entry.
            if (mList.get(i).getTitle().contains(name)) {
                nList.add(mList.get(i));
            }
        }
        mSearchLayout.setVisibility(View.GONE);
        // The runnable reads `nList` and `mList` later, which works because both locals are
        // effectively final.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mDataLayout.setVisibility(View.VISIBLE);

                // With matches, the no-data text is hidden and only matches are shown. With none,
                // it is shown and the first 20 shuffled jobs are listed instead, which needs at
                // least 20 entries in the asset.
                if (nList.size() > 0) {
                    mNoData.setVisibility(View.GONE);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 20; i++) {
                        nList.add(mList.get(i));
                    }
                }
                setSearchAdapter(nList);
            }
        }, 2000);
    }

    /**
     * Reads `list.json` from assets as UTF-8, appending lines with no separator; JSON tokens need
     * no line breaks between them. On an I/O error the trace is printed and whatever was read
     * before the failure is returned.
     */
    private String readTextFromAssets() {
        StringBuilder builder = new StringBuilder();
        try {
            InputStreamReader is = new InputStreamReader(getAssets().open("list.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(is);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            // Closing the inner reader and then the buffered wrapper releases the asset stream.
            is.close();
            bufferedReader.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Binds each history term to the title view. Registering the click on the `layout` child is
     * what makes `onItemChildClick` in `setAdapter` fire.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<HistoryBean, HomeAdapter.MyHoudle> {


        public HomeAdapter(int layoutResId, @Nullable List<HistoryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull MyHoudle helper, HistoryBean item) {
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getName());
        }

        /**
         * An empty holder subclass, present only to serve as the adapter's holder type argument.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows each recommended job's title and pay line for the ten picks made in `initTuiJianData`.
     */
    private class TuiJianHomeAdapter extends BaseItemDraggableAdapter<JzListBean, TuiJianHomeAdapter.MyHoudle> {


        public TuiJianHomeAdapter(int layoutResId, @Nullable List<JzListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull MyHoudle helper, JzListBean item) {
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            // The pay line is salary, unit, slash, then salary type, e.g. salary 100, unit U and
            // type T give "100U/T".
            helper.setText(R.id.money, item.getSalary() + item.getSalary_unit_str() + "/" + item.getSalary_type_str());
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(@NonNull View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * Binds a search result row with its title, a fixed address text, payment type and the same
     * pay line as recommendations.
     */
    private class SearchHomeAdapter extends BaseItemDraggableAdapter<JzListBean, SearchHomeAdapter.MyHoudle> {


        public SearchHomeAdapter(int layoutResId, @Nullable List<JzListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull MyHoudle helper, JzListBean item) {
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            // The address cell always shows the same fixed text, not the item's `post_area` that
            // is passed to the details screen.
            helper.setText(R.id.address, "全国");
            helper.setText(R.id.type,item.getPayment_type_str());
            helper.setText(R.id.money, item.getSalary() + item.getSalary_unit_str() + "/" + item.getSalary_type_str());
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
