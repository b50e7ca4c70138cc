/*
 * Drives fingerprint capture end to end. Each test signs in, makes a report from the drawer, opens
 * the capture screen that MainActivity asked for, and idles the looper until frames of a chosen
 * grey arrive. feed writes a small PGM and points the system property ftrscan.image at it, so
 * every frame is that one grey level. stop then taps Stop, and assertBmp checks the stored file
 * byte for byte. Screens built by opening are kept in screens, so that closeScreens, or opening
 * itself for finished screens, can destroy them and end their scan threads. The last test checks
 * MyBitmapFile's byte layout directly.
 */
package com.teldevio.dmrapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Activities.MFS100Test;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.FPUtils.FtrScanDemoUsbHostActivity;
import com.teldevio.dmrapp.FPUtils.MyBitmapFile;
import com.teldevio.dmrapp.Fragments.DisplayReport;
import com.teldevio.dmrapp.Fragments.GalleryView;
import com.teldevio.dmrapp.Utils.DBHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Capture through the scanner stand-ins: each frame is the uniform-grey PGM named by ftrscan.image,
 * so a saved print can be checked byte for byte.
 */
public class CaptureTest extends AppTestBase {
    /**
     * Compared as a whole string, so the dialog text must match exactly.
     */
    private static final String NO_DEVICE = "Please Contact your Administrator to Add Fingerprint Device and Restart this App";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds each controller that opening built, in order. The last entry is the screen scanning
     * now, which the rotation and delete tests take with size() - 1.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroys the capture screens, which stops their scan threads. */
    @After
    public void closeScreens() {
        // Each screen is taken through pause, stop and destroy in Android's order, so no scan
        // thread is still running when the next test starts.
        for (ActivityController<?> c : screens)
            c.pause().stop().destroy();
        // Clears the path that this test's feed set, so it does not carry into the next test.
        System.clearProperty("ftrscan.image");
    }

    /** Points the scanner stand-ins at a small PGM of one grey level. */
    private void feed(int grey) throws Exception {
        File f = tmp.newFile();
        // 8 x 12 = 96 bytes, which matches the width and height written in the header below.
        byte[] px = new byte[8 * 12];
        java.util.Arrays.fill(px, (byte) grey);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Binary PGM header: magic P5, then width 8 and height 12, then maxval 255, each
            // ending in a newline. The raw pixel bytes follow directly.
            out.write("P5\n8 12\n255\n".getBytes());
            out.write(px);
        }
        // The property is set only after the file is closed, so a running scan never finds the
        // path before the image is complete.
        System.setProperty("ftrscan.image", f.getPath());
    }

    /** Scan Fingerprints: fills the name, submits, and returns the folder name of the report. */
    private static String newReport(MainActivity main, String fname, String lname) {
        drawerEntry(main, "Scan Fingerprints");
        // screen idles 100 ms so the CreateReport fields exist before typing.
        screen(main);
        type(main, R.id.edtfname, fname);
        type(main, R.id.edtlname, lname);
        click(main, R.id.btnsubmit);
        // The report folder is the first and last names joined with no separator: A and B give AB.
        return fname + lname;
    }

    /** Starts the capture screen the activity asked for and lets its first initscan (after 2 s) run. */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        T screen = opening(from, cls);
        // 2000 ms covers the 2 s delay before the screen's first initscan.
        idle(2000);
        return screen;
    }

    /** Starts the capture screen the activity asked for; its first scan is 2 s away. */
    private <T extends Activity> T opening(Activity from, Class<T> cls) {
        // Finished controllers are removed through the Iterator, because removing from the list
        // inside a for-each would throw ConcurrentModificationException.
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) { // as Android would, destroy the screens that finished
                c.pause().stop().destroy();
                it.remove();
            }
        }
        idle(10); // and deliver what their scans posted before they stopped
        // getNextStartedActivity pops the intent from the activity's queue, so a later call needs
        // a new start request.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails here if a different screen was requested, before anything is built.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup() runs the create, start and resume steps, which schedule this screen's first scan
        // 2 s later.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Checks the static mImageFP, which holds the current frame's bytes. A null buffer, meaning no
     * frame yet, counts as not matching.
     */
    private static boolean frameIs(int grey) {
        byte[] f = FtrScanDemoUsbHostActivity.mImageFP;
        if (f == null)
            return false;
        // The cast matters above 127. Grey 200 is held as the signed byte -56, and each byte is
        // compared with that same value.
        for (byte b : f)
            if (b != (byte) grey)
                return false;
        return true;
    }

    /** The preview's pixels, as ShowBitmap draws them, are this grey (Robolectric's canvas draws none). */
    private static boolean shows(int grey) {
        try {
            // mPixels is a private static field, so it is read by reflection, and get(null) works
            // because no instance is needed.
            Field f = FtrScanDemoUsbHostActivity.class.getDeclaredField("mPixels");
            f.setAccessible(true);
            // Each pixel must equal opaque grey: 200 gives Color.rgb(200, 200, 200), which is
            // 0xFFC8C8C8.
            for (int px : (int[]) f.get(null))
                if (px != Color.rgb(grey, grey, grey))
                    return false;
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a frame of this grey, then taps Stop, which stores it and scans on. */
    private static void stop(Activity scan, int grey) {
        // Waiting for this exact grey matters after feed changes the image, so that Stop does not
        // store a frame read from the old file.
        waitFor("frame " + grey, () -> frameIs(grey));
        // Stop must be enabled before the tap, so a failure shows the button state and not a
        // missing file later.
        assertTrue(scan.findViewById(R.id.btnStop).isEnabled());
        click(scan, R.id.btnStop);
    }

    private File prints(String user) {
        // Prints live under the app's external files directory, in Reports/<folder>/Fingerprints,
        // where the folder is the name that newReport returns.
        return new File(app.getExternalFilesDir(null), "Reports/" + user + "/Fingerprints");
    }

    /** The file is an 8-bit BMP of width x height pixels, all of this grey. */
    private static void assertBmp(File f, int width, int height, int grey) throws Exception {
        // BMP fields are little-endian, so the byte order is set before the absolute reads below.
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('B', b.get(0));
        // Offsets 18 and 22 hold the width and height from the info header, and offset 28 holds
        // the bits per pixel.
        assertEquals(width, b.getInt(18));
        assertEquals(height, b.getInt(22));
        assertEquals(8, b.getShort(28));
        // Offset 10 holds the start of the pixel data. Every byte from there to the end must be
        // the grey. This works because widths 320 and 300 are multiples of 4, so rows have no
        // padding bytes.
        for (int i = b.getInt(10); i < b.limit(); i++)
            assertEquals(f + " at " + i, (byte) grey, b.get(i));
    }

    /** Display Fingerprints -> the newest report -> the print grid's item -> GalleryView. */
    private static GalleryView gallery(MainActivity main, int item) {
        drawerEntry(main, "Display Fingerprints");
        RecyclerView rows = main.findViewById(R.id.rcvreports);
        // Only rows that are laid out are children, and child 0 is taken as the report that was
        // just created.
        rows.getChildAt(0).performClick();
        assertTrue(screen(main) instanceof DisplayReport);
        RecyclerView grid = main.findViewById(R.id.rcimggrid);
        // item is the slot's index in grid order. For example, 4 counts l1 left, center and right,
        // then l2 left, and lands on l2 center.
        grid.getChildAt(item).performClick();
        // screen idles 100 ms, so the click's fragment transaction commits before the cast.
        return (GalleryView) screen(main);
    }

    private static void answer(int button) {
        // dialog() returns only the newest dialog, so each call answers the dialog that was raised
        // just before it.
        dialog().getButton(button).performClick();
        idle(10);
    }

    /** The gallery page's edit icon. */
    private static void rescan(GalleryView g, int item) {
        // Gallery pages are found by the tag "View" plus the index, so View1 is the second print.
        // The edit icon on that page requests the rescan.
        g.getView().findViewById(R.id.rcgallery).findViewWithTag("View" + item).findViewById(R.id.imgedit).performClick();
        idle(10);
    }

    @Test
    public void futronicUserCapturesThreeSlotsAndSeesThemInTheReport() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        feed(60);
        String user = newReport(main, "Meena", "Rao");
        // open lets the first initscan run, so frames are already flowing when the label and
        // dialog are checked.
        FtrScanDemoUsbHostActivity scan = open(main, FtrScanDemoUsbHostActivity.class);
        assertEquals("l1 - left", text(scan.getWindow().getDecorView(), R.id.txtscantype));
        assertNull("the serial check passes for futronic", dialog());
        // While frames show, Save is off: Stop stores the frame and scanning goes on.
        assertFalse(scan.findViewById(R.id.btnSave).isEnabled());

        // Storing l1_left moves the label on to the next slot.
        stop(scan, 60);
        assertEquals("l1 - center", text(scan.getWindow().getDecorView(), R.id.txtscantype));
        feed(200);
        // Waiting for the preview makes sure frames from the new file are already shown before the
        // screen is recreated.
        waitFor("a preview of grey 200", () -> shows(200));
        // the phone turns while it scans: the screen is made anew and scans on
        ActivityController<?> turned = screens.get(screens.size() - 1).recreate();
        // The recreated screen also waits 2 s for its first scan.
        idle(2000);
        // The controller now holds the new instance. The old reference still points at the
        // destroyed screen.
        scan = (FtrScanDemoUsbHostActivity) turned.get();
        // Two Stops store l1_center and l1_right, both grey 200, and the label then reaches l2 -
        // left.
        stop(scan, 200);
        stop(scan, 200);
        assertEquals("l2 - left", text(scan.getWindow().getDecorView(), R.id.txtscantype));
        assertFalse(scan.isFinishing());

        File dir = prints(user);
        // Files are named .jpg but hold 8-bit BMPs of 320 x 480, which is not the 8 x 12 size of
        // the source PGM.
        assertBmp(new File(dir, "l1_left.jpg"), 320, 480, 60);
        assertBmp(new File(dir, "l1_center.jpg"), 320, 480, 200);
        assertBmp(new File(dir, "l1_right.jpg"), 320, 480, 200);
        // Exactly three files, so the recreation did not store an extra frame.
        assertEquals(3, dir.list().length);
        // Back closes the capture screen, so the gallery's start request below is the next one in
        // MainActivity's queue.
        scan.onBackPressed();

        // the report's gallery shows the same files: its first page rescans l1_left
        rescan(gallery(main, 0), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(new File(dir, "l1_left.jpg").getPath(), next.getStringExtra("path"));
        // The gallery passes the slot name in upper case, while the capture screen's own label is
        // lower case.
        assertEquals("l1 - LEFT", next.getStringExtra("name"));
        assertEquals(scan.getIntent().getStringExtra("reportid"), next.getStringExtra("reportid")); // Delete all reads it
    }

    @Test
    public void rescanFromTheGalleryWritesThatPrintAndCloses() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        String user = newReport(main, "Meena", "Rao");
        // No Stop is tapped, so nothing is stored. Files.write below relies on the Fingerprints
        // folder existing by this point.
        open(main, FtrScanDemoUsbHostActivity.class).onBackPressed();
        File print = new File(prints(user), "l1_center.jpg");
        Files.write(print.toPath(), new byte[]{1, 2, 3}); // the print to redo
        feed(90);

        // Item 1 is l1_center, the file just written.
        rescan(gallery(main, 1), 1);
        FtrScanDemoUsbHostActivity scan = open(main, FtrScanDemoUsbHostActivity.class);
        assertEquals("l1 - CENTER", text(scan.getWindow().getDecorView(), R.id.txtscantype));
        stop(scan, 90);
        // Stop replaced the three bytes with a full BMP in the same file.
        assertBmp(print, 320, 480, 90);
        // A rescan writes only its own slot.
        assertEquals(1, prints(user).list().length);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void deleteAllAsksThenRemovesNotesAndFolder() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        feed(30);
        String user = newReport(main, "Meena", "Rao");
        FtrScanDemoUsbHostActivity scan = open(main, FtrScanDemoUsbHostActivity.class);
        stop(scan, 30);
        DBHelper db = new DBHelper(app);
        // The report id travels as a string extra on the capture intent, and the notes table is
        // keyed by it as an int.
        int id = Integer.parseInt(scan.getIntent().getStringExtra("reportid"));
        db.insertNote(id, "l1 - LEFT", "scar");
        File folder = new File(app.getExternalFilesDir(null), "Reports/" + user);

        click(scan, R.id.btndeleteall);
        assertEquals("Are You Sure You want to Delete All Enrolled Fingerprints? ", dialogMessage());
        // Negative keeps everything: the print and the note both stay.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(prints(user), "l1_left.jpg").exists());
        assertEquals(1, db.getAllNotes(id).getCount());

        click(scan, R.id.btndeleteall);
        // Positive removes the whole report folder, not just Fingerprints, and the notes for the
        // id.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(folder.exists());
        assertEquals(0, db.getAllNotes(id).getCount());
        assertTrue(scan.isFinishing());

        // closed before its first scan: the ended screen scans no more
        String next = newReport(main, "Karan", "Shah");
        // opening, not open: delete is tapped before the first scan, which is 2 s away.
        click(opening(main, FtrScanDemoUsbHostActivity.class), R.id.btndeleteall);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The finished screen is destroyed by hand. The 2 s wait then covers the moment its first
        // scan was due, and the folder must still be absent afterwards.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        idle(2000);
        assertFalse(new File(app.getExternalFilesDir(null), "Reports/" + next).exists());
    }

    @Test
    public void withAllThirtySlotsStoredTheScreenSaysCompleteAndCloses() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        feed(120);
        File dir = prints(newReport(main, "Meena", "Rao"));
        // Made by hand because no scan has run yet to create it.
        dir.mkdirs();
        // Creates empty files for 29 of the 2 x 5 x 3 = 30 slots, leaving out r5_right.
        for (String hand : new String[]{"l", "r"})
            for (int n = 1; n <= 5; n++)
                for (String pos : new String[]{"left", "center", "right"})
                    if (!(hand + n + pos).equals("r5right"))
                        new File(dir, hand + n + "_" + pos + ".jpg").createNewFile();

        FtrScanDemoUsbHostActivity scan = open(main, FtrScanDemoUsbHostActivity.class);
        // The screen opens at the one missing slot, so empty files count as stored.
        assertEquals("r5 - right", text(scan.getWindow().getDecorView(), R.id.txtscantype));
        assertFalse(scan.isFinishing());
        stop(scan, 120);
        assertBmp(new File(dir, "r5_right.jpg"), 320, 480, 120);
        // Storing the last slot shows the Complete toast and finishes the screen.
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void checkBoxesSetTheScannerOptions() throws Exception {
        MainActivity main = signIn("9876543210", "ravi@123");
        feed(40);
        String user = newReport(main, "Meena", "Rao");
        FtrScanDemoUsbHostActivity scan = open(main, FtrScanDemoUsbHostActivity.class);
        View root = scan.getWindow().getDecorView();
        // The first frames come with the default options, before any box is ticked.
        waitFor("a frame", () -> text(root, R.id.tvMessage).startsWith("OK. GetFrame time is"));

        CheckBox frame = scan.findViewById(R.id.cbFrame), lfd = scan.findViewById(R.id.cbLFD);
        lfd.performClick();
        assertTrue(FtrScanDemoUsbHostActivity.mLFD);
        frame.performClick(); // Frame off also turns LFD off
        assertFalse(lfd.isChecked());
        assertFalse(FtrScanDemoUsbHostActivity.mLFD);
        // click idles 10 ms after each tap, letting the option reach the scan loop.
        click(scan, R.id.cbInvertImage);
        click(scan, R.id.cbNFIQ);
        // uniform grey has no spread, so the stand-in rates it 5
        waitFor("GetImage2 with NFIQ", () -> text(root, R.id.tvMessage).matches("OK. GetImage2 time is \\d+\\(ms\\)NFIQ=5"));

        // Invert is on, so grey 40 is stored as 255 - 40 = 215.
        stop(scan, 255 - 40);
        assertBmp(new File(prints(user), "l1_left.jpg"), 320, 480, 255 - 40);
        scan.onBackPressed();

        // the next screen starts with no frame and the default options; USB host mode can be
        // turned off before its first scan
        String next = newReport(main, "Karan", "Shah");
        scan = opening(main, FtrScanDemoUsbHostActivity.class);
        // Save before any frame stores nothing, so no l1_left appears.
        click(scan, R.id.btnSave);
        assertFalse(new File(prints(next), "l1_left.jpg").exists());
        // Host mode is switched before the first scan, and the 2 s idle then lets that scan run.
        click(scan, R.id.cbUsbHostMode);
        idle(2000);
        View root2 = scan.getWindow().getDecorView();
        waitFor("a frame", () -> text(root2, R.id.tvMessage).startsWith("OK. GetFrame time is"));
        // The message carries no NFIQ part, so the previous screen's options did not carry over.
        assertTrue(text(root2, R.id.tvMessage).matches("OK. GetFrame time is \\d+\\(ms\\)"));
        // No inversion on this screen either: the stored grey is the source grey, 40.
        stop(scan, 40);
        assertBmp(new File(prints(next), "l1_left.jpg"), 320, 480, 40);
        assertEquals("l1 - center", text(root2, R.id.txtscantype));
    }

    @Test
    public void mantraUserCapturesThroughMFS100() throws Exception {
        // This account's sign-in leads MainActivity to request MFS100Test instead of the FtrScan
        // screen.
        MainActivity main = signIn("9123456780", "anita@123");
        feed(70);
        String user = newReport(main, "Meena", "Rao");
        MFS100Test mfs = open(main, MFS100Test.class);
        View root = mfs.getWindow().getDecorView();
        assertEquals("l1 - left", text(root, R.id.txtscantype));
        // One tap stores the slot with no Stop, at 300 x 400.
        click(mfs, R.id.btncapture);
        assertBmp(new File(prints(user), "l1_left.jpg"), 300, 400, 70);
        assertEquals("l1 - center", text(root, R.id.txtscantype));
        assertFalse(mfs.isFinishing());
        mfs.onBackPressed();

        feed(180);
        // Index 4 is l2 center, following l1 left, center, right and l2 left.
        rescan(gallery(main, 4), 4);
        mfs = open(main, MFS100Test.class);
        assertEquals("l2 - CENTER", text(mfs.getWindow().getDecorView(), R.id.txtscantype));
        click(mfs, R.id.btncapture);
        assertBmp(new File(prints(user), "l2_center.jpg"), 300, 400, 180);
        // Two prints: l1_left and the rescanned l2_center.
        assertEquals(2, prints(user).list().length);
        assertTrue(mfs.isFinishing());
    }

    @Test
    public void userWithoutDeviceIsToldToContactTheAdministrator() throws Exception {
        MainActivity main = signIn("9000000003", "sam@123");
        newReport(main, "Meena", "Rao");
        // The dialog takes the place of a capture screen, and no start was requested.
        assertEquals(NO_DEVICE, dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
        answer(AlertDialog.BUTTON_POSITIVE);

        // Rescanning from the gallery gives the same dialog, again with no start.
        rescan(gallery(main, 0), 0);
        assertTrue(dialog().isShowing());
        assertEquals(NO_DEVICE, dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bitmapIsEightBitGreyBottomUpWithPaddedRows() {
        byte[] grey = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}; // 5 x 2, top row first
        ByteBuffer b = ByteBuffer.wrap(new MyBitmapFile(5, 2, grey).toBytes()).order(ByteOrder.LITTLE_ENDIAN);
        // 14-byte file header plus 40-byte info header plus 256 palette entries of 4 bytes each:
        // pixels start at 1078.
        int offset = 14 + 40 + 256 * 4;
        // Each 5-byte row is padded to 8, the next multiple of 4, so two rows take 16 bytes.
        assertEquals(offset + 2 * 8, b.limit());
        assertEquals("BM", "" + (char) b.get(0) + (char) b.get(1));
        // Offset 2 holds the total file size.
        assertEquals(b.limit(), b.getInt(2));
        assertEquals(offset, b.getInt(10));
        assertEquals(40, b.getInt(14));
        assertEquals(5, b.getInt(18));
        assertEquals(2, b.getInt(22)); // positive: rows stored bottom-up
        assertEquals(1, b.getShort(26));
        assertEquals(8, b.getShort(28));
        // Compression 0 means the pixel bytes are stored uncompressed.
        assertEquals(0, b.getInt(30));
        assertEquals(256, b.getInt(46));
        for (int i = 0; i < 256; i++)
            assertEquals(i * 0x010101, b.getInt(54 + 4 * i));
        byte[] rows = new byte[16];
        b.position(offset);
        b.get(rows);
        // Bottom-up order: the second source row, 6 to 10, comes first, and each row is followed
        // by three zero padding bytes.
        assertArrayEquals(new byte[]{6, 7, 8, 9, 10, 0, 0, 0, 1, 2, 3, 4, 5, 0, 0, 0}, rows);
    }
}
