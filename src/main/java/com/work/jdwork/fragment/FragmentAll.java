/*
 * A grid of tappable tiles that opens job-list screens. initWidget looks up each tile in the
 * inflated layout and registers this fragment as its click listener, so a single onClick handles
 * every tap. onClick picks the target by view id: most tiles open NewJzListActivity with a
 * different "title" extra, while the "three" card opens JzjqListActivity with no extra.
 */
package com.work.jdwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.work.jdwork.R;
import com.work.jdwork.activity.home.NewJzListActivity;
import com.work.jdwork.activity.jzjq.JzjqListActivity;
import com.work.library.base.BaseFragment;

public class FragmentAll extends BaseFragment implements View.OnClickListener {

    private ImageView mSearchIv, mTopImg;
    private RelativeLayout mTop;
    private LinearLayout mZt1, mZt2, mZt3, mZt4, mZt5;
    private CardView mOne, mTwo, mThree, mFour;

    /**
     * Returns a new fragment whose argument bundle is empty.
     */
    public static FragmentAll newInstance(String s) {
        FragmentAll fragment = new FragmentAll();
        Bundle bundle = new Bundle();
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

        // The lookups run after super.initWidget(root), on the view inflated from
        // getContentLayoutId(). Each id must exist in fragment_all, or findViewById returns null
        // and the following setOnClickListener throws.
        mSearchIv = root.findViewById(R.id.search_iv);
        mTop = root.findViewById(R.id.top);
        mTopImg = root.findViewById(R.id.top_img);
        // Every listener is this fragment, so onClick has to tell the tiles apart by view id.
        mTopImg.setOnClickListener(this);
        mZt1 = root.findViewById(R.id.zt1);
        mZt1.setOnClickListener(this);
        mZt2 = root.findViewById(R.id.zt2);
        mZt2.setOnClickListener(this);
        mZt3 = root.findViewById(R.id.zt3);
        mZt3.setOnClickListener(this);
        mZt4 = root.findViewById(R.id.zt4);
        mZt4.setOnClickListener(this);
        mZt5 = root.findViewById(R.id.zt5);
        mZt5.setOnClickListener(this);
        mOne = root.findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mTwo = root.findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mThree = root.findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mFour = root.findViewById(R.id.four);
        mFour.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Supplies the layout that initWidget searches for the tile ids.
        return R.layout.fragment_all;
    }

    @Override
    public void onClick(View v) {
        // An id with no case does nothing, so a view given this listener also needs a case here.
        switch (v.getId()) {
            // top_img has no body of its own and falls through to two, so both open the list with
            // the same title.
            case R.id.top_img:
            case R.id.two:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "线上兼职专场"));
                break;
            case R.id.zt1:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "周末兼职"));
                break;
            case R.id.zt2:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "妆容微商"));
                break;
            case R.id.zt3:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "线上主播"));
                break;
            case R.id.zt4:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "学生兼职"));
                break;
            case R.id.zt5:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "抖音视频"));
                break;
            case R.id.one:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "校内兼职推荐"));
                break;
            case R.id.three:
                // Only this tile opens JzjqListActivity, and it adds no "title" extra.
                startActivity(new Intent(mContext, JzjqListActivity.class));
                break;
            case R.id.four:
                startActivity(new Intent(mContext, NewJzListActivity.class).putExtra("title", "潮兼职"));
                break;
        }
    }
}
