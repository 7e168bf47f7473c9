/*
 * Shows the signed-in user's profile (avatar, nickname, sex, signature) and lets the user edit
 * each field. The data lives in the local SQLite "user" table, keyed by the phone number stored in
 * Hawk under "xyjz_phone". initView reads that row once to fill the views. Each edit path (image
 * picker result, text popup, sex popup) updates the visible view first, writes one column back
 * with db.update on the same phone key, and then uses a fixed 2-second main-thread delay before
 * dismissing the progress indicator and showing a toast. Avatar, nickname and signature changes,
 * as well as logout, also post MessageEvent(8888, 0) on EventBus; sex changes do not.
 */
package com.work.jdwork.activity.setting;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.util.GlideImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.hawk.Hawk;
import com.work.jdwork.R;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.bean.MessageEvent;
import com.work.jdwork.utils.SQLdm;
import com.work.library.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView mHeadimg;
    private RelativeLayout mSettingImg;
    private TextView mNickname;
    private RelativeLayout mSettingNickname;
    private TextView mSex;
    private RelativeLayout mSettingSex;
    private TextView mContent;
    private RelativeLayout mSettingContent;
    private Button mGoOut;
    private LinearLayout mBottom;
    /**
     * Holds the shared ImagePicker singleton after initImagePicker has configured it.
     */
    private ImagePicker imagePicker;
    /**
     * A limit of 1 lets the picker return a single image, which is why onActivityResult only reads
     * index 0.
     */
    private int maxImgCount = 1;
    /**
     * Last list returned by the picker; only its first item is displayed and saved.
     */
    ArrayList<ImageItem> images = null;

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
        // Configures the picker singleton here, so it is ready before any click on the avatar row
        // can launch it.
        initImagePicker();


        mHeadimg = findViewById(R.id.headimg);
        mSettingImg = findViewById(R.id.setting_img);
        mSettingImg.setOnClickListener(this);
        mNickname = findViewById(R.id.nickname);
        mSettingNickname = findViewById(R.id.setting_nickname);
        mSettingNickname.setOnClickListener(this);
        mSex = findViewById(R.id.sex);
        mSettingSex = findViewById(R.id.setting_sex);
        mSettingSex.setOnClickListener(this);
        mContent = findViewById(R.id.content);
        mSettingContent = findViewById(R.id.setting_content);
        mSettingContent.setOnClickListener(this);
        mGoOut = findViewById(R.id.goOut);
        mGoOut.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);

        // Every read and write in this class opens its own database handle through SQLdm.
        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
        // Concatenating with "" turns whatever Hawk holds into a String for the selection
        // argument; an absent value becomes the text "null".
        String phone = "" + Hawk.get("xyjz_phone");
        Cursor cursor = db.rawQuery("select * from user where phone = ?", new String[]{phone});
        // Empty defaults mean the views show blanks when no row matches the phone.
        String content = "", name = "", sex = "", image = "";
        // Only the first matching row is read; any further rows with the same phone are ignored.
        if (cursor.moveToFirst()) {
            content = cursor.getString(cursor.getColumnIndex("content"));
            name = cursor.getString(cursor.getColumnIndex("name"));
            sex = cursor.getString(cursor.getColumnIndex("sex"));
            image = cursor.getString(cursor.getColumnIndex("icon"));
        }
        mContent.setText(content);
        mNickname.setText(name);
        mSex.setText(sex);
        // The default avatar is shown while loading and also on failure, for example when the icon
        // column is empty.
        Glide.with(mContext).load(image)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .into(mHeadimg);

        // The cursor is closed only after all four values have been copied into local strings.
        cursor.close();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_img:
                // Request code 33 must match the check in onActivityResult, or the picked image is
                // ignored.
                open(33);
                break;
            case R.id.setting_nickname:
                // Type 1 edits the nickname; any other type, here 2, edits the signature in the
                // "content" column.
                showDailog("修改昵称", 1);
                break;
            case R.id.setting_sex:
                showDailogSex();
                break;
            case R.id.setting_content:
                showDailog("修改签名", 2);
                break;
            case R.id.goOut:
                // Logout shows progress, then after 2000 ms removes only the login flag, notifies
                // subscribers, opens LoginActivity and finishes this screen.
                showProgress("退出中");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only "xyjz_already_login" is removed; the stored phone and other Hawk
                        // keys remain.
                        Hawk.delete("xyjz_already_login");
                        dismisProgress();
                        // The event is posted before LoginActivity starts, so subscribers receive
                        // it while this activity is still alive.
                        EventBus.getDefault().post(new MessageEvent(8888,0));
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }


    /**
     * Resets the selection limit on the shared singleton before each launch; the result comes back
     * to onActivityResult with the given request code.
     */
    private void open(int rq) {
        ImagePicker.getInstance().setSelectLimit(maxImgCount);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, rq);
    }

    /**
     * Enables the camera and a rectangular crop with an 800x800 focus box; the cropped output is
     * 1000x1000 pixels.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own items result code is handled, so a cancelled pick leaves
        // everything unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 33) {
                // The extra is cast unchecked to ArrayList<ImageItem>; a null list skips both the
                // preview and the save.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The new avatar is shown from the local file path immediately, before the
                    // database write.
                    Glide.with(mContext).load(images.get(0).path)
                            .placeholder(R.drawable.ic_avatar_default)
                            .error(R.drawable.ic_avatar_default)
                            .dontAnimate()
                            .into(mHeadimg);
                    // Stores the picked file's path, not the image data, so the avatar loads only
                    // while that file still exists.
                    UpdateImg(images.get(0).path);
                }
            }
        }
    }

    /**
     * Writes the path to the "icon" column and mirrors it in Hawk as "xyjz_icon". The write is
     * synchronous; the 2-second delay only postpones the progress dismissal, the EventBus post and
     * the toast.
     */
    private void UpdateImg(String path) {
        showProgress("修改中");

        SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
        ContentValues values = new ContentValues();
        values.put("icon", path);
        db.update("user", values, "phone=?",
                new String[]{"" + Hawk.get("xyjz_phone")});
        Hawk.put("xyjz_icon",path);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                EventBus.getDefault().post(new MessageEvent(8888,0));
                showToastC("修改成功！");
            }
        }, 2000);
    }

    /**
     * Opens a centered text-input popup titled with name and dims the window to 70% alpha. The
     * positive button saves the entered text according to type, and the dismiss listener restores
     * full opacity for every way of closing the popup.
     */
    private void showDailog(String name, int type) {
        View view = View.inflate(mContext, R.layout.update_content, null);
        final PopupWindow mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // The popup is already showing, so update() is what applies the outside-touch and focus
        // settings set after showAtLocation.
        mPopWindow.update();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        TextView positive = view.findViewById(R.id.dialog_positive);
        TextView title = view.findViewById(R.id.dialog_title);
        final EditText editText = view.findViewById(R.id.dialog_message);
        title.setText(name);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("修改中");
                if (type == 1) {
                    // The entered text is saved as is, so an empty entry stores an empty string.
                    mNickname.setText(editText.getText().toString());

                    SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                    ContentValues values = new ContentValues();
                    values.put("name", editText.getText().toString());

                    db.update("user", values, "phone=?",
                            new String[]{"" + Hawk.get("xyjz_phone")});
                    // Only the nickname is mirrored in Hawk; the signature branch updates just the
                    // database.
                    Hawk.put("xyjz_name", editText.getText().toString());

                } else {
                    mContent.setText(editText.getText().toString());

                    SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                    ContentValues values = new ContentValues();
                    values.put("content", editText.getText().toString());

                    db.update("user", values, "phone=?",
                            new String[]{"" + Hawk.get("xyjz_phone")});
                }
                // Dismissing here triggers the dismiss listener, which restores the window alpha
                // before the delayed toast.
                mPopWindow.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        EventBus.getDefault().post(new MessageEvent(8888,0));
                        showToastC("修改成功！");
                    }
                }, 2000);
            }


        });
        TextView negative = view.findViewById(R.id.dialog_negative);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Runs for the positive button, the negative button and an outside touch alike, so the dim
        // is always undone.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });


    }

    /**
     * Uses the same popup pattern with two options. Each option saves its own label text into the
     * "sex" column, then dismisses after the same 2-second delay, without an EventBus post.
     */
    private void showDailogSex() {
        View view = View.inflate(mContext, R.layout.update_sex, null);
        final PopupWindow mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        final TextView man = view.findViewById(R.id.dialog_man);
        final TextView grils = view.findViewById(R.id.dialog_girls);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("修改中");
                // The stored value is the label text itself, so changing the label in the layout
                // changes what gets saved.
                mSex.setText(man.getText().toString());

                SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                ContentValues values = new ContentValues();
                values.put("sex", man.getText().toString());
                db.update("user", values, "phone=?",
                        new String[]{"" + Hawk.get("xyjz_phone")});
                mPopWindow.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("修改成功！");
                    }
                }, 2000);
            }
        });

        grils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("修改中");
                mSex.setText(grils.getText().toString());

                SQLiteDatabase db = new SQLdm().openDatabase(getApplicationContext());
                ContentValues values = new ContentValues();
                values.put("sex", grils.getText().toString());
                db.update("user", values, "phone=?",
                        new String[]{"" + Hawk.get("xyjz_phone")});
                mPopWindow.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("修改成功！");
                    }
                }, 2000);
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });


    }
}
