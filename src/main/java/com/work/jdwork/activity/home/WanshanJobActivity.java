/*
 * Collects a short profile: name and phone are typed in, while identity, birth year and education
 * are picked together from a bottom dialog with three wheel pickers. Submit requires all five to
 * be non-empty. It then stores "1" under the Hawk key "alread_job_lljzb", the flag
 * JobDetailsActivity checks before allowing sign-up, and moves to MainActivity. The look button
 * goes to MainActivity without setting the flag.
 */
package com.work.jdwork.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.MainActivity;
import com.work.jdwork.R;
import com.work.library.base.BaseActivity;
import com.work.library.tools.loopview.LoopView;
import com.work.library.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WanshanJobActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Option lists filled once in initView; the dialog's wheels are given these same lists, so a
     * selected index maps straight back into them.
     */
    private List<String> infoList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private List<String> xueliList = new ArrayList<>();
    private Button mSubmit;
    private TextView mLook, mInfo, mYear, mXueli;
    private EditText mName,mPhone;
    private CardView mChoose;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wanshan_job;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.statusBarLightMode(this);

        infoList.add("学生");
        infoList.add("上班族");
        infoList.add("宝妈");
        xueliList.add("初中以下");
        xueliList.add("初中");
        xueliList.add("高中");
        xueliList.add("大专");
        xueliList.add("本科");
        xueliList.add("硕士");
        xueliList.add("博士及以上");
        // Adds 50 years in ascending order, from 1964 (i=0) to 2013 (i=49).
        for (int i=0;i<50;i++){
            yearList.add(""+(1964+i));
        }

        mLook = findViewById(R.id.look);
        mLook.setOnClickListener(this);
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mInfo = findViewById(R.id.info);
        mInfo.setOnClickListener(this);
        mYear = findViewById(R.id.year);
        mYear.setOnClickListener(this);
        mXueli = findViewById(R.id.xueli);
        mXueli.setOnClickListener(this);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mChoose = findViewById(R.id.choose);
        mChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // All four targets open the same dialog, which sets identity, year and education
            // together.
            case R.id.choose:
            case R.id.info:
            case R.id.xueli:
            case R.id.year:
                setDialog();
                break;
            case R.id.look:
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.submit:
                if (TextUtils.isEmpty(mName.getText().toString())){
                    showToastC("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(mPhone.getText().toString())){
                    showToastC("请填写手机号");
                    return;
                }
                // Only emptiness is checked; in this code the three fields receive text only from
                // the dialog's confirm handler.
                if (TextUtils.isEmpty(mInfo.getText().toString())||TextUtils.isEmpty(mYear.getText().toString())||TextUtils.isEmpty(mXueli.getText().toString())){
                    showToastC("请选择信息");
                    return;
                }
                // The value must be non-empty, since JobDetailsActivity tests this key with
                // TextUtils.isEmpty.
                Hawk.put("alread_job_lljzb","1");
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
        }
    }


    /**
     * Builds a new dialog on every call, inflating the layout and loading all three wheels again.
     */
    private void setDialog() {
        final Dialog pickerDialog = new Dialog(this,R.style.BottomDialog);
        LinearLayout root = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.botton_dialog, null);
        final LoopView info_loop=root.findViewById(R.id.info_loop);
        final LoopView year_loop=root.findViewById(R.id.year_loop);
        final LoopView xueli_loop=root.findViewById(R.id.xueli_loop);
        info_loop.setItems(infoList);
        year_loop.setItems(yearList);
        xueli_loop.setItems(xueliList);

        TextView cancle= root.findViewById(R.id.cancle);
        TextView sure=root.findViewById(R.id.sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem is used as an index into the same list passed to setItems for
                // that wheel.
                mInfo.setText(infoList.get(info_loop.getSelectedItem()));
                mYear.setText(yearList.get(year_loop.getSelectedItem()));
                mXueli.setText(xueliList.get(xueli_loop.getSelectedItem()));
                pickerDialog.dismiss();
            }
        });
        pickerDialog.setContentView(root);
        Window dialogWindow = pickerDialog.getWindow();
        // Pins the dialog to the bottom edge at full screen width, with its height set to the
        // content's natural height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width =  getResources().getDisplayMetrics().widthPixels;
        // Measuring with UNSPECIFIED specs must come before getMeasuredHeight, which is 0 until
        // the view has been measured.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        pickerDialog.show();
    }
}
