/*
 * Builds a home screen inside a collapsing app bar with pull-to-refresh: a looping banner pager, a
 * city and weather header, a shuffled list of 15 entries from the local skill table, and up to ten
 * random rows from the jz table filtered by the selected category tab. initWidget wires every view
 * and starts location, the weather request and both lists. Location results, and the city read
 * back after a matching EventBus event, are kept under the Hawk "city" key. requestDate geocodes
 * that city and then fetches its weather. A refresh reshuffles the skill entries, refetches
 * weather and reloads the job list for the current tab.
 */
package com.work.jdwork.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.work.jdwork.R;
import com.work.jdwork.activity.CitySelect.CityPickerActivity;
import com.work.jdwork.activity.home.NewJzListActivity;
import com.work.jdwork.activity.jianzhi.JZDetailsActivity;
import com.work.jdwork.activity.jzjq.JzjqDetailsActivity;
import com.work.jdwork.activity.search.SearchActivity;
import com.work.jdwork.bean.CityBean;
import com.work.jdwork.bean.JzBean;
import com.work.jdwork.bean.JzjqBean;
import com.work.jdwork.bean.MessageEvent;
import com.work.jdwork.bean.WatherBean;
import com.work.jdwork.utils.AppBarStateChangeListener;
import com.work.jdwork.utils.MyGallyPageTransformer;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseFragment;
import com.work.library.base.Latte;
import com.work.library.net.JsonGenericsSerializator;
import com.work.library.net.OkHttpUtils;
import com.work.library.net.callback.GenericsCallback;
import com.work.library.utils.ConmonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class FragmentHomeNew extends BaseFragment implements View.OnClickListener {
    private AppBarLayout appBarLayout;

    private ViewPager vp;//轮播图
    private List<JzjqBean> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private HomeAdapter homeAdapter;
    private List<JzjqBean> newList = new ArrayList<>();

    private TabLayout mTabCollect;
    private ImageView mDpt,mZjzq,mZxpx;//知识库下面的三个图片
    private TextView mShouye;//省份
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTemperature;//温度
    private TextView mWeather;//天气
    private TextView mOne,mTwo,mThree,mFour;
    private EditText mSearch,mSearch_;
    private RecyclerView mList3;
    private NestedScrollView mScrollView;

    /**
     * Returns a new fragment with an empty argument bundle; the string passed in is not put into
     * it.
     */
    public static FragmentHomeNew newInstance(String param1) {
        FragmentHomeNew fragment = new FragmentHomeNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        // Order matters: tab positions and the tab-selected callback index this list directly, and
        // each title is also the value matched against the type column in requestLoadDate, except
        // "全部兼职", which means no filter.
        titles.add("全部兼职");
        titles.add("学生兼职");
        titles.add("促销导购");
        titles.add("传单派发");
        titles.add("服务人员");
        titles.add("司机兼职");
        titles.add("其他兼职");
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mScrollView = view.findViewById(R.id.scrollView);
        mShouye = view.findViewById(R.id.shouye);
        mShouye.setOnClickListener(this);
        mTemperature = view.findViewById(R.id.laiyuan);
        mTemperature.setOnClickListener(this);
        mWeather = view.findViewById(R.id.goldPrice);
        mWeather.setOnClickListener(this);

        mOne = view.findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mThree = view.findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mTwo = view.findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mFour = view.findViewById(R.id.four);
        mFour.setOnClickListener(this);

        mZjzq = view.findViewById(R.id.zjzq);
        mZjzq.setOnClickListener(this);
        mDpt = view.findViewById(R.id.dpt);
        mDpt.setOnClickListener(this);
        mZxpx = view.findViewById(R.id.zxpx);
        mZxpx.setOnClickListener(this);

        mSearch = view.findViewById(R.id.search);
        // Without focus, the search boxes never bring up the keyboard, so a tap reaches the click
        // listener and opens SearchActivity instead of taking text.
        mSearch.setFocusable(false);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        mSearch_ = view.findViewById(R.id.search_);
        mSearch_.setFocusable(false);
        mSearch_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        //显示时的入场动画
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // mShowAction slides a view down from one full height above its place to its place in 300
        // ms. mHiddenAction below does the reverse, sliding up by its own height.
        mShowAction.setDuration(300);
        //隐藏时的入场动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(300);

        appBarLayout = view.findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // EXPANDED shows the full search box and allows pull-to-refresh. Any state between
                // expanded and collapsed swaps in the compact box. COLLAPSED only turns refresh
                // off and leaves the compact box that the intermediate state already showed.
                if(state == State.EXPANDED) {
                    //展开状态
                    mRefreshLayout.setEnabled(true);
                    mSearch.startAnimation(mShowAction);
                    //最小搜索栏隐藏
                    mSearch.setVisibility(View.VISIBLE);
                    mSearch_.setVisibility(View.GONE);
                }else if(state == State.COLLAPSED){
                    //折叠状态
                    mRefreshLayout.setEnabled(false);
                }else {
                    //中间状态
                    mRefreshLayout.setEnabled(false);
                    mSearch.startAnimation(mHiddenAction);
                    //最小搜索栏显示
                    mSearch.setVisibility(View.INVISIBLE);
                    mSearch_.setVisibility(View.VISIBLE);
                }
            }
        });
        //入场动画
        mOne.startAnimation(mShowAction);
        mTwo.startAnimation(mShowAction);
        mThree.startAnimation(mShowAction);
        mFour.startAnimation(mShowAction);
        mTabCollect = view.findViewById(R.id.tab_collect);

        //设置主题色
        mRefreshLayout.setPrimaryColors(Color.parseColor("#28c7b2"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Sets the refresh header to 80, which SmartRefreshLayout reads as dp.
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The weather request runs asynchronously and ends the refresh in its own
                // callbacks. The shuffle and notify run at once, so the skill list reorders before
                // any network reply comes back.
                requestDate();
                Collections.shuffle(newList);
                homeAdapter.notifyDataSetChanged();
                //刷新后重新加载所选分类的兼职
                requestLoadDate(1,titles.get(mTabCollect.getSelectedTabPosition()));
            }
        });
        mList3 = view.findViewById(R.id.fragment_home_list3);
        GridLayoutManager manager3 = new GridLayoutManager(mContext, 1);
        mList3.setLayoutManager(manager3);
        mList3.setItemAnimator(new DefaultItemAnimator());
        // The lists sit inside a NestedScrollView. Turning off their own nested scrolling lets the
        // outer view and the app bar handle the scroll.
        mList3.setNestedScrollingEnabled(false);
        // This listener is registered before the tabs are added below. Adding the first tab to an
        // empty TabLayout selects it, which fires onTabSelected with "全部兼职".
        mTabCollect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes titles directly. This holds because the loop below
                // adds tabs in the same order as titles.
                requestLoadDate(1,titles.get(tab.getPosition()));
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //该tab被取消选中
                tab.setCustomView(null);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //该tab被再一次选中
            }
        });
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mTabCollect.newTab();
            // The tag holds the same index as the position; nothing in this class reads it back.
            tab.setTag(i);
            tab.setText(titles.get(i));
            mTabCollect.addTab(tab);
        }
        // The location result arrives later through mAMapLocationListener. The requestDate call
        // below therefore uses the city already in Hawk, or "北京" when none is stored.
        getLocation();
        //初始化viewpage
        initViewPager(view);
        requestDate();
        initZixun(view);
        //初始化兼职列表
        requestLoadDate(1,"全部兼职");
    }
    private List<String> titles = new ArrayList<>();
    /**
     * Builds the job list from the bundled database, not the network, even though it first checks
     * for a connection. pages only decides whether the progress dialog appears; every caller here
     * passes 1.
     */
    private void requestLoadDate(int pages, String name){
        // This local list hides the field of the same name, so the skill entries are untouched.
        List<JzBean> list = new ArrayList<>();
        if (!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (pages == 1){
            showProgress("查询中...");
        }
        Log.e("zjy", "requestLoadDate: ===="+name );
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor;
        if ("全部兼职".equals(name)){
            // "全部兼职" reads every row. Any other title is passed as a bound argument and must equal
            // the stored type exactly.
            cursor = db.rawQuery("select * from jz   ", null);
        } else {
            cursor = db.rawQuery("select * from jz where type = ? ", new String[]{name});

        }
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
        cursor.close();

        // Shuffling before taking a prefix gives a random sample. For example, 25 matching rows
        // yield 10 random ones, 4 rows yield all 4, and 0 rows give an empty adapter.
        Collections.shuffle(list);
        Log.e("zjy", "requestLoadDate: ====="+list.size() );
        /**
         * 打乱后取前10条
         */
        List<JzBean> list1 = new ArrayList<>();
        if (list.size() > 0){
            for (int i = 0; i < 10 && i < list.size(); i++) {
                list1.add(list.get(i));
            }
        }
        // A new adapter replaces the old one on every call, so the list always shows only this
        // sample.
        setTypeAdapter(list1);

        // 延迟关闭加载框并结束刷新
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                dismisProgress();
                mRefreshLayout.finishRefresh();
            }
        }, 1000);
    }
    private void setTypeAdapter(List<JzBean> lists){
        TypeAdapter typeAdapter = new TypeAdapter(R.layout.jz_items, lists);
        typeAdapter.openLoadAnimation();
        mList3.setAdapter(typeAdapter);
        // Returning false leaves long presses unconsumed.
        typeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row clicks come only from R.id.layout, which TypeAdapter.convert registers as a
                // child click view. The position indexes the adapter's own data list.
                startActivity(new Intent(mContext, JZDetailsActivity.class).putExtra("JZbean",typeAdapter.getData().get(position)));
            }
        });
    }
    //知识库
    private void initZixun(View view){
        mRecyclerView = view.findViewById(R.id.fragment_home_list1);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());
        Cursor cursor = db.rawQuery("select * from skill ", null);
        while (cursor.moveToNext()) {
            JzjqBean bean = new JzjqBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            bean.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
            bean.setType(cursor.getString(cursor.getColumnIndex("type")));
            list.add(bean);
        }
        cursor.close();
        // The table must hold at least 15 rows, because list.get(i) is called for indexes 0
        // through 14.
        for (int i = 0; i < 15; i++) {
            newList.add(list.get(i));
        }
        // newList is the list object handed to HomeAdapter. Shuffling it in place and then calling
        // notifyDataSetChanged, as the refresh and city events do, reorders the displayed rows
        // without building a new adapter.
        Collections.shuffle(newList);
        setAdapter(newList);
    }

    private void setAdapter(List<JzjqBean> list) {
        homeAdapter = new HomeAdapter(R.layout.jzjq_items, list);
        homeAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped entry under the "bean" extra key.
                startActivity(new Intent(mContext, JzjqDetailsActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }
    private void initViewPager(View view){
        vp = view.findViewById(R.id.vp);
        // Insertion order fixes which page index maps to which banner and to which click target.
        images.add(R.drawable.banner3);
        images.add(R.drawable.banner2);
        images.add(R.drawable.banner1);
        vp.setOffscreenPageLimit(3);
        //Hiding the Overflowing Parts of the Pages
        int pageWidth = (int) (getResources().getDisplayMetrics().widthPixels *  4/5.0f);
        // set the layout params of the viewpager
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(pageWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = pageWidth;
        }
        vp.setLayoutParams(layoutParams);
        vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        //设置缩放
        vp.setPageTransformer(true, new MyGallyPageTransformer());
        vp.setAdapter(new MyViewpagerAdapter(images));
        // Starting deep inside the huge page count lets the user swipe left as well as right. 2000
        // % 3 = 2, so the first page shown is banner1.
        vp.setCurrentItem(2000);
    }
    private List<Integer> images = new ArrayList<>();
    /**
     * Pages are created on demand with index position % size. The view itself serves as the page
     * key, which is why isViewFromObject compares by identity.
     */
    class MyViewpagerAdapter extends PagerAdapter {
        private List<Integer> images;
        public MyViewpagerAdapter(List<Integer> allImageViews) {
            this.images = allImageViews;
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // position会一直增长，根据position%images.size()来设置页面内容
            ImageView img = new ImageView(getActivity());
            //创建一个圆角图片
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(getResources(),
                            BitmapFactory.decodeResource(FragmentHomeNew.this.getResources(), images.get(position % images.size())));
            img.setImageResource(images.get(position % images.size()));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            circularBitmapDrawable.setCornerRadius(30f);
            // This rounded drawable replaces the resource set above, so the image shown has 30 px
            // corners.
            img.setImageDrawable(circularBitmapDrawable);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click target follows the insertion order in initViewPager. With
                    // position % 3: 0 is banner3, 1 is banner2, 2 is banner1. Reordering those adds
                    // changes which list each banner opens.
                    if (position % images.size() == 0){
                        startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","高薪兼职").putExtra("pages",12));
                    }else if (position % images.size() == 1){
                        startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","轻松赚钱").putExtra("pages",12));
                    } else if (position % images.size() == 2){
                        startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","学生兼职").putExtra("pages",12));
                    }
                }
            });
            container.addView(img);
            return img;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's ImageView, which instantiateItem returned as the key object.
            container.removeView((View) object);
        }
        @Override
        public int getCount() {
            // 设置成最大，使用户看不到边界
            return Integer.MAX_VALUE;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    /**
     * Stays null until getLocation builds it. Later calls see it is set and do not start another
     * client; onDestroy releases it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private void getLocation(){
        // The privacy flags are set before the client is constructed, because the SDK checks them
        // there. A constructor exception is logged, and location is skipped without any fallback
        // city being set.
        AMapLocationClient.updatePrivacyShow(mContext,true,true);
        AMapLocationClient.updatePrivacyAgree(mContext,true);
        if (mLocationClient == null) {
            try {
                //初始化定位
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //设置定位回调监听
            mLocationClient.setLocationListener(mAMapLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }
    //声明AMapLocationListener接口.获取定位结果等信息
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location changes nothing. Error code 0 with a city stores that city with its
            // trailing "市" removed, plus province, adcode and coordinates. Success without a city,
            // or any error code, stores the fixed "北京" fallback values instead.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    if (location.getCity() != null && !location.getCity().equals("")) {
                        Log.e("zjy", "onLocationChanged: ===="+new Gson().toJson(location) );
                        Log.e("zjy", "onLocationChanged: ===="+location);
                        Log.e("zjy", "onLocationChanged: ===="+location.getLatitude());
                        mShouye.setText(location.getCity().replace("市", ""));
                        // These Hawk keys are read elsewhere; requestDate reads "city" here with
                        // "北京" as its default.
                        Hawk.put("city", location.getCity().replace("市", ""));
                        Hawk.put("province", location.getProvince());
                        Hawk.put("adcode", location.getAdCode());
                        Hawk.put("lat", location.getLatitude()+"");
                        Hawk.put("lng", location.getLongitude()+"");
                    } else {
                        mShouye.setText("北京");
                        Hawk.put("city", "北京");
                        Hawk.put("province", "北京");
                        Hawk.put("adcode", "110101");
                        Hawk.put("lat", "39.993015");
                        Hawk.put("lng", "116.473168");
                    }
                    mLocationClient.stopLocation();
                } else {
                    mShouye.setText("北京");
                    Hawk.put("city", "北京");
                    Hawk.put("province", "北京");
                    Hawk.put("adcode", "110101");
                    Hawk.put("lat", "39.993015");
                    Hawk.put("lng", "116.473168");
                    //定位失败,可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("高德地图", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    /**
     * Makes two chained AMap REST calls. The first geocodes the stored city name to an adcode, and
     * the second fetches live weather for the first geocode's adcode.
     */
    private void requestDate(){
        String city = Hawk.get("city","北京");
        OkHttpUtils.get().url("https://restapi.amap.com/v3/geocode/geo?address="+city+"&city="+city+"&key=YOUR_AMAP_KEY").build().execute(new GenericsCallback<CityBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: ===="+e );
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        mRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onResponse(CityBean response, int id) {
                // Only the first geocode result is used. An empty result skips the weather call
                // and never calls finishRefresh from this path.
                if (response.getGeocodes().size() > 0){
                    OkHttpUtils.get().url("https://restapi.amap.com/v3/weather/weatherInfo?city="+response.getGeocodes().get(0).getAdcode()+"&key=YOUR_AMAP_KEY").build().execute(new GenericsCallback<WatherBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "onError: ===="+e );
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    mRefreshLayout.finishRefresh();
                                }
                            }, 2000);
                        }

                        @Override
                        public void onResponse(WatherBean response, int id) {
                            // The refresh end is scheduled 2 s later, whether or not the lives
                            // list holds data.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    mRefreshLayout.finishRefresh();
                                }
                            }, 2000);
                            if (response.getLives().size() > 0){
                                // This overwrites the city text with the province returned by the
                                // weather service.
                                mShouye.setText(response.getLives().get(0).getProvince());
                                mWeather.setText(response.getLives().get(0).getWeather());
                                mTemperature.setText(response.getLives().get(0).getTemperature()+" ℃");
                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client built by getLocation, and unregisters from EventBus if
        // onStart registered this fragment.
        if (mLocationClient != null){
            mLocationClient.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        String isLogin = Hawk.get("xyjz_already_login","");
        // Each shortcut opens NewJzListActivity with a title and a pages extra. R.id.four and
        // R.id.zxpx share the title "简单上手" but pass 14 and 15.
        switch (v.getId()){
            case R.id.shouye://选择城市
                startActivity(new Intent(mContext, CityPickerActivity.class));
                break;
            case R.id.one:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","靠谱兼职").putExtra("pages",15));
                break;
            case R.id.two:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","线上工作").putExtra("pages",10));
                break;
            case R.id.three:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","技能提升").putExtra("pages",12));
                break;
            case R.id.four:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","简单上手").putExtra("pages",14));
                break;
            case R.id.zjzq:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","在家赚钱").putExtra("pages",12));
                break;
            case R.id.dpt:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","手机兼职").putExtra("pages",10));
                break;
            case R.id.zxpx:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title","简单上手").putExtra("pages",15));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is guarded because onStart runs again each time the fragment returns to the
        // foreground. Unregistering happens only in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 城市切换事件
        if (999999 == event.getFragmentFlag()) {
            Log.e("zjy", "接受=====" + Hawk.get("city"));
            mShouye.setText((CharSequence) Hawk.get("city"));
            requestDate();
            Collections.shuffle(newList);
            homeAdapter.notifyDataSetChanged();
            //切换城市后重新加载全部兼职
            requestLoadDate(1,"全部兼职");
        }
    }
    /**
     * Binds skill entries to R.layout.jzjq_items and registers R.id.layout as the child click
     * target used by setAdapter.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<JzjqBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, @Nullable List<JzjqBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, JzjqBean item) {
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.desc, item.getDesc());
            helper.setText(R.id.time, item.getTime());
            // An empty or null preview hides the icon with GONE. Otherwise Glide loads the
            // preview, using R.drawable.cpic while loading and on error.
            if (TextUtils.isEmpty(item.getPreview())) {
                helper.setGone(R.id.icon,false);
            } else {
                helper.setGone(R.id.icon,true);
                Glide.with(mContext).load(item.getPreview())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.cpic)
                        .error(R.drawable.cpic)
                        .into((ImageView) helper.convertView.findViewById(R.id.icon));
            }
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
    /**
     * Binds job rows to R.layout.jz_items. The icon background is chosen by exact match on the six
     * category titles; any other type sets no background.
     */
    private class TypeAdapter extends BaseItemDraggableAdapter<JzBean, TypeAdapter.MyHoudle> {

        public TypeAdapter(int layoutResId, @Nullable List<JzBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, JzBean item) {
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.title, item.getTitle());
            // The need value is wrapped between "人数：" and "人" for display.
            helper.setText(R.id.need, "人数：" + item.getNeed() + "人");
            helper.setText(R.id.type, item.getType());
            helper.setText(R.id.money, item.getSalary());
            if ("学生兼职".equals(item.getType())){
                helper.setBackgroundRes(R.id.icon,R.drawable.xuesheng);
            } else if ("促销导购".equals(item.getType())){
                helper.setBackgroundRes(R.id.icon,R.drawable.cuxiao);
            } else if ("传单派发".equals(item.getType())){
                helper.setBackgroundRes(R.id.icon,R.drawable.chuandan);
            } else if ("服务人员".equals(item.getType())){
                helper.setBackgroundRes(R.id.icon,R.drawable.fuwu);
            } else if ("司机兼职".equals(item.getType())){
                helper.setBackgroundRes(R.id.icon,R.drawable.siji);
            } else if ("其他兼职".equals(item.getType())){
                helper.setBackgroundRes(R.id.icon,R.drawable.qita);
            }
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_home_new;
    }
}
