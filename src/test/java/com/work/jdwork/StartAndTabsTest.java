/*
 * Robolectric tests for the first-start route and the main tabs. They cover MainActivity sending a
 * new install to the guide, and the guide's enter button choosing between the profile form and
 * MainActivity by the alread_job_lljzb flag. They also cover the six tabs and the screens opened
 * from fixed tab entries. State passes between steps through Hawk and LattePreference keys
 * (already_install, alread_job_lljzb, ShowPolicy, xyjz_already_login), so each test sets or clears
 * the ones it depends on before starting a screen. Timed work runs through TestSupport.idle, and
 * the screen a tap started is fetched with TestSupport.next.
 */
package com.work.jdwork;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.work.jdwork.activity.home.NewJzListActivity;
import com.work.jdwork.activity.home.WanshanJobActivity;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.activity.my.MyJoinActivity;
import com.work.jdwork.activity.notice.NoticeInfoActivity;
import com.work.jdwork.activity.setting.SettingsActivity;
import com.work.jdwork.activity.zhaoren.GuideActivity;
import com.work.jdwork.fragment.FragmentAll;
import com.work.jdwork.fragment.FragmentDiscover;
import com.work.jdwork.fragment.FragmentHome;
import com.work.jdwork.fragment.FragmentHomeNew;
import com.work.jdwork.fragment.FragmentMe;
import com.work.jdwork.fragment.FragmentNotice;
import com.work.library.activity.web.AgentWebActivity;
import com.work.library.storge.LattePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start, profile form, main tabs and the screens reached from the tabs' fixed entries. */
@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {

    @Test
    public void firstStartShowsGuideOnceAndEnterRoutesByProfileFlag() {
        // With nothing stored, MainActivity finishes itself and starts the guide.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        GuideActivity guide = TestSupport.next(first);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The ViewPager is the first child of the banner's content view.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_content)).getChildAt(0);
        // On page 1 the enter button is still hidden; it shows only on page 2, the last.
        pages.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(2); // the swipe to the last page
        assertEquals(View.VISIBLE, enter.getVisibility());
        // alread_job_lljzb is unset, so enter leads to the profile form and closes the guide.
        enter.performClick();
        assertTrue(TestSupport.next(guide) instanceof WanshanJobActivity);
        assertTrue(guide.isFinishing());

        // With the flag at "1", the same button leads to MainActivity instead.
        Hawk.put("alread_job_lljzb", "1");
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        again.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // The enter button recorded the install: the next start shows the tabs, no guide.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is started, so the app stays on the tabs.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void profileFormChecksEachFieldAndSubmitSetsFlag() {
        // "look" skips the form and goes to MainActivity, leaving the flag unset; it is read with
        // a "" default.
        WanshanJobActivity skip = profileForm();
        skip.findViewById(R.id.look).performClick();
        assertTrue(TestSupport.next(skip) instanceof MainActivity);
        assertEquals("", Hawk.get("alread_job_lljzb", ""));

        // profileForm clears already_install again, so the guide route works a second time.
        WanshanJobActivity form = profileForm();
        View submit = form.findViewById(R.id.submit);
        // Each submit fills only what the last toast asked for: name, then phone, then the wheel
        // choice; until the choice is made, nothing is started.
        submit.performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.name)).setText("张三");
        submit.performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.phone)).setText("13800000000");
        submit.performClick();
        assertEquals("请选择信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.choose).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        View education = wheels.findViewById(R.id.xueli_loop);
        // Drags the education wheel up by two rows of 40 dp, for example 80 px at density 1.0;
        // only that wheel moves, so info and year keep their first values.
        drag(education, 2 * 40 * education.getResources().getDisplayMetrics().density);
        // Confirming closes the dialog and copies the three wheel values into the form.
        wheels.findViewById(R.id.sure).performClick();
        assertFalse(wheels.isShowing());
        assertEquals("学生", TestSupport.text(form, R.id.info));
        assertEquals("1964", TestSupport.text(form, R.id.year));
        assertEquals("高中", TestSupport.text(form, R.id.xueli));

        submit.performClick();
        // A complete submit stores "1" as the flag and opens MainActivity.
        assertEquals("1", Hawk.get("alread_job_lljzb"));
        assertTrue(TestSupport.next(form) instanceof MainActivity);
    }

    @Test
    public void eachTabShowsItsFragmentOnly() {
        // With "1" stored, no privacy prompt waits for consent while the tabs are selected.
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
        MainActivity main = TestSupport.startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        Class<?>[] expected = {FragmentHomeNew.class, FragmentHome.class, FragmentAll.class,
                FragmentDiscover.class, FragmentNotice.class, FragmentMe.class};
        assertEquals(expected.length, tabs.getTabCount());
        // Walks the tabs from last to first; each index must hold exactly its expected class, not
        // a subclass.
        for (int i = expected.length - 1; i >= 0; i--) {
            assertSame(expected[i], TestSupport.tab(main, i).getClass());
        }
    }

    @Test
    public void shortcutsOpenTitledListOfPagesRowsAndRefreshGivesFifteen() {
        MainActivity main = TestSupport.startMain();
        // The home tab's "two" shortcut opens the list titled 线上工作 with 10 rows at first.
        TestSupport.tab(main, 0).getView().findViewById(R.id.two).performClick();
        NewJzListActivity list = TestSupport.next(main);
        assertEquals("线上工作", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.fragment_home_list1);
        assertEquals(10, rows.getAdapter().getItemCount());
        // After 500 ms the list is visible; a pull to refresh then makes it 15 rows.
        TestSupport.idle(500);
        assertEquals(View.VISIBLE, rows.getVisibility());
        TestSupport.pull(list.findViewById(R.id.refreshLayout));
        assertEquals(15, rows.getAdapter().getItemCount());

        // Without a "pages" extra the first load also shows 15.
        TestSupport.tab(main, 2).getView().findViewById(R.id.zt1).performClick();
        NewJzListActivity weekend = TestSupport.next(main);
        assertEquals("周末兼职", weekend.getTitle().toString());
        assertEquals(15, ((RecyclerView) weekend.findViewById(R.id.fragment_home_list1)).getAdapter().getItemCount());
    }

    @Test
    public void privacyPromptStaysUntilAgreedAndItsLinksOpenPages() {
        // ShowPolicy is not set here, so selecting the home tab shows the prompt.
        MainActivity main = TestSupport.startMain();
        TestSupport.tab(main, 1);
        Dialog prompt = privacyPrompt();
        assertTrue(prompt.isShowing());
        TextView text = prompt.findViewById(R.id.content);
        // The prompt text must carry exactly two clickable spans, the user agreement and then the
        // privacy policy; each click opens a web screen with its own title and a URL ending in its
        // page name.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私协议"}, urls = {"agreement.html", "policy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            AgentWebActivity page = TestSupport.next(main);
            assertEquals(titles[i], page.getTitle().toString());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith(urls[i]));
        }
        // Cancelling closes the app and leaves ShowPolicy at "".
        prompt.findViewById(R.id.dialog_cancle).performClick();
        assertTrue(main.isFinishing());
        assertEquals("", LattePreference.getCustomAppProfile("ShowPolicy"));

        MainActivity again = TestSupport.startMain();
        TestSupport.tab(again, 1);
        Dialog second = privacyPrompt();
        assertTrue(second.isShowing());
        // Agreeing closes the prompt and stores "1".
        second.findViewById(R.id.dialog_positive).performClick();
        assertFalse(second.isShowing());
        assertEquals("1", LattePreference.getCustomAppProfile("ShowPolicy"));
        // A later start shows no new prompt, so the latest prompt found is still the one that was
        // agreed to.
        TestSupport.tab(TestSupport.startMain(), 1);
        assertSame(second, privacyPrompt());
    }

    @Test
    public void meRecordRowsAreLoginGatedAndShowEmptyState() {
        MainActivity main = TestSupport.startMain();
        View me = TestSupport.tab(main, 5).getView();
        // While logged out, the first record row opens login.
        me.findViewById(R.id.yiluyong).performClick();
        assertTrue(TestSupport.next(main) instanceof LoginActivity);

        Hawk.put("xyjz_already_login", "1");
        int[] rows = {R.id.yiluyong, R.id.yidaogang, R.id.yijiesuan};
        String[] titles = {"已录用", "已到岗", "已结算"};
        // Each row opens MyJoinActivity under its own title; its empty view is hidden at first and
        // must be visible after 1000 ms.
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            MyJoinActivity list = TestSupport.next(main);
            assertEquals(titles[i], list.getTitle().toString());
            View empty = list.findViewById(R.id.nodate);
            assertTrue(empty.getVisibility() != View.VISIBLE);
            TestSupport.idle(1000);
            assertEquals(View.VISIBLE, empty.getVisibility());
        }
    }

    @Test
    public void settingsChecksVersionClearsCacheRatesAndLogsOut() {
        // Logged in, so the settings screen shows its logout row.
        Hawk.put("xyjz_already_login", "1");
        Hawk.put("xyjz_phone", "13800000000");
        MainActivity main = TestSupport.startMain();
        View me = TestSupport.tab(main, 5).getView();
        // The update check on the me tab answers "已是最新版本" after 2000 ms; clearing the cache then
        // shows "0.00M".
        me.findViewById(R.id.gengxin).performClick();
        TestSupport.idle(2000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.qingli).performClick();
        TestSupport.idle(2000);
        assertEquals("0.00M", TestSupport.text(me, R.id.lajinumber));
        // Cleared so that the settings screen's own toasts are the ones read next.
        ShadowToast.reset();

        me.findViewById(R.id.setting).performClick();
        SettingsActivity settings = TestSupport.next(main);
        settings.findViewById(R.id.verson_layout).performClick();
        TestSupport.idle(2000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        TextView cache = settings.findViewById(R.id.lajinumber);
        // Before clearing, the size must read as whole megabytes such as "3.0M"; after clearing it
        // reads "0.00M" with a success toast.
        assertTrue(cache.getText().toString().matches("\\d+\\.0M"));
        settings.findViewById(R.id.qingli).performClick();
        TestSupport.idle(2000);
        assertEquals("0.00M", cache.getText().toString());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // The rate row opens the market page for this package.
        settings.findViewById(R.id.guli).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());

        View logout = settings.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Confirming logout clears every Hawk key, opens LoginActivity and finishes settings.
        TestSupport.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, Hawk.count());
        assertTrue(TestSupport.next(settings) instanceof LoginActivity);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void noticeEntryIsLoginGatedQqNeedsTheAppAndRefreshShowsEmptyState() {
        MainActivity main = TestSupport.startMain();
        View notice = TestSupport.tab(main, 4).getView();
        // While logged out, the notice entry opens login; with the flag set, it opens 平台消息, whose
        // content is visible after 500 ms.
        notice.findViewById(R.id.notice_layout).performClick();
        assertTrue(TestSupport.next(main) instanceof LoginActivity);
        Hawk.put("xyjz_already_login", "1");
        notice.findViewById(R.id.notice_layout).performClick();
        NoticeInfoActivity info = TestSupport.next(main);
        assertEquals("平台消息", info.getTitle().toString());
        TestSupport.idle(500);
        assertEquals(View.VISIBLE, info.findViewById(R.id.content).getVisibility());

        // Without the package installed, the row only shows a toast; once Robolectric's package
        // manager has the package, the row starts an ACTION_VIEW chat intent.
        notice.findViewById(R.id.qq_layout).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        notice.findViewById(R.id.qq_layout).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat"));

        View empty = notice.findViewById(R.id.nodata);
        // A pull hides the empty view while loading, and the view shows again after 1000 ms.
        TestSupport.pull(notice.findViewById(R.id.refreshLayout));
        assertEquals(View.GONE, empty.getVisibility());
        TestSupport.idle(1000);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** The profile form as a first start reaches it: launcher, guide, enter. */
    private static WanshanJobActivity profileForm() {
        // Clearing already_install makes MainActivity treat the start as a first install again.
        LattePreference.addCustomAppProfile("already_install", "");
        GuideActivity guide = TestSupport.next(Robolectric.buildActivity(MainActivity.class).setup().get());
        guide.findViewById(R.id.btn_guide_enter).performClick();
        return TestSupport.next(guide);
    }

    /** The privacy prompt shown last (the home tab also shows progress dialogs). */
    private static Dialog privacyPrompt() {
        // Keeps the last shown dialog that has a dialog_positive button; returns null when there
        // is none.
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.dialog_positive) != null) {
                prompt = d;
            }
        }
        return prompt;
    }

    /** Drags a wheel up by {@code distance} pixels, slowly so it does not fling. */
    private static void drag(View wheel, float distance) {
        // Moves from y 200 up to 200 minus distance on the wheel, through TestSupport.touch.
        TestSupport.touch(wheel, 200, 200 - distance);
    }
}
