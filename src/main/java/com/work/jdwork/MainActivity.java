/*
 * Reads the "already_install" preference to decide between the guide and the tab screen. When the
 * tabs are built, each tab selection calls showFragment, which swaps fragments inside the single
 * main_container. mCurrent records which fragment was shown last, so the next switch can hide it.
 * Index i in TITLES and index i in mFragments describe the same tab, so the two arrays must keep
 * the same order and length.
 */
package com.work.jdwork;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.work.jdwork.activity.zhaoren.GuideActivity;
import com.work.jdwork.fragment.FragmentAll;
import com.work.jdwork.fragment.FragmentDiscover;
import com.work.jdwork.fragment.FragmentHome;
import com.work.jdwork.fragment.FragmentHomeNew;
import com.work.jdwork.fragment.FragmentMe;
import com.work.jdwork.fragment.FragmentNotice;
import com.work.library.base.BaseActivity;
import com.work.library.storge.LattePreference;

/**
 * Launcher. The first start goes to the guide; later starts show the six tabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * There is one tab per title, and the tab position indexes mFragments directly. Adding a title
     * without a matching fragment would index past the end of that array.
     */
    private static final String[] TITLES = {"首页", "推荐", "全部", "发现", "消息", "我的"};
    private Fragment[] mFragments;
    /**
     * Null until the first tab is selected; after that it always holds the fragment on screen,
     * which showFragment hides on the next switch.
     */
    private Fragment mCurrent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // An empty or missing value sends the user to GuideActivity and finishes this activity, so
        // neither the fragments nor the tabs are ever created.
        if (TextUtils.isEmpty(LattePreference.getCustomAppProfile("already_install"))) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        mFragments = new Fragment[]{FragmentHomeNew.newInstance(""), FragmentHome.newInstance(""),
                FragmentAll.newInstance(""), FragmentDiscover.newInstance(""),
                FragmentNotice.newInstance(""), FragmentMe.newInstance("")};
        TabLayout tabs = findViewById(R.id.main_tabs);
        // Added before the tabs, so the first tab added is selected and shown.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(mFragments[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * A fragment is added the first time its tab is chosen, then only hidden and shown.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        // commitNow applies the change at once, so isAdded already returns true the next time this
        // fragment's tab is chosen and it is shown rather than added twice.
        transaction.commitNow();
        mCurrent = fragment;
    }
}
