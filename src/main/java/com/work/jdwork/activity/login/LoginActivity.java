/*
 * Handles login: it checks the phone number, the password and the agreement checkbox, then posts
 * the credentials with OkHttpUtils. On success it stores the user's profile in Hawk, posts a
 * MessageEvent on EventBus and closes. It also opens registration and the user agreement and
 * privacy policy pages, which load in AgentWebActivity. Touching the eye icon at the right of the
 * password field switches between masked and plain text. The phone field is filled from
 * LattePreference and refilled in onResume when the stored value has changed.
 */
package com.work.jdwork.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.bean.LoginBean;
import com.work.jdwork.bean.MessageEvent;
import com.work.jdwork.utils.StatusBarCompat;
import com.work.library.activity.web.AgentWebActivity;
import com.work.library.base.BaseActivity;
import com.work.library.net.JsonGenericsSerializator;
import com.work.library.net.OkHttpUtils;
import com.work.library.net.callback.GenericsCallback;
import com.work.library.storge.LattePreference;
import com.work.library.utils.CommonUtils;
import com.work.library.utils.EditTextWithDel;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;

    private EditTextWithDel mPhone;

    private EditText mPassword;

    private Button mLoginGo;

    private TextView mRegister;

    private TextView mYonghu;

    private TextView mYinsi;

    private CheckBox mCheck;
    /**
     * The last phone value read from profile storage, kept so onResume can tell whether it
     * changed.
     */
    private String phone;


    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");
        StatusBarCompat.translucentStatusBar(this, true);
        // The phone field is prefilled from the stored profile value; onResume puts it again only
        // when that value changed since (after registering).
        phone = LattePreference.getCustomAppProfile("xyjz_phone");

        mToolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so it shows an up arrow, and tapping that arrow
        // finishes the activity.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is blanked, so only the up arrow shows in it.
            actionBar.setTitle("");
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPhone = findViewById(R.id.phone);
        mPhone.setText(phone);

        mPassword = findViewById(R.id.password);

        mLoginGo = findViewById(R.id.login_go);
        mLoginGo.setOnClickListener(this);

        mRegister = findViewById(R.id.register);
        mRegister.setOnClickListener(this);

        mYonghu = findViewById(R.id.yonghu);
        mYonghu.setOnClickListener(this);

        mYinsi = findViewById(R.id.yinsi);
        mYinsi.setOnClickListener(this);

        mCheck = findViewById(R.id.check);


        //右边小眼睛图标控制显示密码
        final Drawable[] drawables = mPassword.getCompoundDrawables();
        // The closed-eye icon's width sets the size of the touch zone that toggles visibility.
        int eyeWidth = drawables[2].getBounds().width();
        final Drawable drawableEyeOpen = getResources().getDrawable(
                R.drawable.show_password);
        // The open-eye icon copies the closed icon's bounds because setCompoundDrawables draws
        // with the bounds already set. Swapping the icons therefore keeps the same size and
        // position.
        drawableEyeOpen.setBounds(drawables[2].getBounds());
        mPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field is empty, every touch shows a toast and skips the toggle.
                // Returning false still lets the EditText take the touch for focus.
                if (mPassword.length() == 0) {
                    showToastC("请先输入密码");
                    return false;
                }
                // The zone runs from width - eyeWidth - paddingRight to width across, and covers
                // the full height. For example, with width 600, eyeWidth 48 and paddingRight 20, a
                // lift at x between 532 and 600 counts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x1 = v.getWidth() - eyeWidth
                            - mPassword.getPaddingRight();
                    float x2 = v.getWidth();
                    float y1 = v.getHeight();
                    float x = event.getX();
                    float y = event.getY();
                    if (x < x2 && x > x1 && y > 0 && y < y1) {
                        // isHideFirst true means the password is masked with the closed icon. Each
                        // lift inside the zone flips it.
                        isHideFirst = !isHideFirst;
                        if (isHideFirst) {
                            mPassword.setCompoundDrawables(null, null,
                                    drawables[2], null);
                            mPassword
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        } else {
                            // HideReturnsTransformationMethod shows the password as plain text,
                            // while PasswordTransformationMethod above masks it.
                            mPassword.setCompoundDrawables(null, null,
                                    drawableEyeOpen, null);
                            mPassword
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        }
                    }
                }
                // Always returning false keeps the EditText's normal cursor and selection handling
                // after a toggle.
                return false;
            }
        });

    }

    /**
     * Starts true, which matches the masked text and closed icon the field first shows.
     */
    private boolean isHideFirst = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_go:
                // The checks run in this order: empty phone, phone format via
                // CommonUtils.isMobile, empty password, then the agreement box. The first one that
                // fails shows a toast and returns before any request is sent.
                if (TextUtils.isEmpty(mPhone.getText().toString())) {
                    showToastC("请输入手机号");
                    return;
                }
                if (!CommonUtils.isMobile(mPhone.getText().toString())) {
                    showToastC("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(mPassword.getText().toString())) {
                    showToastC("请输入密码");
                    return;
                }
                if (!mCheck.isChecked()) {
                    showToastC("请同意并阅读注册协议");
                    return;
                }
                loginmobile(mPhone.getText().toString(), mPassword.getText().toString());
                break;
            case R.id.register:
                // Registering can store a new phone, and onResume loads it into the field when the
                // user comes back.
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.yinsi:
                // Both agreement pages open in AgentWebActivity, which receives a url extra and a
                // title extra.
                startActivity(new Intent(mContext, AgentWebActivity.class)
                        .putExtra("url", "https://web.sample-site.example/jdjzhw_policy.html")
                        .putExtra("title", "隐私协议")
                );
                break;
            case R.id.yonghu:
                startActivity(new Intent(mContext, AgentWebActivity.class)
                        .putExtra("url", "https://web.sample-site.example/jdjzhw_agreement.html")
                        .putExtra("title", "用户协议")
                );
                break;
        }
    }

    private void loginmobile(String phone, String password) {
        // Both callbacks below dismiss this progress dialog on every path.
        showProgress("登录中...");
        OkHttpUtils
                .post()
                .url("https://api.sample-site.example/userRegister/login")
                .addParams("phone", phone)
                .addParams("password", password)
                .addParams("type", "jdjz")
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常");
                        dismisProgress();
                    }

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        // Success needs a non-null response with code 0 and non-null data.
                        // Anything else takes the error branch.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            Hawk.put("xyjz_phone", response.getData().getPhone());
                            Hawk.put("xyjz_name", response.getData().getName());
                            // The user id is stored as a string by concatenating it with an empty
                            // string. The "1" under the logged-in key marks the login.
                            Hawk.put("xyjz_already_login", "1");
                            Hawk.put("xyjz_userId", "" + response.getData().getId());

                            dismisProgress();
                            // The event is posted before finish so subscribers hear of the login
                            // while this screen closes.
                            EventBus.getDefault().post(new MessageEvent(1, 0));
                            finish();
                        } else {
                            // A null response shows no message and only dismisses the progress
                            // dialog.
                            if (response != null) {
                                showToastC(response.getMsg());
                            }
                            dismisProgress();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from registering brings a newly stored phone; whatever the user typed stays
        // when the stored phone is unchanged.
        if (!TextUtils.equals(phone, LattePreference.getCustomAppProfile("xyjz_phone"))) {
            phone = LattePreference.getCustomAppProfile("xyjz_phone");
            mPhone.setText(phone);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

}
