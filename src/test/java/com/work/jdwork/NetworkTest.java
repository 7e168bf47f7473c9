/*
 * Robolectric tests for the flows that wait on server replies: weather on the home label, changing
 * city, registering and logging in, and the agreement pages. Each test starts the server through
 * TestSupport and uses TestSupport.waitFor until a reply has changed a view, a toast or a stored
 * value. Screens started through startMain and open are kept in opened so tearDown can destroy
 * them. open puts each new screen first, so child screens are destroyed before the MainActivity
 * beneath them.
 */
package com.work.jdwork;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.work.jdwork.activity.CitySelect.CityPickerActivity;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.activity.login.RegisterActivity;
import com.work.jdwork.activity.setting.SettingActivity;
import com.work.library.activity.web.AgentWebActivity;
import com.work.library.storge.LattePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that talk to the stand-in server: weather, city change, register, log in, Me header, agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * startMain appends to this list and open inserts at the front; tearDown walks it in order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** EventBus is static: destroying the screens unregisters their fragments for later tests. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
    }

    /** The home label shows the default city's weather, then the picked city's. */
    @Test
    public void weatherForDefaultCityAndAfterCityChange() throws Exception {
        MainActivity main = startMain();
        TextView label = main.findViewById(R.id.shouye);
        TextView weather = main.findViewById(R.id.goldPrice);
        TextView temperature = main.findViewById(R.id.laiyuan);
        // "晴" in the weather view marks the reply for the default city as arrived; the label and
        // temperature are read only after that.
        TestSupport.waitFor(() -> "晴".contentEquals(weather.getText()));
        assertEquals("北京", label.getText().toString());
        assertEquals("晴", weather.getText().toString());
        assertEquals("26 ℃", temperature.getText().toString());

        RecyclerView jobs = main.findViewById(R.id.fragment_home_list3);
        // Kept so the end of the test can show that the job list got a new adapter after the city
        // change.
        RecyclerView.Adapter<?> before = jobs.getAdapter();
        label.performClick();
        ActivityController<CityPickerActivity> picker = open(main);
        ListView cities = picker.get().findViewById(R.id.city_list);
        cities.performItemClick(null, 2, 2); // 广州
        assertTrue(picker.get().isFinishing());
        assertEquals("广州", Hawk.get("city"));
        // The label takes the picked city's name at once, before any reply.
        assertEquals("广州", label.getText().toString());
        TestSupport.waitFor(() -> "雷阵雨".contentEquals(weather.getText()));
        // After the weather reply the label shows the province, 广东, in place of the city; for the
        // default city both are 北京, so the first check cannot tell them apart.
        assertEquals("广东", label.getText().toString());
        assertEquals("雷阵雨", weather.getText().toString());
        assertEquals("31 ℃", temperature.getText().toString());
        assertNotSame(before, jobs.getAdapter());
    }

    /** Register, come back prefilled, a wrong password, then log in; the Me header follows. */
    @Test
    public void registerThenLogInShowsNameInMeHeader() throws Exception {
        // The last four digits of this number reappear in the Me header name after login.
        String phone = "13800001601";
        MainActivity main = startMain();
        TestSupport.selectTab(main, 5);
        TextView name = main.findViewById(R.id.activity_me_name);
        assertEquals("点击登录", name.getText().toString());
        main.findViewById(R.id.activity_me_headimg).performClick();
        ActivityController<LoginActivity> login = open(main);

        login.get().findViewById(R.id.register).performClick();
        // Login is paused as it would be while the register screen covers it, so the later resume
        // runs its onResume, which must fill the phone field from the stored xyjz_phone.
        login.pause();
        RegisterActivity register = TestSupport.next(login.get());
        TestSupport.type(register, R.id.phone, phone);
        TestSupport.type(register, R.id.password, "secret");
        register.findViewById(R.id.register_go).performClick();
        TestSupport.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering stores the phone in LattePreference, where the login screen reads it back.
        assertEquals(phone, LattePreference.getCustomAppProfile("xyjz_phone"));
        login.resume();
        assertEquals(phone, TestSupport.text(login.get(), R.id.phone));

        // The agreement box is ticked so that the login request is actually sent and fails on the
        // password.
        TestSupport.type(login.get(), R.id.password, "wrong");
        ((CheckBox) login.get().findViewById(R.id.check)).setChecked(true);
        login.get().findViewById(R.id.login_go).performClick();
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Hawk.get with a default of "" means the login flag must not have been written.
        assertEquals("", Hawk.get("xyjz_already_login", ""));
        // The progress dialog opened for the request must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.type(login.get(), R.id.password, "secret");
        login.get().findViewById(R.id.login_go).performClick();
        TestSupport.waitFor(login.get()::isFinishing);
        assertTrue(login.get().isFinishing());
        assertEquals("1", Hawk.get("xyjz_already_login"));
        assertEquals(phone, Hawk.get("xyjz_phone"));
        // The header name view fetched before login is updated in place to "用户" plus the phone's
        // last four digits, 1601.
        assertEquals("用户1601", name.getText().toString());

        // With a user logged in, the header settings icon opens SettingActivity.
        main.findViewById(R.id.home_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each field check in its order stops the login with its toast; the eye icon flips the mask. */
    @Test
    public void loginChecksFieldsInOrderAndEyeTogglesPassword() {
        // Built on its own, without MainActivity, so the checks start from an empty form.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        View go = login.findViewById(R.id.login_go);
        // Each tap fills only what the previous toast asked for, so the toasts must come in this
        // order: phone, valid phone, password, agreement.
        go.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        TestSupport.type(login, R.id.phone, "12345678901");
        go.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        TestSupport.type(login, R.id.phone, "13800001501");
        go.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        TestSupport.type(login, R.id.password, "secret");
        go.performClick();
        assertEquals("请同意并阅读注册协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no "登录中..." request went out
        // Opening the user agreement and returning through stop and restart must keep the typed
        // phone.
        login.findViewById(R.id.yonghu).performClick();
        screen.pause().stop().restart().start().resume();
        assertEquals("13800001501", TestSupport.text(login, R.id.phone));

        EditText password = login.findViewById(R.id.password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the eye point flips between masked and plain text; with an empty field, the
        // tap only shows a toast.
        tapRightEdge(password);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tapRightEdge(password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        TestSupport.type(login, R.id.password, "");
        tapRightEdge(password);
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
    }

    /** Each agreement link opens the web page of its own url under its own title. */
    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertPage(login, R.id.yonghu, "用户协议", "https://web.sample-site.example/jdjzhw_agreement.html");
        assertPage(login, R.id.yinsi, "隐私协议", "https://web.sample-site.example/jdjzhw_policy.html");
    }

    /**
     * Taps the link, then checks the started web screen's action-bar title and the URL that its
     * WebView last loaded.
     */
    private static void assertPage(LoginActivity login, int link, String title, String url) {
        login.findViewById(link).performClick();
        AgentWebActivity page = TestSupport.next(login);
        assertEquals(title, page.getSupportActionBar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** TestSupport.startMain, keeping the controller for tearDown. */
    private MainActivity startMain() {
        ActivityController<MainActivity> main = TestSupport.startMainController();
        opened.add(main);
        return main.get();
    }

    /** TestSupport.next, keeping the controller so the screen can be paused, resumed, destroyed. */
    private <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        ActivityController<T> screen = TestSupport.nextController(from);
        // Inserted at the front so tearDown destroys this screen before the screens opened
        // earlier.
        opened.add(0, screen);
        return screen;
    }

    /**
     * Sends a single ACTION_UP 2 px inside the right edge and halfway down, with no ACTION_DOWN
     * before it; this is the point the tests tap for the eye toggle.
     */
    private static void tapRightEdge(EditText field) {
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 2, field.getHeight() / 2f, 0);
        field.dispatchTouchEvent(up);
    }
}
