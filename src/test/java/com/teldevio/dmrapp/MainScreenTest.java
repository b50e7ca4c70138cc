/*
 * Checks MainActivity after sign-in. It covers the drawer's labels and the screen each entry
 * opens, the header link buttons, and Back, which closes the drawer before popping fragments. It
 * also covers loading the native library, the Dashboard's report counts and greeting, and the
 * Dashboard's tiles and links. Each test signs in from the launcher and uses AppTestBase helpers
 * to open the drawer, tap entries and read the fragment in the content frame. Drawer slides are
 * stepped with settle, because no frames are drawn.
 */
package com.teldevio.dmrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Fragments.Changepwd;
import com.teldevio.dmrapp.Fragments.CreateReport;
import com.teldevio.dmrapp.Fragments.Dashboard;
import com.teldevio.dmrapp.Fragments.Profile;
import com.teldevio.dmrapp.Fragments.ReportsList;
import com.teldevio.dmrapp.Model.MenuModel;
import com.teldevio.dmrapp.Utils.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainScreenTest extends AppTestBase {

    @Test
    public void drawerHoldsTheEntriesAndEachOpensItsScreen() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The header shows the full name of the account that signed in.
        assertEquals("Ravi Patel", text(nav.getHeaderView(0), R.id.txtheader));

        ExpandableListAdapter list = ((ExpandableListView) main.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        List<String> labels = new ArrayList<>();
        // Labels come from MenuModel.menuName, the same field that tapEntry matches on.
        for (int i = 0; i < list.getGroupCount(); i++) labels.add(((MenuModel) list.getGroup(i)).menuName);
        assertEquals("[Dashboard, My Profile, Change Password, Scan Fingerprints, Display Fingerprints, Logout]", labels.toString());

        // Each row gives the drawer label, the expected fragment class and the toolbar title. Scan
        // Fingerprints opens CreateReport, which is titled Create Report.
        Object[][] entries = {{"My Profile", Profile.class, "My Profile"}, {"Change Password", Changepwd.class, "Change Password"},
                {"Scan Fingerprints", CreateReport.class, "Create Report"}, {"Display Fingerprints", ReportsList.class, "Reports List"},
                {"Dashboard", Dashboard.class, "Dashboard"}};
        for (Object[] e : entries) {
            DrawerLayout drawer = openDrawer(main);
            drawerEntry(main, (String) e[0]);
            // settle ends the closing slide that drawerEntry started, so the isDrawerOpen check
            // below reads the final state.
            settle(drawer);
            assertEquals(e[1], screen(main).getClass());
            assertEquals(e[2], text(main.findViewById(R.id.toolbar), R.id.toolbar_title));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // On Dashboard the toolbar button is the drawer toggle, so it is not tapped.
            if (e[1] != Dashboard.class) {
                toolbarButton(main).performClick(); // the up arrow of the inner screens
                assertEquals(Dashboard.class, screen(main).getClass());
            }
        }
    }

    @Test
    public void headerButtonsOpenFacebookAndInstagram() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        // A browser is installed and startActivity checks that something handles the intent.
        installViewer("org.example.browser");
        shadowOf(app).checkActivities(true);

        click(main, R.id.btnfb);
        Intent fb = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals("https://www.facebook.com/Example-Page-000000000000000/", fb.getDataString());

        // No Instagram app: its intent fails and the link opens in any viewer.
        click(main, R.id.btninsta);
        Intent insta = shadowOf(main).getNextStartedActivity();
        assertEquals("https://www.instagram.com/exampleapp/", insta.getDataString());
        // With no package set, the fallback intent goes to whatever views the link, here the
        // installed browser.
        assertNull(insta.getPackage());

        // Once that package can view https links, the button targets it directly.
        installViewer("com.instagram.android");
        click(main, R.id.btninsta);
        insta = shadowOf(main).getNextStartedActivity();
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals("https://www.instagram.com/exampleapp/", insta.getDataString());
    }

    @Test
    public void backClosesTheDrawerFirstThenPopsAScreen() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        openDrawer(main);
        // Picking Dashboard again stacks a second Dashboard over the first, and Back later pops
        // it.
        drawerEntry(main, "Dashboard");
        Dashboard second = (Dashboard) screen(main);

        DrawerLayout drawer = openDrawer(main);
        // With the drawer open, Back only closes it, and the same Dashboard stays shown.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(second, screen(main));

        main.onBackPressed(); // pops to the first Dashboard
        assertTrue(screen(main) instanceof Dashboard && screen(main) != second);
        assertFalse(main.isFinishing());

        main.onBackPressed(); // nothing left to pop: the activity closes
        assertTrue(main.isFinishing());
    }

    @Test
    public void nativeScannerLibraryLoads() throws Exception {
        signIn("9876543210", "ravi@123");
        // loadNativeLibrary reports whether the scanner library loaded, and it must succeed in the
        // test runtime.
        assertTrue(MainActivity.loadNativeLibrary());
    }

    @Test
    public void dashboardCountsReportsOfTodayThisWeekAndThisMonth() throws Exception {
        // One report on each of the last 41 days (at midnight) and one a year ago.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DBHelper db = new DBHelper(app);
        List<String> dates = new ArrayList<>();
        // d = -1 is the row from a year ago, and d = 0 to 40 run from today back 40 days: 42 rows
        // in all.
        for (int d = -1; d <= 40; d++) {
            Calendar c = Calendar.getInstance();
            // Subtracts a year when d < 0, otherwise d days. For example, d = 3 gives three days
            // before today.
            c.add(d < 0 ? Calendar.YEAR : Calendar.DATE, d < 0 ? -1 : -d);
            dates.add(day.format(c.getTime()));
            ContentValues row = new ContentValues();
            row.put("fname", "R" + d);
            // Stored as the same day string as in dates, with midnight appended.
            row.put("dateadded", day.format(c.getTime()) + " 00:00:00");
            // Rows are inserted before sign-in, so the Dashboard counts them on its first load.
            db.getWritableDatabase().insert("reports", null, row);
        }
        Calendar week = Calendar.getInstance();
        // The first day of the week for the default locale, within the current week, is the lower
        // bound for This Week.
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);

        MainActivity main = signIn("9876543210", "ravi@123");
        // Only d = 0 falls on today.
        assertEquals("1 Today", tile(main, R.id.llopencomp));
        assertEquals(since(dates, day.format(week.getTime())) + " This Week", tile(main, R.id.llcompclosed));
        assertEquals(since(dates, day.format(month.getTime())) + " This Month", tile(main, R.id.lltotal));

        assertEquals("Welcome", text(screen(main).getView(), R.id.txtheader));
        idle(1000); // the greeting waits for the Dashboard's one-second poll
        assertEquals("Welcome, Ravi Patel", text(screen(main).getView(), R.id.txtheader));
        assertEquals("Ravi Patel", text(screen(main).getView(), R.id.txtcompname));
    }

    @Test
    public void dashboardTilesBottomNavigationAndMessengerOpenTheirTargets() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        // The three tiles and View Report open ReportsList, Add Report opens CreateReport, and
        // Back returns to Dashboard after each.
        for (int tile : new int[]{R.id.llopencomp, R.id.llcompclosed, R.id.lltotal, R.id.nav_viewreport, R.id.nav_addreport}) {
            click(main, tile);
            assertEquals(tile == R.id.nav_addreport ? CreateReport.class : ReportsList.class, screen(main).getClass());
            main.onBackPressed();
            assertEquals(Dashboard.class, screen(main).getClass());
        }

        click(main, R.id.nav_webreport);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://reports.example/login.php", web.getDataString());

        click(main, R.id.fab_messenger);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://m.me/examplepage", chat.getDataString());
    }

    /** A tile's count and label, e.g. "3 Today". */
    private static String tile(MainActivity main, int id) {
        ViewGroup tile = main.findViewById(id);
        // Child 0 holds the count and child 1 the label.
        return ((TextView) tile.getChildAt(0)).getText() + " " + ((TextView) tile.getChildAt(1)).getText();
    }

    private static long since(List<String> dates, String from) {
        // yyyy-MM-dd strings sort in date order, so compareTo counts days on or after from. With
        // from three days back, d = 0 to 3 match, which gives 4.
        return dates.stream().filter(d -> d.compareTo(from) >= 0).count();
    }

    /** Installs an app whose activity views http(s) links. */
    private void installViewer(String pkg) throws Exception {
        // The component pkg.Viewer gives the package an activity that an intent can resolve to.
        ComponentName viewer = new ComponentName(pkg, pkg + ".Viewer");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only https is matched, which is the scheme of both header links.
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(viewer, filter);
    }
}
