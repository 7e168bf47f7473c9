package com.work.jdwork;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.work.jdwork.activity.home.JobDetailsActivity;
import com.work.jdwork.activity.home.WanshanJobActivity;
import com.work.jdwork.activity.login.LoginActivity;
import com.work.jdwork.utils.SQLdm;
import com.work.library.storge.LattePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 8, 11-14 and 25: the lists read from the bundled database and list.json, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
    }

    @Test
    public void homeCategoryTabsFilterJobsAndRowsOpenThatJob() {
        MainActivity main = TestSupport.startMain();
        View home = tab(main, 0);
        assertEquals(10, list(home, R.id.fragment_home_list3).getAdapter().getItemCount());
        ((TabLayout) home.findViewById(R.id.tab_collect)).getTabAt(5).select();
        RecyclerView rows = list(home, R.id.fragment_home_list3);
        assertEquals(count("select * from jz where type = ?", "司机兼职"), rows.getAdapter().getItemCount());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertEquals("司机兼职", text(row(rows, i), R.id.type));
        }
        View row = row(rows, 0);
        row.performClick();
        Activity details = TestSupport.next(main);
        assertEquals(text(row, R.id.title), text(details, R.id.title));
        assertEquals(text(row, R.id.money), text(details, R.id.salary));
        assertEquals("司机兼职", text(details, R.id.type));

        View other = tab(main, 1);
        ((TabLayout) other.findViewById(R.id.tab_collect)).getTabAt(2).select();
        assertEquals("促销导购", text(row(list(other, R.id.fragment_home_list3), 0), R.id.type));
        pull(other.findViewById(R.id.refreshLayout));
        TestSupport.idle(1000);
        assertEquals(10, list(other, R.id.fragment_home_list3).getAdapter().getItemCount());
    }

    @Test
    public void skillListsOpenDetailsWithImageOnlyWhenPreviewSet() {
        MainActivity main = TestSupport.startMain();
        RecyclerView home = list(tab(main, 0), R.id.fragment_home_list1);
        assertEquals(15, home.getAdapter().getItemCount());
        String title = text(row(home, 0), R.id.title);
        row(home, 0).performClick();
        assertEquals(title, text(TestSupport.next(main), R.id.activity_discover_details_title));

        tab(main, 2).findViewById(R.id.three).performClick();
        Activity skills = TestSupport.next(main);
        assertEquals("兼职技巧", skills.getTitle().toString());
        RecyclerView rows = list(skills, R.id.fragment_home_list1);
        assertEquals(count("select * from skill"), rows.getAdapter().getItemCount());
        Set<Boolean> seen = new HashSet<>();
        for (int i = 0; seen.size() < 2; i++) {
            View row = row(rows, i);
            row.performClick();
            Activity details = TestSupport.next(skills);
            TestSupport.idle(1000);
            assertEquals(View.VISIBLE, details.findViewById(R.id.layout).getVisibility());
            assertEquals(text(row, R.id.title), text(details, R.id.activity_discover_details_title));
            assertEquals(text(row, R.id.desc), text(details, R.id.content));
            assertEquals(text(row, R.id.time), text(details, R.id.time));
            boolean image = count("select * from skill where preview != '' and title = ?", text(row, R.id.title)) > 0;
            assertEquals(image ? View.VISIBLE : View.GONE, details.findViewById(R.id.icon).getVisibility());
            seen.add(image);
        }
    }

    @Test
    public void jobDetailsSignUpThenCancelFromMySignUps() {
        Hawk.put("xyjz_already_login", "1");
        Hawk.put("alread_job_lljzb", "1");
        MainActivity main = TestSupport.startMain();
        JobDetailsActivity details = openJobDetails(main);
        RecyclerView tuijian = list(details, R.id.data_list);
        assertEquals(15, tuijian.getAdapter().getItemCount());
        View row = row(tuijian, 3);
        row.performClick();
        Activity further = TestSupport.next(details);
        assertEquals(text(row, R.id.title), text(further, R.id.title));

        String title = text(details, R.id.title);
        details.findViewById(R.id.submit).performClick();
        TestSupport.idle(2000);
        assertEquals("报名成功！请保持电话通畅~", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertEquals(1, count("select * from baoming"));

        tab(main, 5).findViewById(R.id.yibaoming).performClick();
        Activity join = TestSupport.next(main);
        TestSupport.idle(1000);
        RecyclerView mine = list(join, R.id.fragment_home_list1);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(title, text(row(mine, 0), R.id.title));
        assertEquals(View.GONE, join.findViewById(R.id.nodate).getVisibility());
        row(mine, 0).findViewById(R.id.look).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count("select * from baoming"));
        row(mine, 0).findViewById(R.id.look).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idle(1000);
        assertEquals(0, count("select * from baoming"));
        assertEquals(View.VISIBLE, join.findViewById(R.id.nodate).getVisibility());
    }

    @Test
    public void signUpNeedsLoginThenProfile() {
        MainActivity main = TestSupport.startMain();
        JobDetailsActivity details = openJobDetails(main);
        details.findViewById(R.id.submit).performClick();
        assertEquals("登录后报名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
        TestSupport.idle(1000);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        Hawk.put("xyjz_already_login", "1");
        details.findViewById(R.id.submit).performClick();
        assertEquals(WanshanJobActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
        TestSupport.idle(2000);
        assertEquals(0, count("select * from baoming"));
    }

    @Test
    public void searchMatchesTitlesOrShowsNoticeWithTwentyEntries() throws Exception {
        MainActivity main = TestSupport.startMain();
        tab(main, 0).findViewById(R.id.search).performClick();
        Activity search = TestSupport.next(main);
        assertEquals(10, list(search, R.id.search_tuijian_list).getAdapter().getItemCount());

        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("select * from history"));

        Matcher titles = Pattern.compile("\"title\":\"[^\"]*家教")
                .matcher(new Scanner(search.getAssets().open("list.json"), "UTF-8").useDelimiter("\\A").next());
        int matches = 0;
        while (titles.find()) {
            matches++;
        }
        RecyclerView found = search(search, "家教");
        assertEquals(View.GONE, search.findViewById(R.id.no_data).getVisibility());
        assertEquals(matches, found.getAdapter().getItemCount());
        for (int i = 0; i < matches; i++) {
            assertTrue(text(row(found, i), R.id.title).contains("家教"));
        }
        row(found, 0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(text(row(found, 0), R.id.title), open.getStringExtra("title"));
        assertTrue(open.getStringExtra("id").matches("\\d+"));

        RecyclerView none = search(search, "不存在的岗位");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
        assertEquals(20, none.getAdapter().getItemCount());
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeywordAndClearsAfterConfirm() {
        MainActivity main = TestSupport.startMain();
        tab(main, 0).findViewById(R.id.search).performClick();
        Activity search = TestSupport.next(main);
        search(search, "家教");
        search(search, "家教");
        search.findViewById(R.id.three).performClick();
        TestSupport.idle(2000);
        assertEquals("传单", ((EditText) search.findViewById(R.id.input)).getText().toString());
        assertEquals(2, count("select * from history"));
        assertEquals(1, count("select * from history where name = ?", "家教"));

        ((EditText) search.findViewById(R.id.input)).setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
        RecyclerView history = list(search, R.id.search_history_list);
        assertEquals(2, history.getAdapter().getItemCount());
        String keyword = text(row(history, 0), R.id.title);
        row(history, 0).performClick();
        TestSupport.idle(2000);
        assertEquals(keyword, ((EditText) search.findViewById(R.id.input)).getText().toString());
        assertTrue(text(row(list(search, R.id.data_list), 0), R.id.title).contains(keyword));

        search.findViewById(R.id.qk_btn).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, count("select * from history"));
        search.findViewById(R.id.qk_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("select * from history"));
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void peopleRefreshKeepsEveryoneAndRowOpensThatPerson() {
        MainActivity main = TestSupport.startMain();
        View discover = tab(main, 3);
        TestSupport.idle(1000);
        Set<String> before = names(list(discover, R.id.fragment_home_list1));
        assertEquals(count("select * from people"), before.size());
        pull(discover.findViewById(R.id.refreshLayout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = list(discover, R.id.fragment_home_list1);
        assertEquals(before, names(rows));
        View row = row(rows, 0);
        row.performClick();
        Activity person = TestSupport.next(main);
        assertEquals(text(row, R.id.title), text(person, R.id.name));
        assertEquals("求职意向：" + text(row, R.id.type), text(person, R.id.job));
        assertEquals(text(row, R.id.name), text(person, R.id.title));
    }

    /** Home shortcut 靠谱兼职 → NewJzListActivity → first row → JobDetailsActivity, checked against the row. */
    private static JobDetailsActivity openJobDetails(MainActivity main) {
        tab(main, 0).findViewById(R.id.one).performClick();
        Activity jobs = TestSupport.next(main);
        View row = row(list(jobs, R.id.fragment_home_list1), 0);
        row.performClick();
        JobDetailsActivity details = TestSupport.next(jobs);
        assertEquals(text(row, R.id.title), text(details, R.id.title));
        assertEquals(text(row, R.id.company), text(details, R.id.company));
        assertTrue(text(details, R.id.name).endsWith("先生"));
        assertTrue(text(details, R.id.other).matches(".+·" + text(row, R.id.type) + "·\\d+"));
        return details;
    }

    /** Taps a button of the confirm dialog shown last; the dialog hands the tap on through the looper. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.idle(0);
    }

    private static RecyclerView search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.input)).setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.idle(2000);
        return list(search, R.id.data_list);
    }

    private static View tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(index).select();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The list after a layout pass tall enough to bind every row. */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return list;
    }

    private static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.title));
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int count(String sql, String... args) {
        try (Cursor c = new SQLdm().openDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /** A finger pulls the refresh layout's content down well past the header and lets go. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 1000, 1000};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, ys[i], 0));
        }
    }
}
