/*
 * Robolectric tests that drive the app's screens and check their lists against the bundled SQLite
 * database, queried through SQLdm, and against the list.json asset. Before each test a server is
 * started through TestSupport and ShowPolicy is stored as "1". Each test starts MainActivity and
 * reaches a screen through tabs, buttons and row clicks. list() lays out a RecyclerView tall
 * enough that its rows are bound before row() reads them. Expected sizes come from count() where
 * possible, so most checks follow the data rather than fixed numbers.
 */
package com.work.jdwork;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists read from the bundled database and list.json, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void setUp() throws Exception {
        // Called before every test, so every screen starts with TestSupport's server running.
        TestSupport.startServer();
        // Stored before any activity starts, so each test begins with this value already present.
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
    }

    /**
     * Covers the home tab: the first job list, the weather text changing after a pull with a new
     * city, category tabs filtering by type, a row opening JobDetailsActivity, the same filter on
     * tab 1 surviving a pull, and the offline pull.
     */
    @Test
    public void homeCategoryTabsFilterJobsAndRowsOpenThatJob() throws Exception {
        MainActivity main = TestSupport.startMain();
        View home = TestSupport.tab(main, 0).getView();
        // Ten rows are expected before any category is chosen.
        assertEquals(10, list(home, R.id.fragment_home_list3).getAdapter().getItemCount());
        TextView weather = home.findViewById(R.id.goldPrice);
        // waitFor polls until the first weather reading appears; the later pull must replace it.
        TestSupport.waitFor(() -> "晴".contentEquals(weather.getText()));
        // The city stored in Hawk is changed before the pull, and the refresh is then expected to
        // show a different weather text.
        Hawk.put("city", "广州");
        // Kept so the test can check that the refresh installs a new adapter instead of reusing
        // this one.
        RecyclerView.Adapter<?> before = list(home, R.id.fragment_home_list3).getAdapter();
        ViewGroup refresh = home.findViewById(R.id.refreshLayout);
        TestSupport.pull(refresh);
        // Child 0 of the refresh layout must be a TextView showing the refreshing text immediately
        // after the pull.
        assertEquals("正在刷新...", ((TextView) refresh.getChildAt(0)).getText().toString());
        TestSupport.waitFor(() -> "雷阵雨".contentEquals(weather.getText()));
        assertEquals("雷阵雨", weather.getText().toString());
        assertNotSame(before, list(home, R.id.fragment_home_list3).getAdapter());
        TestSupport.idle(2000);
        // Two seconds of idle time later the header child is hidden, which marks the refresh as
        // finished.
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
        ((TabLayout) home.findViewById(R.id.tab_collect)).getTabAt(5).select();
        // The list is looked up again after the tab change; its size must equal the number of jz
        // rows with that type.
        RecyclerView rows = list(home, R.id.fragment_home_list3);
        assertEquals(count("select * from jz where type = ?", "司机兼职"), rows.getAdapter().getItemCount());
        // Every row's type is checked, not only the count.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertEquals("司机兼职", TestSupport.text(row(rows, i), R.id.type));
        }
        View row = row(rows, 0);
        row.performClick();
        // The click must have started JobDetailsActivity, whose title, salary and type must match
        // the clicked row.
        Activity details = TestSupport.next(main);
        assertEquals(TestSupport.text(row, R.id.title), TestSupport.text(details, R.id.title));
        assertEquals(TestSupport.text(row, R.id.money), TestSupport.text(details, R.id.salary));
        assertEquals("司机兼职", TestSupport.text(details, R.id.type));

        // The tab at index 1 repeats the category filter, and after a pull the list must still
        // hold only 促销导购 rows, counted from jz.
        View other = TestSupport.tab(main, 1).getView();
        ((TabLayout) other.findViewById(R.id.tab_collect)).getTabAt(2).select();
        assertEquals("促销导购", TestSupport.text(row(list(other, R.id.fragment_home_list3), 0), R.id.type));
        TestSupport.pull(other.findViewById(R.id.refreshLayout));
        TestSupport.idle(1000);
        assertEquals(count("select * from jz where type = ?", "促销导购"), list(other, R.id.fragment_home_list3).getAdapter().getItemCount());

        // Offline, a pull only tells so and closes the progress dialog it opened.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Pulled again after the active network was removed from the shadow ConnectivityManager.
        TestSupport.pull(other.findViewById(R.id.refreshLayout));
        assertEquals("网络无链接,请稍后在试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks the skill list on the home tab and on the skills screen reached from tab 2, and that
     * a details screen shows its image view only when that skill has a non-empty preview.
     */
    @Test
    public void skillListsOpenDetailsWithImageOnlyWhenPreviewSet() {
        MainActivity main = TestSupport.startMain();
        RecyclerView home = list(TestSupport.tab(main, 0).getView(), R.id.fragment_home_list1);
        // The home tab's first list holds 15 rows.
        assertEquals(15, home.getAdapter().getItemCount());
        String title = TestSupport.text(row(home, 0), R.id.title);
        row(home, 0).performClick();
        // The row click must open a details screen with the row's title.
        assertEquals(title, TestSupport.text(TestSupport.next(main), R.id.activity_discover_details_title));

        TestSupport.tab(main, 2).getView().findViewById(R.id.three).performClick();
        Activity skills = TestSupport.next(main);
        assertEquals("兼职技巧", skills.getTitle().toString());
        ViewGroup refresh = skills.findViewById(R.id.refreshLayout);
        TestSupport.pull(refresh);
        // The header child is visible right after the pull and gone after three seconds of idle
        // time.
        assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
        TestSupport.idle(3000);
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
        RecyclerView rows = list(skills, R.id.fragment_home_list1);
        // The skills screen lists every row of the skill table.
        assertEquals(count("select * from skill"), rows.getAdapter().getItemCount());
        Set<Boolean> seen = new HashSet<>();
        // The loop runs until a row with an image and a row without one have both been opened, so
        // the skill table must contain both kinds for it to end; seen is a set, so repeats of one
        // kind do not end the loop.
        for (int i = 0; seen.size() < 2; i++) {
            View row = row(rows, i);
            row.performClick();
            Activity details = TestSupport.next(skills);
            // One second of idle time lets the details screen fill in before its views are read.
            TestSupport.idle(1000);
            assertEquals(View.VISIBLE, details.findViewById(R.id.layout).getVisibility());
            assertEquals(TestSupport.text(row, R.id.title), TestSupport.text(details, R.id.activity_discover_details_title));
            assertEquals(TestSupport.text(row, R.id.desc), TestSupport.text(details, R.id.content));
            assertEquals(TestSupport.text(row, R.id.time), TestSupport.text(details, R.id.time));
            // An image is expected when some skill row with this title has a non-empty preview.
            boolean image = count("select * from skill where preview != '' and title = ?", TestSupport.text(row, R.id.title)) > 0;
            assertEquals(image ? View.VISIBLE : View.GONE, details.findViewById(R.id.icon).getVisibility());
            seen.add(image);
        }
    }

    /**
     * With both Hawk keys set, signing up from job details must succeed, add one baoming row and
     * finish the details screen. The signed-up list opened from tab 5 must then show that job and
     * delete it only after a positive answer.
     */
    @Test
    public void jobDetailsSignUpThenCancelFromMySignUps() {
        // Set before MainActivity starts; signUpNeedsLoginThenProfile runs without them and gets
        // the login path and the WanshanJobActivity path instead.
        Hawk.put("xyjz_already_login", "1");
        Hawk.put("alread_job_lljzb", "1");
        MainActivity main = TestSupport.startMain();
        JobDetailsActivity details = openJobDetails(main);
        RecyclerView tuijian = list(details, R.id.data_list);
        // The recommendation list on the details screen has 15 rows, and row 3 must open another
        // details screen with that row's title.
        assertEquals(15, tuijian.getAdapter().getItemCount());
        View row = row(tuijian, 3);
        row.performClick();
        Activity further = TestSupport.next(details);
        assertEquals(TestSupport.text(row, R.id.title), TestSupport.text(further, R.id.title));

        String title = TestSupport.text(details, R.id.title);
        details.findViewById(R.id.submit).performClick();
        // The toast, the finishing state and the baoming row are checked only after two seconds of
        // idle time.
        TestSupport.idle(2000);
        assertEquals("报名成功！请保持电话通畅~", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // A count of exactly 1 requires baoming to be empty when the test starts.
        assertEquals(1, count("select * from baoming"));

        TestSupport.tab(main, 5).getView().findViewById(R.id.yibaoming).performClick();
        Activity join = TestSupport.next(main);
        TestSupport.idle(1000);
        RecyclerView mine = list(join, R.id.fragment_home_list1);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(title, TestSupport.text(row(mine, 0), R.id.title));
        // With one signed-up row, the no-data view stays hidden.
        assertEquals(View.GONE, join.findViewById(R.id.nodate).getVisibility());
        row(mine, 0).findViewById(R.id.look).performClick();
        // A negative answer to the dialog opened by the look button must leave the row in place.
        TestSupport.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count("select * from baoming"));
        row(mine, 0).findViewById(R.id.look).performClick();
        TestSupport.answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idle(1000);
        // Only the positive answer deletes the row, after which the no-data view appears.
        assertEquals(0, count("select * from baoming"));
        assertEquals(View.VISIBLE, join.findViewById(R.id.nodate).getVisibility());
    }

    /**
     * Without the login key, submit shows the login toast and starts LoginActivity only after a
     * delay. With that key but without the second one, submit opens WanshanJobActivity and
     * finishes the details screen. Neither path writes to baoming.
     */
    @Test
    public void signUpNeedsLoginThenProfile() {
        MainActivity main = TestSupport.startMain();
        JobDetailsActivity details = openJobDetails(main);
        details.findViewById(R.id.submit).performClick();
        assertEquals("登录后报名", ShadowToast.getTextOfLatestToast());
        // Nothing is started at once; LoginActivity appears only after a second of idle time.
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

    /**
     * Search: the recommendation list has 10 rows, and an empty keyword is refused without writing
     * history. A keyword finds exactly the list.json entries whose title contains it, and a result
     * row opens with its title and a numeric id as extras. A keyword with no match shows the
     * no-data notice with 20 rows.
     */
    @Test
    public void searchMatchesTitlesOrShowsNoticeWithTwentyEntries() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.tab(main, 0).getView().findViewById(R.id.search).performClick();
        Activity search = TestSupport.next(main);
        assertEquals(10, list(search, R.id.search_tuijian_list).getAdapter().getItemCount());

        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("select * from history"));

        // Counts matching titles with a regex over the raw asset text: each hit is a "title" field
        // whose value contains the keyword before its closing quote. The \A delimiter makes
        // Scanner return the whole file as one token.
        Matcher titles = Pattern.compile("\"title\":\"[^\"]*家教")
                .matcher(new Scanner(search.getAssets().open("list.json"), "UTF-8").useDelimiter("\\A").next());
        int matches = 0;
        while (titles.find()) {
            matches++;
        }
        RecyclerView found = search(search, "家教");
        assertEquals(View.GONE, search.findViewById(R.id.no_data).getVisibility());
        assertEquals(matches, found.getAdapter().getItemCount());
        // The row count equals matches, so this loop checks every result row.
        for (int i = 0; i < matches; i++) {
            assertTrue(TestSupport.text(row(found, i), R.id.title).contains("家教"));
        }
        row(found, 0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(TestSupport.text(row(found, 0), R.id.title), open.getStringExtra("title"));
        // The id extra must consist of digits only.
        assertTrue(open.getStringExtra("id").matches("\\d+"));

        RecyclerView none = search(search, "不存在的岗位");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
        // With no match the notice appears and the list still holds 20 rows.
        assertEquals(20, none.getAdapter().getItemCount());
    }

    /**
     * Search history: searching one keyword twice stores one row, and a shortcut button fills in
     * and searches a second keyword. A history row re-runs its keyword, and clearing deletes all
     * history only after a positive answer.
     */
    @Test
    public void searchHistoryKeepsOneRowPerKeywordAndClearsAfterConfirm() {
        MainActivity main = TestSupport.startMain();
        TestSupport.tab(main, 0).getView().findViewById(R.id.search).performClick();
        Activity search = TestSupport.next(main);
        search(search, "家教");
        search(search, "家教");
        // The button with id three is expected to put 传单 in the input and search it, which gives
        // the second history row.
        search.findViewById(R.id.three).performClick();
        TestSupport.idle(2000);
        assertEquals("传单", ((EditText) search.findViewById(R.id.input)).getText().toString());
        assertEquals(2, count("select * from history"));
        // The duplicate search of 家教 must not add a second row for it.
        assertEquals(1, count("select * from history where name = ?", "家教"));

        // Emptying the input brings the history section back.
        TestSupport.type(search, R.id.input, "");
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
        RecyclerView history = list(search, R.id.search_history_list);
        assertEquals(2, history.getAdapter().getItemCount());
        String keyword = TestSupport.text(row(history, 0), R.id.title);
        row(history, 0).performClick();
        TestSupport.idle(2000);
        assertEquals(keyword, ((EditText) search.findViewById(R.id.input)).getText().toString());
        // The first result must contain the chosen keyword, which shows that the row click ran a
        // search.
        assertTrue(TestSupport.text(row(list(search, R.id.data_list), 0), R.id.title).contains(keyword));

        search.findViewById(R.id.qk_btn).performClick();
        TestSupport.answer(DialogInterface.BUTTON_NEGATIVE);
        // A negative answer must leave both history rows.
        assertEquals(2, count("select * from history"));
        search.findViewById(R.id.qk_btn).performClick();
        TestSupport.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("select * from history"));
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());
    }

    /**
     * On tab 3 the people list holds one row per people-table entry. A pull shows a progress
     * dialog, closes it within a second and leaves the same set of names. A row click opens that
     * person's screen.
     */
    @Test
    public void peopleRefreshKeepsEveryoneAndRowOpensThatPerson() {
        MainActivity main = TestSupport.startMain();
        View discover = TestSupport.tab(main, 3).getView();
        TestSupport.idle(1000);
        // Titles are compared as a set, so only membership and not order is checked; matching the
        // table count also requires every title to be distinct.
        Set<String> before = names(list(discover, R.id.fragment_home_list1));
        assertEquals(count("select * from people"), before.size());
        TestSupport.pull(discover.findViewById(R.id.refreshLayout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = list(discover, R.id.fragment_home_list1);
        assertEquals(before, names(rows));
        View row = row(rows, 0);
        row.performClick();
        Activity person = TestSupport.next(main);
        // The person screen swaps two fields: the row's title goes to name and the row's name goes
        // to title, while job shows a prefix before the row's type.
        assertEquals(TestSupport.text(row, R.id.title), TestSupport.text(person, R.id.name));
        assertEquals("求职意向：" + TestSupport.text(row, R.id.type), TestSupport.text(person, R.id.job));
        assertEquals(TestSupport.text(row, R.id.name), TestSupport.text(person, R.id.title));
    }

    /** Home shortcut 靠谱兼职 → NewJzListActivity → first row → JobDetailsActivity, checked against the row. */
    private static JobDetailsActivity openJobDetails(MainActivity main) {
        TestSupport.tab(main, 0).getView().findViewById(R.id.one).performClick();
        Activity jobs = TestSupport.next(main);
        View row = row(list(jobs, R.id.fragment_home_list1), 0);
        row.performClick();
        JobDetailsActivity details = TestSupport.next(jobs);
        assertEquals(TestSupport.text(row, R.id.title), TestSupport.text(details, R.id.title));
        assertEquals(TestSupport.text(row, R.id.company), TestSupport.text(details, R.id.company));
        // The contact name must end with 先生, and the other field must read text·type·digits with
        // the row's type in the middle.
        assertTrue(TestSupport.text(details, R.id.name).endsWith("先生"));
        assertTrue(TestSupport.text(details, R.id.other).matches(".+·" + TestSupport.text(row, R.id.type) + "·\\d+"));
        return details;
    }

    /**
     * Types the keyword, presses search and idles two seconds before laying out the results; each
     * call is also one search for history purposes.
     */
    private static RecyclerView search(Activity search, String keyword) {
        TestSupport.type(search, R.id.input, keyword);
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.idle(2000);
        return list(search, R.id.data_list);
    }

    /** The list after a layout pass tall enough to bind every row. */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // findViewHolderForAdapterPosition only finds bound rows, so an exact 1080×50000 layout
        // makes every row that fits in 50000px available to row().
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return list;
    }

    private static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the position was not bound by the layout in list().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(TestSupport.text(row(list, i), R.id.title));
        }
        return names;
    }

    /**
     * Opens the bundled database through SQLdm and returns how many rows the query matches; args
     * fill the ? placeholders in order, and try-with-resources closes the cursor.
     */
    private static int count(String sql, String... args) {
        try (Cursor c = new SQLdm().openDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, args)) {
            return c.getCount();
        }
    }
}
