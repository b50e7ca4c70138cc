/*
 * Robolectric tests of the app's sign-in flow, each driving real activities through helpers
 * inherited from AppTestBase: launching the app, following the activity a screen starts, typing
 * into and clicking views, and waiting for dialogs. Each test checks what reaches the screen and
 * what is left behind. On screen that means field errors, dialog texts and buttons, and which
 * activity opens next. Left behind means the keys in shared preferences and the static fields of
 * Constant. The cases are first sign-in, automatic sign-in from stored credentials, refused stored
 * credentials, no network, a storage permission granted from the settings page after a denial,
 * forgotten password and logout.
 */
package com.teldevio.dmrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.teldevio.dmrapp.Activities.Forgotpwd;
import com.teldevio.dmrapp.Activities.Login;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SignInTest extends AppTestBase {

    /**
     * Reads a key with null as the default, so an assertNull on it means the key was never written
     * or has been removed.
     */
    private String stored(String key) {
        return SharedPreferenceHelper.getSharedPreferenceString(app, key, null);
    }

    /**
     * getError gives null when no error is shown. The CharSequence is turned into a String so that
     * assertEquals can compare it with a literal.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Label of the negative button of whichever dialog dialog() currently returns; the tests
     * expect Retry on each error dialog.
     */
    private static String negativeButton() {
        return dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString();
    }

    @Test
    public void firstStartOpensLoginAndSignsIn() throws Exception {
        Activity login = follow(launch());
        assertTrue(login instanceof Login);

        // With both fields empty only the mobile/email error is checked. The password error is
        // checked only after that field has been filled.
        click(login, R.id.btnlogin);
        assertEquals("This Field is Required", error(login, R.id.edtmobmail));
        type(login, R.id.edtmobmail, "9876543210");
        click(login, R.id.btnlogin);
        assertEquals("This Field is Required", error(login, R.id.edtpwd));

        type(login, R.id.edtpwd, "wrong");
        click(login, R.id.btnlogin);
        // The sign-in answer arrives asynchronously, so the test waits until a dialog exists
        // before reading its message.
        waitFor("the error dialog", () -> dialog() != null);
        assertEquals("Incorrect Login", dialogMessage());
        assertEquals("Retry", negativeButton());
        // A refused sign-in must leave no user name stored, since stored credentials are tried
        // again at the next start.
        assertNull(stored(Constant.SP_KEY_UNAME));

        type(login, R.id.edtpwd, "ravi@123");
        click(login, R.id.btnlogin);
        // The right password opens MainActivity and stores both credentials. The user's profile is
        // expected in Constant's static fields rather than in preferences.
        assertTrue(follow(login) instanceof MainActivity);
        assertEquals("9876543210", stored(Constant.SP_KEY_UNAME));
        assertEquals("ravi@123", stored(Constant.SP_KEY_PWD));
        assertEquals("101", Constant.customerid);
        assertEquals("Ravi Patel", Constant.name);
        assertEquals("ravi@example.com", Constant.email);
        assertEquals("12 Station Road", Constant.address);
        assertEquals("1985-04-12", Constant.bDate);
        assertEquals("futronic", Constant.devicename);
        assertEquals("FS80H-000123", Constant.serialno);
    }

    @Test
    public void nextStartSignsInWithStoredCredentials() throws Exception {
        signIn("anita@example.com", "anita@123");
        // Blanking the name first proves that the later assertion sees a value set by the
        // automatic sign-in, not one left over from signIn.
        Constant.name = "";
        Activity main = follow(launch());
        assertTrue(main instanceof MainActivity);
        assertEquals("Anita Shah", Constant.name);
        assertEquals("mantra", Constant.devicename);
    }

    @Test
    public void startWithRefusedCredentialsOrNoNetwork() throws Exception {
        // Stored credentials that are refused at start must lead to Login and be removed, so the
        // next start does not retry them.
        SharedPreferenceHelper.setSharedPreferenceString(app, Constant.SP_KEY_UNAME, "9876543210");
        SharedPreferenceHelper.setSharedPreferenceString(app, Constant.SP_KEY_PWD, "old");
        assertTrue(follow(launch()) instanceof Login);
        assertNull(stored(Constant.SP_KEY_UNAME));
        assertNull(stored(Constant.SP_KEY_PWD));

        // With no active network the next launch must stop at the No Internet dialog, titled so,
        // with a Retry button.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        waitFor("the No Internet dialog", () -> dialog() != null);
        assertEquals("Please Check your Internet Connection and Try again", dialogMessage());
        assertEquals("No Internet", String.valueOf(shadowOf(dialog()).getTitle()));
        assertEquals("Retry", negativeButton());
    }

    @Test
    public void permissionGrantedInSettingsAfterDenialStartsTheApp() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch();
        // The request is taken from the shadow so that the denial can be delivered with the same
        // request code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Clearing the queue makes the next started activity read below the settings intent rather
        // than an earlier one.
        shadowOf(splash).clearNextStartedActivities(); // the permission prompt
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // GRANT
        idle(10);
        // receiveResult needs the intent that was started for a result in order to route the
        // answer back to the splash screen.
        Intent settings = shadowOf(splash).getNextStartedActivity(); // the app's settings page
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // RESULT_CANCELED is what comes back from the settings page, so the splash screen has to
        // check the permission itself before opening Login.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null); // back from the settings
        assertTrue(follow(splash) instanceof Login);
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownUsers() throws Exception {
        Activity login = follow(launch());
        click(login, R.id.txtforgotpwd);
        Activity forgot = follow(login);
        assertTrue(forgot instanceof Forgotpwd);

        click(forgot, R.id.btnsubmit);
        assertEquals("This Field is Required", error(forgot, R.id.edtname));

        type(forgot, R.id.edtname, "nobody@example.com");
        click(forgot, R.id.btnsubmit);
        waitFor("the error dialog", () -> dialog() != null);
        assertEquals("No user found with this mobile number or email", dialogMessage());
        assertEquals("Retry", negativeButton());

        type(forgot, R.id.edtname, "ravi@example.com");
        click(forgot, R.id.btnsubmit);
        // The earlier error dialog is still what dialog() returns until the new one replaces it,
        // so waiting for a non-null dialog would pass at once.
        waitFor("the answer", () -> dialogMessage().startsWith("Your password"));
        assertEquals("Your password has been sent to your email ravi@example.com", dialogMessage());
        // Pressing the positive button of the answer dialog must close the screen; idle lets that
        // work run before isFinishing is checked.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void logoutClearsCredentialsAndOpensLogin() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        drawerEntry(main, "Logout");
        assertTrue(follow(main) instanceof Login);
        // Each key is passed as the failure message so that a failing run names the key that
        // survived logout.
        for (String key : new String[]{Constant.SP_KEY_UNAME, Constant.SP_KEY_PWD, Constant.SP_KEY_UID, Constant.SP_KEY_COOKIE}) {
            assertNull(key, stored(key));
        }
        // A fresh launch landing on Login shows that no credentials remain for an automatic
        // sign-in.
        assertTrue(follow(launch()) instanceof Login);
    }
}
