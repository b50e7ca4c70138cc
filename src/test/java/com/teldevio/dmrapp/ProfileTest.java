/*
 * Tests the profile and password screens of MainActivity end to end, using the helpers it inherits
 * from AppTestBase. Each test signs in and opens a screen through the drawer or the toolbar menu.
 * It then fills EditText fields and clicks submit, and checks what the screen, the static fields
 * of Constant and the stored shared preferences hold afterwards. The private helpers assert the
 * fragment type before they return its view, so a wrong navigation fails inside the helper rather
 * than at a later lookup. Submits that end on another screen or a dialog are awaited with waitFor,
 * while the password field checks only idle the looper briefly.
 */
package com.teldevio.dmrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.teldevio.dmrapp.Activities.Login;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Fragments.Changepwd;
import com.teldevio.dmrapp.Fragments.Editprofile;
import com.teldevio.dmrapp.Fragments.Profile;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends AppTestBase {

    /**
     * Replaces the text of the EditText with this id under the given root; a ClassCastException
     * follows if the id belongs to another widget type.
     */
    private static void set(View f, int id, String value) {
        ((EditText) f.findViewById(id)).setText(value);
    }

    /**
     * Returns the error set on the EditText, or null when none is shown, so assertEquals can
     * compare it directly with an expected message.
     */
    private static String error(View f, int id) {
        CharSequence e = ((EditText) f.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Opens My Profile from the drawer and returns the Profile fragment's root view.
     */
    private static View profile(MainActivity main) {
        drawerEntry(main, "My Profile");
        assertTrue(screen(main) instanceof Profile);
        return screen(main).getView();
    }

    /** Taps Profile's Edit item in the toolbar. */
    private static Fragment editProfile(MainActivity main) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_edtprofile, 0);
        // Nothing waits here: the menu action is expected to have switched the screen to
        // Editprofile before it returns.
        Fragment edit = screen(main);
        assertTrue(edit instanceof Editprofile);
        return edit;
    }

    /**
     * Opens Change Password from the drawer and asserts that Changepwd is the current screen.
     */
    private static Fragment changePassword(MainActivity main) {
        drawerEntry(main, "Change Password");
        Fragment f = screen(main);
        assertTrue(f instanceof Changepwd);
        return f;
    }

    @Test
    public void editedProfileShowsOnProfileAndNextStart() throws Exception {
        // Signs in and checks each field that Profile shows for this account before anything is
        // edited.
        MainActivity main = signIn("9876543210", "ravi@123");
        View profile = profile(main);
        assertEquals("Ravi Patel", text(profile, R.id.name));
        assertEquals("9876543210", text(profile, R.id.txtMob));
        assertEquals("ravi@example.com", text(profile, R.id.txtemail));
        assertEquals("12 Station Road", text(profile, R.id.txtgaam));
        assertEquals("1985-04-12", text(profile, R.id.txtshakh));

        View edit = editProfile(main).getView();
        // The form is prefilled from the account; the middle name, which Profile does not show, is
        // checked and left unchanged.
        assertEquals("Kumar", text(edit, R.id.edtmname));
        set(edit, R.id.edtfname, "Ravindra");
        set(edit, R.id.edtemail, "ravindra@example.com");
        set(edit, R.id.edtaddress, "3 Lake View");
        // The return to Profile happens asynchronously, hence the waitFor. The name line then
        // joins the new first name with the unchanged last name: Ravindra plus Patel.
        edit.findViewById(R.id.btnsubmit).performClick();
        waitFor("Profile again", () -> screen(main) instanceof Profile);
        profile = screen(main).getView();
        assertEquals("Ravindra Patel", text(profile, R.id.name));
        assertEquals("ravindra@example.com", text(profile, R.id.txtemail));
        assertEquals("3 Lake View", text(profile, R.id.txtgaam));

        // Blanking the cached name before the relaunch means the Ravindra Patel shown afterwards
        // cannot come from a leftover value in Constant.name; the address is checked as well.
        Constant.name = "";
        MainActivity again = (MainActivity) follow(launch());
        assertEquals("Ravindra Patel", text(profile(again), R.id.name));
        assertEquals("3 Lake View", Constant.address);
    }

    @Test
    public void editProfileRequiresFieldsAndShowsServiceErrors() throws Exception {
        // The second account, whose stored last name is Shah.
        MainActivity main = signIn("9123456780", "anita@123");
        profile(main);
        View f = editProfile(main).getView();
        set(f, R.id.edtlname, "");
        // An empty last name is rejected on the form itself: the field shows the required message
        // and Constant.lname keeps Shah.
        f.findViewById(R.id.btnsubmit).performClick();
        assertEquals("This Field is Required", error(f, R.id.edtlname));
        assertEquals("Shah", Constant.lname);

        set(f, R.id.edtlname, "Mehta");
        // With customerid set to 999, the submit is expected to end in a dialog titled Error. The
        // form stays open and Constant.lname is still Shah.
        Constant.customerid = "999";
        f.findViewById(R.id.btnsubmit).performClick();
        waitFor("the error dialog", () -> "Error".equals(String.valueOf(shadowOf(dialog()).getTitle())));
        assertTrue(screen(main) instanceof Editprofile);
        assertEquals("Shah", Constant.lname);

        // customerid is restored before the dialog's negative button is pressed, because the test
        // expects that button to resend the form; this time it succeeds and Profile shows Anita
        // Mehta.
        Constant.customerid = "102";
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("Profile again", () -> screen(main) instanceof Profile);
        assertEquals("Anita Mehta", text(screen(main).getView(), R.id.name));
    }

    @Test
    public void changePasswordChecksItsFields() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        View f = changePassword(main).getView();
        int old = R.id.edtoldpwd, new1 = R.id.edtnewpwd, new2 = R.id.edtnewpwd2;
        // Each row holds old, new and confirm values, then the field expected to carry the error,
        // then its message. The first row leaves all three empty and expects the error on the new
        // password field, so the new password is checked before the old one.
        Object[][] cases = {
                {"", "", "", new1, "This Field is Required"},
                {"", "new@1", "", new2, "This Field is Required"},
                {"", "new@1", "new@1", old, "This Field is Required"},
                {"wrong", "new@1", "new@1", old, "Old Password is Incorrect"},
                {"ravi@123", "new@1", "new@2", new2, "New Passwords do not match"},
                {"ravi@123", "ravi@123", "ravi@123", new2, "New Password and Old Password Cannot be Same"}};
        for (Object[] c : cases) {
            int i = 0;
            // Errors left by the previous row are cleared on all three fields, so the assertion
            // sees only what this click set.
            for (int id : new int[]{old, new1, new2}) {
                set(f, id, (String) c[i++]);
                ((EditText) f.findViewById(id)).setError(null);
            }
            f.findViewById(R.id.btnsubmitpwd).performClick();
            // A short idle is enough here, because no screen change or dialog is awaited.
            idle(100);
            assertEquals(c[4], error(f, (Integer) c[3]));
        }
        // None of the rejected attempts leaves the screen or changes the password saved under
        // SP_KEY_PWD.
        assertTrue(screen(main) instanceof Changepwd);
        assertEquals("ravi@123", SharedPreferenceHelper.getSharedPreferenceString(main, Constant.SP_KEY_PWD, null));
    }

    @Test
    public void changedPasswordSignsInOnNextStartAndOldOneFails() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        View f = changePassword(main).getView();
        set(f, R.id.edtoldpwd, "ravi@123");
        set(f, R.id.edtnewpwd, "ravi@456");
        set(f, R.id.edtnewpwd2, "ravi@456");
        f.findViewById(R.id.btnsubmitpwd).performClick();
        waitFor("the confirmation", () -> "Changed Password Successfully".equals(dialogMessage()));
        // Once the confirmation is shown, the new password is stored in preferences.
        assertEquals("ravi@456", SharedPreferenceHelper.getSharedPreferenceString(main, Constant.SP_KEY_PWD, null));

        // A fresh launch goes straight to MainActivity with the stored credentials. After logout,
        // signing in with the old password must end in Incorrect Login.
        MainActivity again = (MainActivity) follow(launch());
        drawerEntry(again, "Logout");
        Activity login = follow(again);
        assertTrue(login instanceof Login);
        type(login, R.id.edtmobmail, "9876543210");
        type(login, R.id.edtpwd, "ravi@123");
        click(login, R.id.btnlogin);
        waitFor("the error dialog", () -> "Incorrect Login".equals(dialogMessage()));
    }

    @Test
    public void changePasswordScreenSurvivesATurn() throws Exception {
        // The test has no assertion: it passes as long as re-creating the activity with Changepwd
        // on screen does not throw.
        signIn("9876543210", "ravi@123");
        // A separate controller drives this MainActivity through its lifecycle, so the test can
        // call recreate on it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        changePassword(c.get());
        c.recreate(); // the turn re-creates Changepwd from the saved state
    }
}
