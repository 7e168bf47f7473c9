/*
 * Robolectric tests for the main screen's "me" tab (tab index 5) and for how the home tab (index
 * 1) stores and shows a city when location fails. Every test runs against the server TestSupport
 * starts. Each one checks its effects through Hawk keys, the user table SQLdm opens, toasts, popup
 * windows, dialogs and the intents Robolectric records. The helpers chain together: openFromMe
 * calls clickMe, which starts MainActivity into the shared main field on first use, taps a view
 * that meView and view find inside the tab's fragment, and then TestSupport.next hands back the
 * screen that the tap started. Tests that tap login-gated rows call logIn first, because without
 * its Hawk keys those rows open LoginActivity instead.
 */
package com.work.jdwork;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.orhanobut.hawk.Hawk;
import com.work.jdwork.activity.home.WanshanJobActivity;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.activity.me.FeedBackActivity;
import com.work.jdwork.activity.me.MyJobActivity;
import com.work.jdwork.activity.setting.SettingActivity;
import com.work.jdwork.activity.zhaoren.ZhaorenActivity;
import com.work.jdwork.fragment.FragmentHome;
import com.work.jdwork.fragment.FragmentMe;
import com.work.jdwork.utils.SQLdm;
import com.work.library.storge.LattePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's jobs (profile edit, publish, feedback/resume/about, call service) and the home location fallback. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * logIn stores this as xyjz_phone; the profile test keys its user row by it, and the resume
     * screen must show it back.
     */
    private static final String PHONE = "13800000001";
    /**
     * Robolectric's application; its shadow records started activities, popup windows and granted
     * or denied permissions for every screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until a test or clickMe starts MainActivity; view and meView read fragments from it, so
     * it must be set before either is called.
     */
    private MainActivity main;

    /**
     * Runs before each test, so each one has the server and the policy flag in place.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // "1" is the value the privacy prompt's agree button stores, as StartAndTabsTest checks,
        // so the tabs here open without a consent prompt waiting.
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
    }

    /**
     * Location is expected to fail here, and the fallback must write the Beijing defaults into
     * Hawk both at start and again when the home tab finds the city missing.
     */
    @Test
    public void locationFailureStoresBeijingDefaults() throws Exception {
        // The SDK holds back any non-GPS result while SystemClock.elapsedRealtime() is under 2.8 s
        // (it takes that as a fresh GPS fix). Robolectric's clock starts near 0; a device's has run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        main = TestSupport.startMain();
        // No location permission here: the SDK answers with error 12, the failure path.
        TestSupport.waitFor(() -> Hawk.contains("adcode"));
        assertEquals("北京", Hawk.get("city"));
        assertEquals("北京", Hawk.get("province"));
        assertEquals("110101", Hawk.get("adcode"));
        assertEquals("39.993015", Hawk.get("lat"));
        assertEquals("116.473168", Hawk.get("lng"));

        // Deleting city and blanking the label means the later checks pass only if opening the
        // home tab writes the city again and refills the label itself.
        Hawk.delete("city");
        TestSupport.selectTab(main, 1);
        TextView label = (TextView) view(FragmentHome.class, R.id.shouye);
        label.setText("");
        TestSupport.waitFor(() -> Hawk.contains("city"));
        assertEquals("北京", Hawk.get("city"));
        assertEquals("北京", label.getText().toString());

        // Without the privacy consent the location client can't be built; 推荐 opens all the same.
        main = TestSupport.startMain();
        // Consent is off only while the tab is being selected and is switched back on at once; the
        // list must still hold 10 rows even though no location client could be built.
        AMapLocationClient.updatePrivacyAgree(main, false);
        TestSupport.selectTab(main, 1);
        AMapLocationClient.updatePrivacyAgree(main, true);
        assertEquals(10, ((RecyclerView) view(FragmentHome.class, R.id.fragment_home_list3)).getAdapter().getItemCount());
    }

    /**
     * The shown name comes from a user row inserted here, and the saved edits must land both in
     * that row and in Hawk.
     */
    @Test
    public void profileEditIsSavedForThePhoneAndShownAgain() {
        logIn();
        ContentValues row = new ContentValues();
        row.put("phone", PHONE);
        row.put("name", "小王");
        // The row goes straight into the database SQLdm opens, keyed by PHONE, so SettingActivity
        // reads its nickname from there.
        new SQLdm().openDatabase(app).insert("user", null, row);
        SettingActivity setting = openFromMe(R.id.activity_me_layout);
        assertEquals("小王", TestSupport.text(setting, R.id.nickname));

        setting.findViewById(R.id.setting_img).performClick();
        // The avatar tap must start the image grid for a result; the test answers with one picked
        // item in the form ImagePicker returns.
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = "/sdcard/DCIM/me.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(setting).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Advances the clock 2000 ms so the screen's pending work after the pick finishes and
        // shows its toast.
        TestSupport.idle(2000);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        // edit taps the row, types into its popup and confirms; the sex row instead uses the
        // popup's dialog_girls button, which must show as "女".
        edit(setting, R.id.setting_nickname, "小李");
        setting.findViewById(R.id.setting_sex).performClick();
        popup().findViewById(R.id.dialog_girls).performClick();
        edit(setting, R.id.setting_content, "认真负责");
        TestSupport.idle(2000);

        // Opening through the header image gives a fresh SettingActivity, so the values it shows
        // must have been stored rather than left in old views.
        SettingActivity again = openFromMe(R.id.activity_me_headimg);
        assertEquals("小李", TestSupport.text(again, R.id.nickname));
        assertEquals("女", TestSupport.text(again, R.id.sex));
        assertEquals("认真负责", TestSupport.text(again, R.id.content));
        assertEquals("小李", Hawk.get("xyjz_name"));
        // The picked image's path must be saved in the icon column of the user row;
        // try-with-resources closes the cursor.
        try (Cursor c = new SQLdm().openDatabase(app).rawQuery("select icon from user where phone = ?", new String[]{PHONE})) {
            assertTrue(c.moveToFirst());
            assertEquals(item.path, c.getString(0));
        }

        // Logging out must drop the login flag, finish the screen and start LoginActivity.
        again.findViewById(R.id.goOut).performClick();
        TestSupport.idle(2000);
        assertFalse(Hawk.contains("xyjz_already_login"));
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each pass submits with only the fields before index i filled, so toasts[i] must be the
     * message for fields[i]. For example, the first pass fills nothing, expects the title message,
     * then types "x0" into the title. Both arrays must therefore stay in the form's check order.
     */
    @Test
    public void publishChecksEachEmptyFieldInOrderThenPublishes() {
        logIn();
        ZhaorenActivity form = openFromMe(R.id.fabu_submit);
        int[] fields = {R.id.title, R.id.money, R.id.need, R.id.time, R.id.address, R.id.people, R.id.phone, R.id.desc};
        String[] toasts = {"请填写标题！", "请填写工资！", "请填写人数！", "请填写工作时间！", "请填写地址！", "请填写联系人！",
                "请填写联系方式！", "请填写描述！"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            TestSupport.type(form, fields[i], "x" + i);
        }
        form.findViewById(R.id.submit).performClick();
        // A valid submit does not close the form at once; the form closes only after the 2000 ms
        // idle, together with the success toast.
        assertFalse(form.isFinishing());
        TestSupport.idle(2000);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    /**
     * There is no logIn here, so each of the three gated rows must start LoginActivity;
     * getNextStartedActivity takes one intent per call, so each row's intent is read in turn.
     */
    @Test
    public void loggedOutRowsOpenLogin() {
        main = TestSupport.startMain();
        TestSupport.selectTab(main, 5);
        for (int id : new int[]{R.id.fabu_submit, R.id.feekback, R.id.jianli_submit}) {
            meView(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackResumeAndAbout() {
        logIn();
        // An empty submit must leave the screen open; once text is typed, the submit is accepted
        // and the screen finishes.
        FeedBackActivity feedback = openFromMe(R.id.feekback);
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        TestSupport.type(feedback, R.id.feedback, "很好用");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // main is already set by the feedback step, so clickMe reuses it; the name and phone come
        // from the keys logIn stored.
        MyJobActivity resume = TestSupport.next(clickMe(R.id.jianli_submit));
        assertEquals("姓名：小王", TestSupport.text(resume, R.id.name));
        assertEquals("手机号：" + PHONE, TestSupport.text(resume, R.id.phone));
        // The status reads "未完善" until alread_job_lljzb is "1", and the reopened screen must then
        // show "已完善".
        assertEquals("未完善", TestSupport.text(resume, R.id.status));
        resume.findViewById(R.id.edit).performClick();
        assertEquals(WanshanJobActivity.class.getName(), shadowOf(resume).getNextStartedActivity().getComponent().getClassName());
        Hawk.put("alread_job_lljzb", "1");
        resume = TestSupport.next(clickMe(R.id.jianli_submit));
        assertEquals("已完善", TestSupport.text(resume, R.id.status));

        // The about screen is recognised by its title and by a TextView whose whole text is "V
        // 2.0".
        Activity about = TestSupport.next(clickMe(R.id.about));
        assertEquals("关于我们", about.getTitle().toString());
        assertTrue(shows(about.getWindow().getDecorView(), "V 2.0"));
    }

    @Test
    public void callServiceAsksPermissionThenDialsOrOffersSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        main = TestSupport.startMain();
        TestSupport.selectTab(main, 5);
        meView(R.id.phone).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话400-000-0000?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the clock 1 ms so the work queued by the button runs before the started
        // activity is read.
        TestSupport.idle(1);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Refused: Android answers the permission request with a denial.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        meView(R.id.phone).performClick();
        // The tap must ask for CALL_PHONE; the test then feeds a denial back through
        // onRequestPermissionsResult with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString().startsWith("缺少拨打电话权限"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Same 1 ms step, so the settings intent is queued before it is read.
        TestSupport.idle(1);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Sets the three Hawk keys the app reads for a logged-in user; the name is the one the resume
     * screen shows.
     */
    private static void logIn() {
        Hawk.put("xyjz_already_login", "1");
        Hawk.put("xyjz_phone", PHONE);
        Hawk.put("xyjz_name", "小王");
    }

    /**
     * Finds the first attached fragment of the given class and looks up the id in its view. It
     * throws AssertionError when that tab's fragment is not in main's fragment manager.
     */
    private View view(Class<? extends Fragment> tab, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private View meView(int id) {
        return view(FragmentMe.class, id);
    }

    /** Taps a row of the me tab (opening the app on that tab once) and returns the activity that hosts it. */
    private MainActivity clickMe(int id) {
        // Only the first call starts the app; later calls tap rows on the same MainActivity.
        if (main == null) {
            main = TestSupport.startMain();
            TestSupport.selectTab(main, 5);
        }
        meView(id).performClick();
        // Returned so TestSupport.next can read the activity that the tap started.
        return main;
    }

    /**
     * T is inferred from the variable the caller assigns the result to.
     */
    private <T extends Activity> T openFromMe(int id) {
        return TestSupport.next(clickMe(id));
    }

    /**
     * Content of the most recently shown popup window; edit and the sex choice rely on a row tap
     * having just shown it.
     */
    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /**
     * A row tap opens a popup with a text field; the value is typed there and confirmed with the
     * popup's positive button.
     */
    private void edit(Activity screen, int row, String value) {
        screen.findViewById(row).performClick();
        View popup = popup();
        ((EditText) popup.findViewById(R.id.dialog_message)).setText(value);
        popup.findViewById(R.id.dialog_positive).performClick();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly;
     * contentEquals compares characters, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
