/*
 * Shows the details of one part-time tip, handed over by the launching screen as a JzjqBean: its
 * title, description, time and an optional preview image loaded with Glide. The content layout
 * stays hidden behind a progress dialog for one second, and a Handler on the main looper then
 * reveals it. The back button finishes the activity.
 */
package com.work.jdwork.activity.jzjq;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.work.jdwork.R;
import com.work.jdwork.bean.JzjqBean;
import com.work.library.base.BaseActivity;

public class JzjqDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mActivityDiscoverDetailsBack;

    private TextView mActivityDiscoverDetailsTitle;

    private TextView mContent;

    private TextView mTime;

    private NestedScrollView mLayout;

    private ImageView mIcon;
    /**
     * This empty bean is replaced in initView by the one read from the intent extra.
     */
    private JzjqBean bean = new JzjqBean();

    @Override
    protected void initView() {
        super.initView();
        mLayout = findViewById(R.id.layout);
        // The layout stays GONE until the delayed runnable below shows it, so the progress dialog
        // covers it for that time.
        mLayout.setVisibility(View.GONE);
        showProgress("加载中...");
        // The delay is a fixed 1000 ms and does not wait on any loading. Posting to the main
        // looper makes the visibility change run on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // Reads the Serializable extra under the key "bean", which is the key JzjqListActivity
        // uses when it starts this screen.
        bean = (JzjqBean) getIntent().getSerializableExtra("bean");

        mActivityDiscoverDetailsBack = findViewById(R.id.activity_discover_details_back);
        mActivityDiscoverDetailsBack.setOnClickListener(this);

        mActivityDiscoverDetailsTitle = findViewById(R.id.activity_discover_details_title);
        // Selecting the title lets it scroll if its layout uses marquee ellipsizing.
        mActivityDiscoverDetailsTitle.setSelected(true);

        mContent = findViewById(R.id.content);
        mTime = findViewById(R.id.time);
        mIcon = findViewById(R.id.icon);
        mActivityDiscoverDetailsTitle.setText(bean.getTitle());

        // A null or empty preview hides the image view entirely, so no placeholder is shown.
        if (TextUtils.isEmpty(bean.getPreview())) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the source image and the resized image on disk. The
            // cpic drawable shows while the image loads and also replaces it when loading fails.
            Glide
                    .with(mContext) //配置上下文
                    .load(bean.getPreview()) //设置图片路径
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.cpic)//设置占位图
                    .error(R.drawable.cpic)
                    .into(mIcon);
        }

        mContent.setText(bean.getDesc());
        mTime.setText(bean.getTime());
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.activity_discover_details_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jzjq_details;
    }

    @Override
    protected void initData() {

    }

}
