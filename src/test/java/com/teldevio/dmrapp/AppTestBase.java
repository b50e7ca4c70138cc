package com.teldevio.dmrapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Model.MenuModel;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.webservice.StubWebService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its start does: the stub web service on loopback, Constant.website pointed at
 * it, the storage permission granted, and screens followed from the launcher activity (Splash).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubWebService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        service = new StubWebService().start();
        Constant.website = service.getBaseUrl();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Glide's threads outlive the test: shutting them down here keeps a late image load from
     * reaching a view of this test while the next one sets up.
     */
    @After
    public void stopService() {
        service.stop();
        Glide.tearDown();
    }

    /** Lets the main looper run for ms, with a short pause for the network threads. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles until the condition holds (network answers arrive on the main looper), 10 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            idle(10);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Launches the manifest's launcher activity. */
    protected Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the activity to start another one, and starts that one. */
    protected static Activity follow(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    /** From the start: Splash opens Login, the user signs in, and the main screen opens. */
    protected MainActivity signIn(String user, String password) throws Exception {
        Activity login = follow(launch());
        type(login, R.id.edtmobmail, user);
        type(login, R.id.edtpwd, password);
        click(login, R.id.btnlogin);
        return (MainActivity) follow(login);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle(10);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The newest dialog (the app's dialogs are android.app.AlertDialogs), or null. */
    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        AlertDialog d = dialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Taps the drawer entry with this label, opening the drawer first as a user does (the entries
     * end with MainActivity.onBackPressed(), which closes an open drawer but finishes the activity
     * otherwise). The closing slide only runs while drawing, which Robolectric does not do: it is
     * ended here.
     */
    protected static void drawerEntry(MainActivity main, String label) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) drawer.openDrawer(GravityCompat.START, false);
        tapEntry(main, label);
        drawer.closeDrawer(GravityCompat.START, false);
        idle(10);
    }

    private static void tapEntry(MainActivity main, String label) {
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (((MenuModel) list.getExpandableListAdapter().getGroup(i)).menuName.equals(label)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                idle(100);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + label);
    }

    /** The fragment shown in MainActivity's content frame. */
    protected static Fragment screen(FragmentActivity main) {
        idle(100);
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static List<Fragment> fragments(FragmentActivity main) {
        return main.getSupportFragmentManager().getFragments();
    }

    /** The toolbar's navigation button: the drawer toggle on Dashboard, the up arrow (Back) elsewhere. */
    protected static View toolbarButton(MainActivity main) {
        Toolbar bar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) return bar.getChildAt(i);
        }
        throw new AssertionError("no toolbar button");
    }

    /** Steps the drawer's slide to its end, as drawn frames would (Robolectric draws none). */
    protected static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /**
     * Opens the drawer with the toolbar button, as a user does before tapping an entry (an entry
     * tapped with the drawer closed has its own Back pop the screen it just opened).
     */
    protected static DrawerLayout openDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        settle(drawer); // a slide still under way (e.g. closing after an entry) ends first
        toolbarButton(main).performClick();
        settle(drawer);
        assertTrue("drawer open", drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }
}
