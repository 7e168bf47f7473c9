/*
 * Shows one job posting whose fields arrive as string extras in the launching Intent, and below it
 * lists 15 postings picked at random from the bundled list.json as recommendations. Tapping a
 * recommendation reopens this same activity, packing that posting's fields into the Intent under
 * the same keys initView reads. The submit button checks two Hawk flags in order. Without the
 * login flag it sends the user to LoginActivity. Without the profile flag it sends them to
 * WanshanJobActivity. With both set, it writes a row to the baoming table of the SQLdm database
 * after a short delay.
 */
package com.work.jdwork.activity.home;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.bean.JzListBean;
import com.work.jdwork.utils.SQLdm;
import com.work.jdwork.utils.StatusBarCompat;
import com.work.library.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JobDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Button mSubmit;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    /**
     * Filled once from Intent extras in initView; title, id, name, address and price are reused
     * later when the sign-up row is written, and any of them is null if the launcher left its key
     * out.
     */
    private String id, title, other, name, company, address, price;
    private TextView mTitle, mOther, mName, mCompany;
    private RecyclerView mDataList;
    private TuiJianHomeAdapter tuiJianHomeAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_job_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.translucentStatusBar(this, true);

        // Keys must match what launchers put, as in setTuiJianAdapter and NewJzListActivity; "id"
        // and "price" travel as strings because the senders build them with "" + value.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        other = getIntent().getStringExtra("other");

        name = getIntent().getStringExtra("name");
        company = getIntent().getStringExtra("company");
        address = getIntent().getStringExtra("address");
        price = getIntent().getStringExtra("price");

        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mOther = findViewById(R.id.other);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        // setSupportActionBar must run before getSupportActionBar so the toolbar becomes the
        // ActionBar; its title is then set to empty, and the posting title is shown through mTitle
        // instead.
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("");
        }
        // The up arrow only finishes this activity, returning to whichever screen launched it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

        mName = findViewById(R.id.name);
        mCompany = findViewById(R.id.company);

        mDataList = findViewById(R.id.data_list);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mDataList.setLayoutManager(manager);
        mDataList.setItemAnimator(new DefaultItemAnimator());
        // Disabling nested scrolling stops the RecyclerView from dispatching nested scroll events,
        // leaving scrolling to its parent.
        mDataList.setNestedScrollingEnabled(false);


        mTitle.setText(title);
        mOther.setText(other);
        // String concatenation turns a null name into "null" followed by the fixed suffix.
        mName.setText(name + "先生");
        mCompany.setText(company);

        initTuiJianData();
    }

    /**
     * Shuffling the whole parsed list and then taking indices 0 to 14 gives 15 entries from
     * distinct positions in random order. The asset must hold at least 15 entries, or get(i)
     * throws IndexOutOfBoundsException.
     */
    private void initTuiJianData() {
        List<JzListBean> jzListBeans = JSON.parseArray(readTextFromAssets(), JzListBean.class);
        Collections.shuffle(jzListBeans);
        List<JzListBean> mJzListBeans = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            mJzListBeans.add(jzListBeans.get(i));
        }
        if (mJzListBeans.size() > 0) {
            Collections.shuffle(mJzListBeans);
            setTuiJianAdapter(mJzListBeans);
        }
    }

    /**
     * Builds a fresh adapter on each call; the click handler reads the item back from the
     * adapter's own data by position, so it always matches the row that was tapped.
     */
    private void setTuiJianAdapter(List<JzListBean> mJzListBeans) {
        tuiJianHomeAdapter = new TuiJianHomeAdapter(R.layout.search_items, mJzListBeans);
        tuiJianHomeAdapter.openLoadAnimation();
        mDataList.setAdapter(tuiJianHomeAdapter);
        tuiJianHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // "other" joins payment type, job type and hire number with "·"; for example,
                // payment "A", job type "B" and hire number 3 give "A·B·3". getMerchant_info()
                // must be non-null, or building the name and company extras throws.
                startActivity(new Intent(mContext, JobDetailsActivity.class)
                        .putExtra("id", "" + tuiJianHomeAdapter.getData().get(position).getId())
                        .putExtra("title", tuiJianHomeAdapter.getData().get(position).getTitle())
                        .putExtra("name", tuiJianHomeAdapter.getData().get(position).getMerchant_info().getReal_name())
                        .putExtra("address", tuiJianHomeAdapter.getData().get(position).getPost_area())
                        .putExtra("company", tuiJianHomeAdapter.getData().get(position).getMerchant_info().getCompany_name())
                        .putExtra("price", "" + tuiJianHomeAdapter.getData().get(position).getSalary())
                        .putExtra("other", tuiJianHomeAdapter.getData().get(position).getPayment_type_str()
                                + "·" + tuiJianHomeAdapter.getData().get(position).getJob_type_str()
                                + "·" + tuiJianHomeAdapter.getData().get(position).getHire_number()));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Read fresh on every click; the empty default stands for "not logged in".
        String loginStatus = Hawk.get("xyjz_already_login", "");
        switch (v.getId()) {
            case R.id.submit:
                if (TextUtils.isEmpty(loginStatus)) {
                    showToastC("登录后报名");
                    // The login screen opens 1000 ms later so the toast shows first; this activity
                    // stays on the back stack.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }, 1000);
                    return;
                }
                // WanshanJobActivity stores "1" under this key once its form passes validation.
                String profileStatus = Hawk.get("alread_job_lljzb", "");

                if (TextUtils.isEmpty(profileStatus)) {
                    // Finishing here means that after the profile form (which opens MainActivity)
                    // the user does not come back to this posting.
                    startActivity(new Intent(mContext, WanshanJobActivity.class));
                    finish();
                } else {
                    // The progress dialog stays up for 2000 ms on the main thread. It is dismissed
                    // before the row is written and this activity closes.
                    showProgress("报名中，请稍后...");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismisProgress();
                            SQLiteDatabase db = new SQLdm().openDatabase(JobDetailsActivity.this.getApplicationContext());
                            // Keys are the column names of the baoming table; the phone column
                            // gets a fixed literal rather than anything the user entered.
                            ContentValues values = new ContentValues();
                            values.put("title", title);
                            values.put("id", id);
                            values.put("name", name);
                            values.put("address", address);
                            values.put("price", price);
                            values.put("phone", "13000000000");
                            db.insert("baoming", null, values);
                            showToastC("报名成功！请保持电话通畅~");
                            finish();
                        }
                    }, 2000);
                }
                break;
        }
    }

    /**
     * Rows for the recommendation list; only R.id.layout is registered as a child click target,
     * and that is what fires onItemChildClick in setTuiJianAdapter.
     */
    private class TuiJianHomeAdapter extends BaseItemDraggableAdapter<JzListBean, TuiJianHomeAdapter.MyHoudle> {

        public TuiJianHomeAdapter(int layoutResId, List<JzListBean> s) {
            super(layoutResId, s);
        }

        @Override
        protected void convert(final MyHoudle viewHolder, final JzListBean item) {
            viewHolder.addOnClickListener(R.id.layout);
            viewHolder.setText(R.id.title, item.getTitle());
            // The address cell always shows a fixed literal instead of the posting's area.
            viewHolder.setText(R.id.address, "全国");
            viewHolder.setText(R.id.type, item.getPayment_type_str());
            // Salary, unit and period are concatenated; for example, salary 100, unit "X" and type
            // "Y" give "100X/Y".
            viewHolder.setText(R.id.money, item.getSalary() + item.getSalary_unit_str() + "/" + item.getSalary_type_str());

        }

        /**
         * Adds no members; it exists only as the holder type parameter of the adapter.
         */
        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }


    // Reads the bundled list.json from assets.
    private String readTextFromAssets() {
        // readLine strips line terminators, so the lines are joined with no separators, which
        // works for JSON as long as no string value spans lines. On an I/O error the stack trace
        // is printed and whatever was read so far (possibly empty) is returned.
        StringBuilder buffer = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(getAssets()
                    .open("list.json"), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            isr.close();
            br.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
