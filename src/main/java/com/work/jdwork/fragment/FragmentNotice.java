/*
 * Builds the notice tab: a pull-to-refresh container with an empty-state image and three entry
 * rows. The notice row needs the Hawk login flag, the featured row opens a job list with no check,
 * and the support row starts a QQ chat only after isQQInstall finds the app. A refresh fetches
 * nothing: a one-second delayed callback restores the empty state and ends the refresh.
 */
package com.work.jdwork.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.work.jdwork.R;
import com.work.jdwork.activity.home.NewJzListActivity;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.activity.notice.NoticeInfoActivity;
import com.work.library.base.BaseFragment;

import java.util.List;

public class FragmentNotice extends BaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mNodata;
    private LinearLayout mNotice;
    private LinearLayout mJingxuan;
    private TextView mKefu;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_notice;
    }

    public static Fragment newInstance(String params) {
        Bundle bundle = new Bundle();
        FragmentNotice fragment = new FragmentNotice();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        //刷新样式
        mRefreshLayout.setPrimaryColors(Color.parseColor("#28c7b2"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setHeaderHeight(80f);
        // A pull hides the empty-state image and shows progress; after 1000 ms it shows the image
        // again and calls finishRefresh, which stops the header animation, so every refresh ends
        // in the empty state.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mNodata.setVisibility(View.GONE);
                showProgress("查询中...");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        mNodata.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // Looked up after the listener is set; this works because the listener reads mNodata only
        // when a pull happens, after initWidget has returned.
        mNodata = root.findViewById(R.id.nodata);

        mNotice = root.findViewById(R.id.notice_layout);
        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the login flag at tap time; an empty value leads to LoginActivity instead
                // of the notice details.
                if (TextUtils.isEmpty(Hawk.get("xyjz_already_login", ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, NoticeInfoActivity.class));
                }
            }
        });

        mJingxuan = root.findViewById(R.id.jingxuan);
        // Opens the featured list with no login check, passing a title extra and a pages extra of
        // 15.
        mJingxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //精选
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "精选推荐").putExtra("pages", 15));
            }
        });

        mKefu = root.findViewById(R.id.qq_layout);
        mKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isQQInstall(getContext())) {
                    Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else {
                    showToastC("请安装QQ客户端");
                }
            }
        });
    }

    /**
     * 判断qq是否已安装
     */
    public static boolean isQQInstall(Context context) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // Scans the installed packages one by one and returns true on the first exact match of
        // QQ's package name; a null list or no match returns false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }

            }
        }
        return false;
    }
}
