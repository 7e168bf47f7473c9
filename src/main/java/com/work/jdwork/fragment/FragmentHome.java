/*
 * Builds a home screen for browsing part-time job postings: a looping image banner, two horizontal
 * rows of fixed category cards, a row of type tabs, and a list of up to ten randomly picked jobs
 * read from a local SQLite table named jz. initWidget wires the views, starts a one-shot AMap
 * location request and shows a privacy dialog until the user has agreed. It then fills the screen
 * through setDate, setDateTwo and requestLoadDate, and pull-to-refresh and a matching EventBus
 * message run the same three calls again. The selected tab's title is also the SQL type filter, so
 * titles and tab positions must stay in the same order. The location result goes into Hawk under
 * city, province, lat and lng, and the city also appears in the header label.
 */
package com.work.jdwork.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.activity.home.NewJzListActivity;
import com.work.jdwork.activity.jianzhi.JZDetailsActivity;
import com.work.jdwork.activity.search.SearchActivity;
import com.work.jdwork.bean.HomeBean;
import com.work.jdwork.bean.ImgBean;
import com.work.jdwork.bean.JzBean;
import com.work.jdwork.bean.MessageEvent;
import com.work.jdwork.utils.MyGallyPageTransformer;
import com.work.jdwork.utils.SQLdm;
import com.work.library.activity.web.AgentWebActivity;
import com.work.library.base.BaseFragment;
import com.work.library.base.Latte;
import com.work.library.manager.AppManager;
import com.work.library.storge.LattePreference;
import com.work.library.tools.dialog.DialogUtils;
import com.work.library.tools.refresh.CostomRefreshView;
import com.work.library.utils.ConmonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHome extends BaseFragment implements View.OnClickListener {


    private TabLayout mTabCollect;
    private RecyclerView mList1;
    private RecyclerView mList2;
    private RecyclerView mList3;
    private TwinklingRefreshLayout mRefreshLayout;

    private TextView mShouye;
    private LinearLayout mOne;
    private LinearLayout mTwo;
    private LinearLayout mThree;
    private LinearLayout mFour;
    private LinearLayout mFive;
    private EditText mSearch;
    /**
     * Tab titles in tab order. requestLoadDate uses the title at the selected position as the
     * value of the jz type column, and the first entry means no filter.
     */
    private List<String> titles = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private TwoAdapter twoAdapter;
    /**
     * Drawable ids for the banner. MyViewpagerAdapter keeps this same list and indexes it with
     * position modulo its size.
     */
    private List<Integer> images = new ArrayList<Integer>();
    private ViewPager vp;
    private String mLoginStatus;

    /**
     * Creates the fragment and attaches an empty argument Bundle.
     */
    public static Fragment newInstance(String typeName) {
        Bundle args = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // TextUtils.isEmpty treats both an absent and an empty value as not yet agreed. The agree
        // button stores "1", which stops the dialog from appearing again.
        if (TextUtils.isEmpty(LattePreference.getCustomAppProfile("ShowPolicy"))) {
            showPrivacyDailog();
        }
        // This order defines the tab labels and, through titles.get(position), the type filter.
        // The TypeAdapter icon choice also depends on the same six type strings.
        titles.add("全部兼职");
        titles.add("学生兼职");
        titles.add("促销导购");
        titles.add("传单派发");
        titles.add("服务人员");
        titles.add("司机兼职");
        titles.add("其他兼职");
        mShouye = root.findViewById(R.id.shouye);

        mOne = root.findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mTwo = root.findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mThree = root.findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mFour = root.findViewById(R.id.four);
        mFour.setOnClickListener(this);
        mFive = root.findViewById(R.id.five);
        mFive.setOnClickListener(this);
        mSearch = root.findViewById(R.id.search);
        // Because the field is not focusable, a tap does not raise the keyboard and goes straight
        // to the click listener, which opens SearchActivity.
        mSearch.setFocusable(false);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        mShouye.setOnClickListener(this);
//定位
        getLocation();
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        CostomRefreshView headerView = new CostomRefreshView(mContext);
        headerView.setArrowResource(R.drawable.ic_costom_refalsh);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setHeaderHeight(100);
        // Only pull-down refresh is used. Load-more is off, so every call to requestLoadDate here
        // passes page 1.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh rebuilds all three lists, the job list for the selected tab. The header
                // is closed by requestLoadDate().
                setDate();
                setDateTwo();
                // mTabCollect is assigned further down, but a refresh can only be pulled after
                // initWidget has returned, so by then the field is set.
                requestLoadDate(1, titles.get(mTabCollect.getSelectedTabPosition()));
            }

        });
        mTabCollect = root.findViewById(R.id.tab_collect);
        mList1 = root.findViewById(R.id.fragment_home_list1);
        mList2 = root.findViewById(R.id.fragment_home_list2);
        mList3 = root.findViewById(R.id.fragment_home_list3);
        // A one-column grid acts as a vertical list. Nested scrolling is turned off for it, so it
        // does not take part in nested scrolling with its parent.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mList3.setLayoutManager(manager);
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setNestedScrollingEnabled(false);
        // The listener is registered before the tabs exist. Adding the first tab to the empty
        // TabLayout selects it and fires onTabSelected, so the first title is queried from here as
        // well as by the explicit call at the end of this method.
        mTabCollect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                requestLoadDate(1, titles.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clears any custom view on the tab being left. The tabs here are created with
                // text only.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Each tab's tag is its index, which is the same index used to look up titles.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mTabCollect.newTab();
            tab.setTag(i);
            tab.setText(titles.get(i));
            mTabCollect.addTab(tab);
        }
        initViewPager(root);
        setDate();
        setDateTwo();
        // Equivalent to loading the first tab, whose title selects every row.
        requestLoadDate(1, "全部兼职");

    }

    /**
     * 设置VIewPager
     */
    private void initViewPager(View root) {
        vp = root.findViewById(R.id.vp);
        //preparing data
        images.add(R.drawable.banner3);
        images.add(R.drawable.banner2);
        images.add(R.drawable.banner1);
        // Keeps up to three pages on each side of the current one created and attached, instead of
        // the default of one.
        vp.setOffscreenPageLimit(3);
        // The pager is four fifths of the screen width. For example, a 1080 px screen gives
        // (int)(1080 * 4 / 5) = 864 px. If the pager has no LayoutParams yet, new ones are made
        // with that width and full height.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 4.0f / 5.0f);
        ViewGroup.LayoutParams lp = vp.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = width;
        }
        vp.setLayoutParams(lp);
        // The gap between pages is in pixels, taken from activity_horizontal_margin.
        vp.setPageMargin(getResources()
                .getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        vp.setPageTransformer(true, new MyGallyPageTransformer());
        vp.setAdapter(new MyViewpagerAdapter(images));
        // Starting far from zero lets the user swipe backwards as well as forwards. Since 2000 % 3
        // = 2, the first page shown is images[2], which is banner1.
        vp.setCurrentItem(2000);
    }

    /**
     * Reads the job rows that match title, shuffles them and shows at most ten in mList3. pages
     * only decides whether a progress dialog is shown, and every caller here passes 1.
     */
    private void requestLoadDate(final int pages, String title) {
        List<JzBean> list = new ArrayList<>();
        // When offline it returns at once, closing the progress dialog that setDate() showed and
        // the pull-to-refresh header.
        if (ConmonUtil.isConnected(mContext)) {
        } else { //无网络
            showToastC("网络无链接,请稍后在试");
            dismisProgress();
            mRefreshLayout.finishRefreshing();
            return;
        }
        if (pages == 1) {
            showProgress("查询中...");
        }
        Log.e("zjy", "requestLoadDate: ====" + title);
        // The database is opened through SQLdm with the application context.
        SQLiteDatabase database = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor;
        // The first tab title selects every row. Any other title is bound as a parameter and must
        // match the type column exactly.
        if ("全部兼职".equals(title)) {
            cursor = database.rawQuery("select * from jz   ", null);
        } else {
            cursor = database.rawQuery("select * from jz where type = ? ", new String[]{title});
        }

        // Each row becomes one JzBean, with columns read by name, so every name used here must
        // exist in jz.
        while (cursor.moveToNext()) {
            JzBean bean = new JzBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setNeed(cursor.getString(cursor.getColumnIndex("need")));
            bean.setType(cursor.getString(cursor.getColumnIndex("type")));
            bean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            bean.setLinkman(cursor.getString(cursor.getColumnIndex("linkman")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            bean.setWordTime(cursor.getString(cursor.getColumnIndex("wordTime")));
            bean.setSalary(cursor.getString(cursor.getColumnIndex("salary")));
            list.add(bean);
        }
        // The cursor is closed once all rows have been copied into list.
        cursor.close();
        // Shuffling and then taking the head gives a random sample. For example, 25 matching rows
        // give 10 random ones, 4 rows give all 4 in random order, and 0 rows give an empty list
        // and an empty RecyclerView.
        Collections.shuffle(list);
        Log.e("zjy", "requestLoadDate: =====" + list.size());
        List<JzBean> newList = new ArrayList<>();
        if (list.size() > 0) {
            // 随机取最多10条
            for (int i = 0; i < 10 && i < list.size(); i++) {
                newList.add(list.get(i));
            }
        }

        setTypeAdapter(newList);

        // Online, progress and the pull-to-refresh header are closed after a fixed 1000 ms on the
        // main thread, however fast the query ran. setDate() relies on this, or on the offline
        // branch above, to close its own progress dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mRefreshLayout.finishRefreshing();
            }
        }, 1000);
    }

    private void setTypeAdapter(List<JzBean> data) {
        // A new adapter is built on every load.
        final TypeAdapter typeAdapter = new TypeAdapter(R.layout.jz_items, data);
        // Turns on BaseQuickAdapter's entrance animation for items as they appear.
        typeAdapter.openLoadAnimation();

        mList3.setAdapter(typeAdapter);
        // Returning false leaves a long press on a child unconsumed.
        typeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                return false;
            }
        });
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes this adapter's own data, which is the sampled rows. JzBean
                // travels as an Intent extra, so it must be Serializable or Parcelable.
                startActivity(new Intent(mContext, JZDetailsActivity.class).putExtra("JZbean", typeAdapter.getData().get(position)));
            }
        });
    }

    private void setDateTwo() {
        // Four fixed image tiles for mList2. A tile's title is sent on only when the tile is
        // tapped.
        List<ImgBean> data = new ArrayList<>();
        data.clear();
        ImgBean a = new ImgBean();
        a.setImg(R.drawable.pic_longterm);
        a.setTitle("长期兼职");
        data.add(a);
        ImgBean b = new ImgBean();
        b.setImg(R.drawable.pic_quickly);
        b.setTitle("快捷兼职");
        data.add(b);
        ImgBean c = new ImgBean();
        c.setImg(R.drawable.pic_rezhaozhuanqu);
        c.setTitle("热招专区");
        data.add(c);
        ImgBean d = new ImgBean();
        d.setImg(R.drawable.pic_shortterm);
        d.setTitle("短期兼职");
        data.add(d);

        setTwoAdapter(data);
    }

    private void setDate() {
        // Nothing here dismisses this progress dialog; callers always follow with
        // requestLoadDate(), which closes it.
        showProgress("查询中...");
        // Four fixed cards for mList1, each with an image, a title and a hint line.
        List<HomeBean> data = new ArrayList<>();
        data.clear();
        HomeBean a = new HomeBean();
        a.setImg(R.drawable.zt1);
        a.setTitle("校内兼职推荐");
        a.setHint("校内兼职每周更新，专为学生打造的专栏");
        data.add(a);
        HomeBean b = new HomeBean();
        b.setImg(R.drawable.zt2);
        b.setTitle("线上兼职专场");
        b.setHint("线上兼职聚集地，在家也能完成兼职工作");
        data.add(b);
        HomeBean c = new HomeBean();
        c.setImg(R.drawable.zt3);
        c.setTitle("兼职赚钱攻略");
        c.setHint("小编精选，快速兼职赚钱新套路");
        data.add(c);
        HomeBean d = new HomeBean();
        d.setImg(R.drawable.zt4);
        d.setTitle("潮兼职，等你来");
        d.setHint("潮兼职，新潮流，不一样的奇妙兼职工作");
        data.add(d);

        setAdapter(data);
    }

    private void setAdapter(List<HomeBean> data) {
        // A new adapter and a horizontal layout manager are made on every call, so each refresh
        // rebinds mList1 from scratch.
        homeAdapter = new HomeAdapter(R.layout.fg_home_item, data);
        homeAdapter.openLoadAnimation();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mList1.setLayoutManager(manager);
        mList1.setItemAnimator(new DefaultItemAnimator());
        // Turns off the overscroll glow at both ends of the row.
        mList1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mList1.setAdapter(homeAdapter);

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These cards send only the title extra, while the image tiles, banner and header
                // buttons also send pages.
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", homeAdapter.getData().get(position).getTitle())
                );
            }
        });
    }

    private void setTwoAdapter(List<ImgBean> data) {
        twoAdapter = new TwoAdapter(R.layout.fg_home_item_two, data);
        twoAdapter.openLoadAnimation();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mList2.setLayoutManager(manager);
        mList2.setItemAnimator(new DefaultItemAnimator());
        mList2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mList2.setAdapter(twoAdapter);

        twoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The image tiles send their title with pages set to 8.
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", twoAdapter.getData().get(position).getTitle())
                        .putExtra("pages", 8)
                );
            }
        });
    }


    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 定位参数
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位服务初始化
     */
    private void getLocation() {
        // Creating the client can throw. On failure the method returns with mLocationClient still
        // null, which onDestroy checks, and no city or fallback values are written.
        try {
            // 初始化定位
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // 设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }


    /**
     * 定位回调监听
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            // A null location is ignored, leaving the label and the stored Hawk values as they
            // were.
            if (null != location) {
                // An error code of 0 means success. Any other code goes to the fallback branch
                // below, which also logs the code and the error info.
                if (location.getErrorCode() == 0) {//定位成功

                    // A successful fix with a null or empty city still writes the fixed fallback
                    // city, province and coordinates. This way every non-null result sets all four
                    // Hawk keys.
                    if (location.getCity() == null || location.getCity().equals("")) {
                        mShouye.setText("北京");
                        Hawk.put("city", "北京");
                        Hawk.put("province", "北京");
                        Hawk.put("lat", "39.993015");
                        Hawk.put("lng", "116.473168");
                    } else {
                        Log.e("zjy", "onLocationChanged: ====" + new Gson().toJson(location));
                        Log.e("zjy", "onLocationChanged: ====" + location);
                        Log.e("zjy", "onLocationChanged: ====" + location.getLatitude());
                        // Every 市 in the city name is removed before display and storage; for
                        // example, 上海市 becomes 上海. The same stripped value goes to both the label
                        // and Hawk.
                        mShouye.setText(location.getCity().replace("市", ""));
                        Hawk.put("city", location.getCity().replace("市", ""));
                        Hawk.put("province", location.getProvince());
                        // The coordinates are stored as strings by appending an empty string to
                        // each double.
                        Hawk.put("lat", location.getLatitude() + "");
                        Hawk.put("lng", location.getLongitude() + "");

                    }

                    // The client is stopped only after a successful result, and it was already set
                    // to locate once.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    mShouye.setText("北京");
                    // A failure writes the same fallback values as the empty-city case.
                    Hawk.put("city", "北京");
                    Hawk.put("province", "北京");
                    Hawk.put("lat", "39.993015");
                    Hawk.put("lng", "116.473168");
                    Log.e("高德地图", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client if it was ever created.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Checked because the fragment may be destroyed without ever having registered.
        // Unregistering only here means events still arrive while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 隐私协议提示弹窗
     */
    private void showPrivacyDailog() {

        // Uses the dialog style from DialogUtils. Touching outside the dialog does not dismiss it.
        final Dialog dialog = new Dialog(getActivity(), DialogUtils.getStyle());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.privacy_show, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // The content view is 90% of the screen width; for example, 1080 px gives 972 px.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        v.setLayoutParams(params);

        dialog.getWindow().setGravity(Gravity.CENTER);

        TextView positive = v.findViewById(R.id.dialog_positive);
        TextView cancel = v.findViewById(R.id.dialog_cancle);
        TextView tvContent = v.findViewById(R.id.content);


        // The body is built from five pieces appended in order. Only the second and fourth carry a
        // ClickableSpan, and each opens AgentWebActivity with a url and a title extra.
        SpannableString sp1 = new SpannableString("感谢您选择mtcm兼职! 我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        SpannableString sp2 = new SpannableString("《用户协议》");
        SpannableString sp3 = new SpannableString("和");
        SpannableString sp4 = new SpannableString("《隐私政策》");
        SpannableString sp5 = new SpannableString("内的所有条款,尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。" +
                "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@jobapp.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击”同意并继续”，开始使用我们的产品和服务!");
        //使文字可点击，并设置文字颜色和背景色
        sp2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mContext, AgentWebActivity.class)
                        .putExtra("url", "https://web.jobapp.example/jdjzhw_agreement.html")
                        .putExtra("title", "用户协议")
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first, so the default link underline is kept, and then the color is
                // overridden to red on a white background.
                ds.setColor(Color.parseColor("#ff0000"));
                ds.bgColor = Color.parseColor("#ffffff");

            }
        }, 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使文字可点击
        sp4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mContext, AgentWebActivity.class)
                        .putExtra("url", "https://web.jobapp.example/jdjzhw_policy.html")
                        .putExtra("title", "隐私协议")
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff0000"));
                ds.bgColor = Color.parseColor("#ffffff");
            }
        }, 0, sp4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending a SpannableString keeps its spans, so each link covers exactly its bracketed
        // title. The links respond to taps only because LinkMovementMethod is set below.
        tvContent.append(sp1);
        tvContent.append(sp2);
        tvContent.append(sp3);
        tvContent.append(sp4);
        tvContent.append(sp5);

        //最后添加MovementMethod实现点击效果
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting the flag is what makes initWidget skip the dialog on later launches.
                LattePreference.addCustomAppProfile("ShowPolicy", "1");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the dialog and then every activity tracked by AppManager.
                AppManager.getInstance().finishAllActivity();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Re-read from Hawk on every click, with an empty string as the default.
        mLoginStatus = Hawk.get("xyjz_already_login", "");
        // Each header button opens NewJzListActivity with a fixed title and pages value. An id
        // with no case, such as the city label, starts nothing.
        switch (view.getId()) {
            case R.id.one:
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", "简单上手")
                        .putExtra("pages", 15)
                );
                break;
            case R.id.two:
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", "手机兼职")
                        .putExtra("pages", 10)
                );
                break;
            case R.id.three:
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", "高薪兼职")
                        .putExtra("pages", 12)
                );
                break;
            case R.id.four:
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", "在家赚钱")
                        .putExtra("pages", 14)
                );
                break;
            case R.id.five:
                startActivity(new Intent(mContext, NewJzListActivity.class)
                        .putExtra("title", "学生兼职")
                        .putExtra("pages", 12)
                );
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus throws if the same subscriber registers twice, and onStart runs again after
        // every stop. The check keeps a restart from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events whose flag is 999999 trigger a reload. The label is set from the city stored
        // in Hawk; if none is stored, Hawk returns null and the label is cleared. All three lists
        // are then rebuilt, and the job list shows the first title's data whichever tab is
        // selected.
        if (999999 == event.getFragmentFlag()) {
            Log.e("zjy", "接受=====");
            mShouye.setText((CharSequence) Hawk.get("city"));
            setDate();
            setDateTwo();
            requestLoadDate(1, "全部兼职");

        }
    }


    /**
     * Binds each HomeBean card, putting the title and hint in text views and the image through
     * Glide.
     */
    private class HomeAdapter extends BaseQuickAdapter<HomeBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, @Nullable List<HomeBean> data) {
            super(layoutResId, data);
        }


        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle helper, HomeBean item) {
            // Registering R.id.layout is what makes a tap on it reach setOnItemChildClickListener.
            // Without this, the card's click listener never fires.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.hint, item.getHint());
            // item.getImg() is a drawable resource id. Both the placeholder and the error image
            // are cpic.
            Glide.with(mContext).load(item.getImg())
                    .skipMemoryCache(false)//true 不启用内存缓存
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图像。
                    .priority(Priority.HIGH)//优先级
                    .placeholder(R.drawable.cpic)//占位符
                    .error(R.drawable.cpic)//加载错误
                    .into((ImageView) helper.itemView.findViewById(R.id.img));

        }

    }

    private class TypeAdapter extends BaseItemDraggableAdapter<JzBean, TypeAdapter.MyHoudle> {

        public TypeAdapter(int layoutResId, @Nullable List<JzBean> data) {
            super(layoutResId, data);
        }


        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle helper, JzBean item) {
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            // Headcount is shown wrapped in fixed text; for example, need "5" becomes 人数：5人.
            helper.setText(R.id.need, "人数：" + item.getNeed() + "人");
            helper.setText(R.id.type, item.getType());
            helper.setText(R.id.money, item.getSalary());
            // The icon background follows the type string, matching the six tab titles other than
            // the first. Any other type leaves the icon's background untouched.
            if ("学生兼职".equals(item.getType())) {
                helper.setBackgroundRes(R.id.icon, R.drawable.xuesheng);
            } else if ("促销导购".equals(item.getType())) {
                helper.setBackgroundRes(R.id.icon, R.drawable.cuxiao);
            } else if ("传单派发".equals(item.getType())) {
                helper.setBackgroundRes(R.id.icon, R.drawable.chuandan);
            } else if ("服务人员".equals(item.getType())) {
                helper.setBackgroundRes(R.id.icon, R.drawable.fuwu);
            } else if ("司机兼职".equals(item.getType())) {
                helper.setBackgroundRes(R.id.icon, R.drawable.siji);
            } else if ("其他兼职".equals(item.getType())) {
                helper.setBackgroundRes(R.id.icon, R.drawable.qita);
            }
        }

    }

    private class TwoAdapter extends BaseQuickAdapter<ImgBean, TwoAdapter.MyHoudle> {

        public TwoAdapter(int layoutResId, @Nullable List<ImgBean> data) {
            super(layoutResId, data);
        }


        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle helper, ImgBean item) {
            // A tile shows only its image; its title is used only when the tile is tapped.
            helper.addOnClickListener(R.id.layout);
            Glide.with(mContext).load(item.getImg())
                    .into((ImageView) helper.itemView.findViewById(R.id.img));
        }

    }

    /**
     * viewpage适配器
     */

    class MyViewpagerAdapter extends PagerAdapter {


        /**
         * This is the same list object the fragment filled, not a copy. It must not be empty, or
         * position % size would divide by zero.
         */
        private List<Integer> images;

        public MyViewpagerAdapter(List<Integer> images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for each page. position % size picks the drawable; for
            // example, position 2001 gives 2001 % 3 = 0, which is banner3.
            ImageView imageView = new ImageView(getActivity());
            // Decodes the bitmap and wraps it with a 30 px corner radius. setImageDrawable below
            // replaces the plain resource set just before it, so the rounded image is the one
            // shown.
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.
                    create(getResources(),
                            BitmapFactory.decodeResource(getResources(), images.get(position % images.size())));
            imageView.setImageResource(images.get(position % images.size()));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            circularBitmapDrawable.setCornerRadius(30f);
            imageView.setImageDrawable(circularBitmapDrawable);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicks use the same modulo as the image: index 0 opens 高薪兼职, index 1 opens
                    // 轻松赚钱 and index 2 opens 学生兼职, each with pages 12.
                    if (position % images.size() == 0) {
                        startActivity(new Intent(mContext, NewJzListActivity.class)
                                .putExtra("title", "高薪兼职")
                                .putExtra("pages", 12)
                        );
                    } else if (position % images.size() == 1) {
                        startActivity(new Intent(mContext, NewJzListActivity.class)
                                .putExtra("title", "轻松赚钱")
                                .putExtra("pages", 12)
                        );
                    } else if (position % images.size() == 2) {
                        startActivity(new Intent(mContext, NewJzListActivity.class)
                                .putExtra("title", "学生兼职")
                                .putExtra("pages", 12)
                        );
                    }
                }
            });
            // The view is both added to the container and returned as the page key, which is why
            // isViewFromObject compares by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Pages that leave the offscreen window are removed from the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A practically endless count lets the banner wrap around, while the content repeats
            // every images.size() pages.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
