/*
 * Covers the report workflow through MainActivity. It creates and edits reports on the
 * CreateReport form, lists and filters them in ReportsList, and shows one in DisplayReport with
 * its print rows and its grids. It also writes notes in GalleryView, opens a print in Imageviewer
 * and exports a zip through a share chooser. Results are checked on screen, in the DBHelper tables
 * and in the files under the app's external files directory. Prints are never captured: print
 * writes a small PNG at Reports/folder/Fingerprints/slot.jpg, and the photo chooser is answered
 * with a file made the same way.
 */
package com.teldevio.dmrapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.teldevio.dmrapp.Activities.Imageviewer;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.FPUtils.FtrScanDemoUsbHostActivity;
import com.teldevio.dmrapp.Fragments.CreateReport;
import com.teldevio.dmrapp.Fragments.Dashboard;
import com.teldevio.dmrapp.Fragments.DisplayReport;
import com.teldevio.dmrapp.Fragments.GalleryView;
import com.teldevio.dmrapp.Fragments.ReportsList;
import com.teldevio.dmrapp.Utils.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The reports jobs: new and edit form, list and filter, display, notes, full-screen print, export. */
public class ReportsTest extends AppTestBase {

    /** Signs in as the futronic user and saves two reports with Dashboard's add button. */
    private MainActivity signInWithTwoReports() throws Exception {
        // Signs in before the loop saves the reports.
        MainActivity main = signIn("9876543210", "ravi@123");
        // Asha has an empty middle name, so her list name is Asha Rao; Vikram's name uses all
        // three parts.
        for (String[] r : new String[][]{{"Asha", "", "Rao", "Hill School"}, {"Vikram", "Kumar", "Singh", "Lake School"}}) {
            click(main, R.id.nav_addreport);
            fill(main, r[0], r[1], r[2], r[3]);
            click(main, R.id.btnsubmit);
            // Each submit must start the capture activity. Reading the intent here consumes it, so
            // later getNextStartedActivity calls see only newer intents.
            assertNotNull(shadowOf(main).getNextStartedActivity());
        }
        return main;
    }

    /** Fills the open form: names, school, contact, birth date 07-05-2010 and a photo; returns the photo picked. */
    private File fill(MainActivity main, String f, String m, String l, String school) throws Exception {
        assertTrue(screen(main) instanceof CreateReport);
        type(main, R.id.edtfname, f);
        type(main, R.id.edtmname, m);
        type(main, R.id.edtlname, l);
        type(main, R.id.edtschool, school);
        type(main, R.id.edtcontact, "9000000001");
        click(main, R.id.edtbdate);
        // DatePickerDialog months are zero-based, so updateDate(2010, 4, 7) is 7 May 2010. The
        // form shows it as 07-05-2010 and the table stores 2010-05-07.
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(2010, 4, 7);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);

        // The upload icon starts a chooser for a result. The test answers with a file URI to a
        // generated PNG named after the first name.
        click(main, R.id.imgupload);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = write(new File(app.getCacheDir(), f + ".png"));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return picked;
    }

    /**
     * Writes a 4 by 4 PNG to the file, creating its parent folders, and returns the file. The
     * content is a real image, so views can decode it and tests can compare it byte for byte.
     */
    private File write(File file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /**
     * Creates a print image for a slot such as l1_left inside a report folder such as AshaRao, the
     * joined name parts.
     */
    private File print(String folder, String slot) throws Exception {
        return write(new File(app.getExternalFilesDir(null), "Reports/" + folder + "/Fingerprints/" + slot + ".jpg"));
    }

    /** The names the report list shows, top to bottom. */
    private static List<String> names(Activity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) main.findViewById(R.id.rcvreports)).getAdapter().getItemCount(); i++) {
            names.add(text(cell(main, R.id.rcvreports, i), R.id.txtname));
        }
        return names;
    }

    /**
     * Idles 100 ms so the RecyclerView can bind its rows, then returns the row view at that
     * adapter position.
     */
    private static View cell(Activity main, int list, int position) {
        idle(100);
        return ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the list's filter dialog with these values (dates null: none picked). */
    private static List<String> filter(MainActivity main, String name, String school, Calendar from, Calendar to) {
        // The filter dialog is taken as the latest dialog shown after the menu click.
        shadowOf(main).clickMenuItem(R.id.item_filter);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtnamefilter)).setText(name);
        ((EditText) d.findViewById(R.id.edtschool)).setText(school);
        // Both dates are set, or neither; to is read only when from is given.
        if (from != null) {
            pickDate(d.findViewById(R.id.edtstartdate), from);
            pickDate(d.findViewById(R.id.edtenddate), to);
        }
        // Submitting applies the filter, and the list is read back straight away.
        d.findViewById(R.id.btnsubmit).performClick();
        return names(main);
    }

    /**
     * Clicking a date field opens a dialog. Its DatePicker is found by walking the dialog's view
     * tree, set to the given day, and then confirmed.
     */
    private static void pickDate(View field, Calendar day) {
        field.performClick();
        AlertDialog picker = dialog();
        find(picker.getWindow().getDecorView())
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /**
     * Depth-first search for the first DatePicker in a view tree; it returns null when there is
     * none. For a view that is not a ViewGroup, the instanceof test ends the loop at once.
     */
    private static DatePicker find(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker p = find(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /**
     * The current time moved back n days, keeping the time of day; daysAgo(0) is now.
     */
    private static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        return c;
    }

    /** Opens the report list from the drawer, then the row with this name. */
    private static DisplayReport display(MainActivity main, String name) {
        drawerEntry(main, "Display Fingerprints");
        // The row index is looked up by exact name in the list's display order.
        cell(main, R.id.rcvreports, names(main).indexOf(name)).performClick();
        return (DisplayReport) screen(main);
    }

    /** The image of a print in DisplayReport's rows (row 0 = L1; in a row: label, left, center, right). */
    private static ImageView rowPrint(DisplayReport d, int row, int side) {
        return (ImageView) ((LinearLayout) ((LinearLayout) d.getView().findViewById(R.id.llfingerprints)).getChildAt(row)).getChildAt(1 + side);
    }

    /**
     * Reads a note grid cell's text, which the tests expect to be the note, a dash and the slot,
     * such as Healed -l1.
     */
    private static String noteCell(Activity main, int position) {
        return text(cell(main, R.id.rcnotegrid, position), R.id.txtfpname);
    }

    @Test
    public void createReportWithPhotoFromTheDrawer() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        drawerEntry(main, "Scan Fingerprints");
        // This time the form is opened from the drawer rather than the add button.
        File picked = fill(main, "Asha", "Devi", "Rao", "Hill School");
        type(main, R.id.edtcity, "Pune");
        click(main, R.id.rbfemale);
        assertEquals("07-05-2010", text(main.findViewById(android.R.id.content), R.id.edtbdate));
        click(main, R.id.btnsubmit);

        // Submit starts the USB fingerprint capture activity. Its extras carry the joined name
        // AshaDeviRao and the new row id as a string, which is used to read the row back.
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(FtrScanDemoUsbHostActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("AshaDeviRao", capture.getStringExtra("username"));
        Cursor c = new DBHelper(app).getData(Integer.parseInt(capture.getStringExtra("reportid")));
        assertTrue(c.moveToFirst());
        assertEquals("Pune", c.getString(c.getColumnIndex("city")));
        assertEquals("2010-05-07", c.getString(c.getColumnIndex("bdate")));
        assertEquals("Female", c.getString(c.getColumnIndex("gender")));
        assertEquals("", c.getString(c.getColumnIndex("email")));
        // The photo is expected to be copied under the external files directory with identical
        // bytes, rather than kept at its picked location.
        File photo = new File(c.getString(c.getColumnIndex("image")));
        assertTrue(photo.getPath().startsWith(app.getExternalFilesDir(null).getPath()));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(photo.toPath()));
        // Once the capture activity has started, the main screen is back on Dashboard.
        assertTrue(screen(main) instanceof Dashboard);
    }

    @Test
    public void firstAndLastNameAreRequired() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        click(main, R.id.nav_addreport);
        type(main, R.id.edtlname, "Rao");
        // With only the last name filled, the first name field shows the txt_reqfield string.
        click(main, R.id.btnsubmit);
        assertEquals(main.getString(R.string.txt_reqfield), ((EditText) main.findViewById(R.id.edtfname)).getError().toString());
        type(main, R.id.edtfname, "Asha");
        // Emptying the last name blocks the submit as well.
        type(main, R.id.edtlname, "");
        click(main, R.id.btnsubmit);
        assertNotNull(((EditText) main.findViewById(R.id.edtlname)).getError());

        // Neither click started the capture activity or saved a row, and the form stays open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(screen(main) instanceof CreateReport);
        assertTrue(new DBHelper(app).getAllCotacts().isEmpty());
    }

    @Test
    public void listAndFilterReports() throws Exception {
        MainActivity main = signInWithTwoReports();
        // Asha's dateadded is moved 10 days back, in the yyyy-MM-dd HH:mm:ss form the table uses,
        // so the date filters can tell the two reports apart.
        new DBHelper(app).getWritableDatabase().execSQL("update reports set dateadded = ? where fname = 'Asha'",
                new Object[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(daysAgo(10).getTime())});
        drawerEntry(main, "Display Fingerprints");
        assertTrue(screen(main) instanceof ReportsList);
        // Vikram, saved later, is listed above Asha.
        assertEquals(Arrays.asList("Vikram Kumar Singh", "Asha Rao"), names(main));

        // The name filter matches the middle name regardless of case, and the school filter
        // matches part of a school name. The range from 3 days ago to today catches only Vikram,
        // and 10 to 9 days back catches only Asha.
        assertEquals(Arrays.asList("Vikram Kumar Singh"), filter(main, "kumar", "", null, null));
        assertEquals(Arrays.asList("Asha Rao"), filter(main, "", "Hill", null, null));
        assertEquals(Arrays.asList("Vikram Kumar Singh"), filter(main, "", "", daysAgo(3), daysAgo(0)));
        assertEquals(Arrays.asList("Asha Rao"), filter(main, "", "", daysAgo(10), daysAgo(9)));

        // Cancel closes the dialog and leaves the full list.
        shadowOf(main).clickMenuItem(R.id.item_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertEquals(Arrays.asList("Vikram Kumar Singh", "Asha Rao"), names(main));
        // a new dialog's empty date boxes mean no date filter
        assertEquals(Arrays.asList("Vikram Kumar Singh"), filter(main, "kumar", "", null, null));
    }

    @Test
    public void displayReportDetailsPrintsAndGrids() throws Exception {
        MainActivity main = signInWithTwoReports();
        // Only the L1 left print file exists when the report opens.
        print("AshaRao", "l1_left");
        DisplayReport d = display(main, "Asha Rao");
        View v = d.getView();
        assertEquals("Rao", text(v, R.id.edtlname));
        assertEquals("07-05-2010 (DOB.)", text(v, R.id.edtbdate));
        assertEquals("9000000001 (MOB.)", text(v, R.id.edtcontact));
        assertEquals("Hill School", text(v, R.id.edtschool));

        LinearLayout rows = v.findViewById(R.id.llfingerprints);
        // Ten print rows, the first labelled L1.
        assertEquals(10, rows.getChildCount());
        assertEquals("L1", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        // The print image loads asynchronously, hence the wait. The center slot has no file, so
        // its image stays empty.
        waitFor("the L1 left print", () -> rowPrint(d, 0, 0).getDrawable() != null);
        assertNull(rowPrint(d, 0, 1).getDrawable());

        // 30 cells make three per row for ten rows, and the last one, 29, is r5. With no note
        // stored, its note cell is an empty note plus " -r5".
        assertEquals(30, ((RecyclerView) v.findViewById(R.id.rcimggrid)).getAdapter().getItemCount());
        assertEquals("r5 ", text(cell(main, R.id.rcimggrid, 29), R.id.txtfpname));
        assertEquals(" -r5", noteCell(main, 29));
    }

    @Test
    public void editReportUpdatesTheRow() throws Exception {
        MainActivity main = signInWithTwoReports();
        display(main, "Asha Rao");
        // The edit menu item reopens CreateReport prefilled from the stored row.
        shadowOf(main).clickMenuItem(R.id.item_editreport);
        assertTrue(screen(main) instanceof CreateReport);
        View form = main.findViewById(android.R.id.content);
        assertEquals("Asha", text(form, R.id.edtfname));
        assertEquals("07-05-2010", text(form, R.id.edtbdate));
        assertEquals("Hill School", text(form, R.id.edtschool));
        type(main, R.id.edtschool, "River School");
        // The edit updates the row in place. There are still two reports, the capture intent
        // carries the id of the row at index 1, and the list order is unchanged.
        click(main, R.id.btnsubmit);

        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals("AshaRao", capture.getStringExtra("username"));
        List<HashMap<String, String>> all = new DBHelper(app).getAllCotacts();
        assertEquals(2, all.size());
        assertEquals(all.get(1).get("id"), capture.getStringExtra("reportid"));
        assertEquals("River School", all.get(1).get("school"));
        assertEquals(Arrays.asList("Vikram Kumar Singh", "Asha Rao"), names(main));
    }

    @Test
    public void writeANoteAndSeeItInTheNoteGrid() throws Exception {
        MainActivity main = signInWithTwoReports();
        display(main, "Asha Rao");
        String shown = "";
        // The same cell is opened twice. On the second visit the note field must show the first
        // note, which proves the note was saved.
        for (String note : new String[]{"Scar on tip", "Healed"}) {
            // Cell 1 is the L1 center image: its note cell ends in -l1 and the rescan path ends in
            // l1_center.jpg.
            cell(main, R.id.rcimggrid, 1).performClick();
            assertTrue(screen(main) instanceof GalleryView);
            // The gallery page for this image is found by its View1 tag.
            View page = main.findViewById(R.id.rcgallery).findViewWithTag("View1");
            EditText edt = page.findViewById(R.id.edtnote);
            assertEquals(shown, edt.getText().toString());
            edt.setText(note);
            // The Done action saves the note, and back returns to DisplayReport, whose note grid
            // shows the note followed by " -l1".
            edt.onEditorAction(EditorInfo.IME_ACTION_DONE);
            main.onBackPressed();
            assertTrue(screen(main) instanceof DisplayReport);
            assertEquals(note + " -l1", noteCell(main, 1));
            shown = note;
        }
        // Two notes for the same slot leave a single stored note, so the second note replaced the
        // first rather than adding a row.
        String id = new DBHelper(app).getAllCotacts().get(1).get("id");
        Cursor notes = new DBHelper(app).getAllNotes(Integer.parseInt(id));
        assertEquals(1, notes.getCount());

        // the page's rescan icon names the report's folder from the stored name parts
        cell(main, R.id.rcimggrid, 1).performClick();
        // The page's edit icon starts a rescan that carries the report id and the path of that
        // slot's image.
        screen(main).getView().findViewWithTag("View1").findViewById(R.id.imgedit).performClick();
        Intent rescan = shadowOf(main).getNextStartedActivity();
        assertEquals("AshaRao", rescan.getStringExtra("username"));
        assertEquals(id, rescan.getStringExtra("reportid"));
        assertTrue(rescan.getStringExtra("path").endsWith("/Reports/AshaRao/Fingerprints/l1_center.jpg"));

        // a turn of the screen rebuilds the gallery and the report under it from their arguments
        main.recreate();
        idle(100);
        MainActivity turned = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .stream().filter(a -> a instanceof MainActivity).findFirst().get();
        // Back from the rebuilt gallery lands on the rebuilt DisplayReport, which still shows Rao.
        turned.onBackPressed();
        assertEquals("Rao", text(screen(turned).getView(), R.id.edtlname));
    }

    @Test
    public void openAPrintFullScreen() throws Exception {
        MainActivity main = signInWithTwoReports();
        File l1 = print("AshaRao", "l1_left");
        // Tapping the L1 left image opens Imageviewer with that file's path in the mediaid extra.
        // The viewer's image gets a pinch-to-zoom touch handler.
        rowPrint(display(main, "Asha Rao"), 0, 0).performClick();
        Activity viewer = follow(main);
        assertTrue(viewer instanceof Imageviewer);
        assertEquals(l1.getPath(), viewer.getIntent().getStringExtra("mediaid"));
        ImageView img = viewer.findViewById(R.id.img);
        waitFor("the print", () -> img.getDrawable() != null);
        assertTrue(shadowOf(img).getOnTouchListener() instanceof ImageMatrixTouchHandler);
    }

    @Test
    public void exportZipsTheReportForSharing() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        click(main, R.id.nav_addreport);
        // The photo returned here is compared later with the zip's attachment.
        File photo = fill(main, "Asha", "", "Rao", "Hill School");
        click(main, R.id.btnsubmit);
        // Consumes the capture intent, so the next started activity read is the export chooser.
        shadowOf(main).getNextStartedActivity();
        byte[] l1 = Files.readAllBytes(print("AshaRao", "l1_left").toPath());
        // A note is inserted directly for the first stored report, with the slot text l1 - CENTER.
        new DBHelper(app).insertNote(Integer.parseInt(new DBHelper(app).getAllCotacts().get(0).get("id")), "l1 - CENTER", "Scar");

        display(main, "Asha Rao");
        shadowOf(main).clickMenuItem(R.id.item_exportreport);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The zip's URI sits in EXTRA_STREAM of the intent that the chooser wraps.
        Uri zip = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);

        // The zip is found by its extension in Reports, and the shared URI must come from the
        // com.teldevio.provider FileProvider authority.
        File[] zips = new File(app.getExternalFilesDir(null), "Reports").listFiles((dir, n) -> n.endsWith(".zip"));
        assertEquals(FileProvider.getUriForFile(app, "com.teldevio.provider", zips[0]), zip);

        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zips[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.put(e.getName(), in.readAllBytes());
            }
        }
        // Four entries under /AshaRao/: the data text, the notes text, the photo as attachment.jpg
        // and the one print under Fingerprints. In the notes file the stored slot l1 - CENTER
        // comes out upper-cased after the note, as Scar - L1 - CENTER.
        assertEquals(4, entries.size());
        assertTrue(new String(entries.get("/AshaRao/AshaRao_data.txt")).startsWith("First Name: Asha\nMiddle Name: \nLast Name: Rao\nBirth Date: 07-05-2010 (DOB.)"));
        assertEquals("Scar - L1 - CENTER\n", new String(entries.get("/AshaRao/Fingerprints/AshaRao_notes.txt")));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), entries.get("/AshaRao/attachment.jpg"));
        assertArrayEquals(l1, entries.get("/AshaRao/Fingerprints/l1_left.jpg"));
    }

    @Test
    public void filtersCombineWithAnd() throws Exception {
        MainActivity main = signInWithTwoReports();
        drawerEntry(main, "Display Fingerprints");
        // "a" matches both names while Lake keeps only Vikram, so name and school conditions must
        // both hold.
        assertEquals(Arrays.asList("Vikram Kumar Singh"), filter(main, "a", "Lake", null, null));
        assertEquals(Arrays.asList(), filter(main, "Kumar", "Hill", null, null));
        // A quote in the name filter is expected to give an empty list rather than an error.
        assertEquals(Arrays.asList(), filter(main, "O'Rao", "", null, null));
        // Both reports here are dated today, so a range of 10 to 9 days back excludes Asha even
        // though her name matches.
        assertEquals(Arrays.asList(), filter(main, "Asha", "", daysAgo(10), daysAgo(9)));
    }

    @Test
    public void countsStartAtTheFirstSecondOfTodayTheWeekAndTheMonth() {
        DBHelper db = new DBHelper(app);
        // week is moved to the locale's first day of the week and month to the 1st, each keeping
        // the current time; only their date is used.
        Calendar week = Calendar.getInstance();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        assertCountsFrom(db, Calendar.getInstance(), db::getTodayCount);
        assertCountsFrom(db, week, db::getWeekCount);
        assertCountsFrom(db, month, db::getMonthCount);
    }

    /** Stores one report at 00:00:00 of start and one a second before: only the first counts. */
    private static void assertCountsFrom(DBHelper db, Calendar start, IntSupplier count) {
        // Empties the table, so only the two rows added below count.
        db.getWritableDatabase().delete("reports", null, null);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String first = day.format(start.getTime());
        // The start calendar is moved back one day, so the second stamp is 23:59:59 of the day
        // before, one second before the boundary.
        start.add(Calendar.DATE, -1);
        for (String stamp : new String[]{first + " 00:00:00", day.format(start.getTime()) + " 23:59:59"}) {
            ContentValues v = new ContentValues();
            // Rows are inserted empty and then updated with dateadded, so each row's timestamp is
            // the one the test chose.
            int id = db.insertReport(v);
            v.put("dateadded", stamp);
            db.updateReport(id, v);
        }
        assertEquals(1, count.getAsInt());
    }
}
