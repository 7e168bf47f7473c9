/*
 * Template for fragments that mirrors BaseActivity, except that its steps run in onCreateView and
 * so repeat each time the view is recreated. It also provides an RxPermissions helper bound to
 * this fragment and a lazily created progress dialog.
 */
package com.work.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Fragment base: inflates the layout, then runs initWidget and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /**
     * Built from the fragment itself when the field is initialised, which happens at construction.
     */
    protected RxPermissions rxPermissions = new RxPermissions(this);
    private ProgressDialog mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity is available here, because onCreateView runs only while the fragment is
        // attached.
        mContext = getActivity();
        View root = inflater.inflate(getContentLayoutId(), container, false);
        initWidget(root);
        // initData runs before the view is returned, while getView still returns null, so it must
        // work through root and the widgets that initWidget set up.
        initData();
        return root;
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    public void showProgress(String msg) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(getActivity());
            mProgress.setCanceledOnTouchOutside(false);
        }
        mProgress.setMessage(msg);
        mProgress.show();
    }

    public void dismisProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void showToastC(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
