/*
 * Checks a phone number and password, posts them to the registration endpoint, and on success
 * records the user locally and closes. onClick runs its checks in order (empty phone, phone
 * format, empty password) and stops at the first failure with a toast. register shows a progress
 * dialog, and both network callbacks dismiss it. A success reply writes the phone to the app
 * preferences and inserts a row into the local user table.
 */
package com.work.jdwork.activity.login;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.work.jdwork.R;
import com.work.jdwork.bean.LoginBean;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseActivity;
import com.work.library.net.JsonGenericsSerializator;
import com.work.library.net.OkHttpUtils;
import com.work.library.net.callback.GenericsCallback;
import com.work.library.storge.LattePreference;
import com.work.library.utils.CommonUtils;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhone;

    private EditText mPassword;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("注册");
        mPhone = findViewById(R.id.phone);
        mPassword = findViewById(R.id.password);
        Button registerGo = findViewById(R.id.register_go);
        registerGo.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastC("请输入手机号");
            return;
        }
        // This is the library's CommonUtils, not the app's utils class of the same name; its
        // isMobile decides whether the phone format is accepted.
        if (!CommonUtils.isMobile(phone)) {
            showToastC("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastC("请输入密码");
            return;
        }
        register(phone, password);
    }

    /**
     * phone is final because the callback reads it after the request returns.
     */
    private void register(final String phone, String password) {
        showProgress("注册中...");
        OkHttpUtils
                .post()
                .url("https://api.sample-site.example/userRegister/register")
                .addParams("phone", phone)
                .addParams("password", password)
                .addParams("type", "jdjz")
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismisProgress();
                        showToastC("网络异常");
                    }

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        dismisProgress();
                        showToastC(response.getMsg());
                        // Only code 0 counts as success. Any other code leaves the screen open,
                        // with the server's message already shown in the toast.
                        if (response.getCode() == 0) {
                            // LoginActivity.onResume prefills its phone field from this value.
                            LattePreference.addCustomAppProfile("xyjz_phone", phone);
                            // The profile row that SettingActivity reads and updates for this phone.
                            ContentValues values = new ContentValues();
                            values.put("phone", phone);
                            // The name comes from the reply's data object, so a success reply must
                            // include data.
                            values.put("name", response.getData().getName());
                            // SQLdm caches the open connection in a static field, so this handle
                            // is left open for later callers.
                            new SQLdm().openDatabase(getApplicationContext()).insert("user", null, values);
                            finish();
                        }
                    }
                });
    }
}
