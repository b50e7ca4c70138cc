/*
 * Shows one stored fingerprint report, reading its row by id through DBHelper, filling the text
 * fields and photo, and building ten rows of left, center and right thumbnails (L1 to L5, then R1
 * to R5) whose file paths are derived from the person's joined name under the app's external files
 * "Reports" folder. The same paths, plus labels and per-image notes, feed two three-column grids.
 * Tapping a grid cell opens GalleryView at that position, and tapping a thumbnail opens
 * Imageviewer. The options menu either swaps in CreateReport for editing or exports: it writes
 * text files, copies the photo, zips the report folder and offers the zip through a send chooser.
 * The cursor opened in onCreateView is read by the menu and click handlers and closed in
 * onDestroyView.
 */
package com.teldevio.dmrapp.Fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldevio.dmrapp.Activities.Imageviewer;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Adapters.RcGridAdapter;
import com.teldevio.dmrapp.Adapters.RcGridNoteAdapter;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.DBHelper;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DisplayReport extends Fragment implements RcGridAdapter.ItemClickListener, RcGridNoteAdapter.ItemClickListener {

    /**
     * Created in onCreateView, used for the row and note queries, and closed in onDestroyView.
     */
    DBHelper dbHelper;
    /**
     * Stays "0" unless a constructor or the arguments replace it.
     */
    String id = "0";
    /**
     * Left on the report's first row by onCreateView and read again by export and onItemClick, so
     * it must stay open until onDestroyView closes it.
     */
    Cursor cursor;
    TextView edtsubject,edtfname,edtmname,edtlname,edtbdate,edtaddress,edtcity,edtstate,edtcontact,edtemail,edtdesc,edtschool,txtgender;
    CircularImageView imgupload;
    Button btnsubmit;
    LinearLayout llfingerprints;

    RecyclerView rcimggrid,rcnotegrid;
    /**
     * These three lists run in parallel, with 30 entries each in the order l1 LEFT, l1 CENTER, l1
     * RIGHT, up to r5 RIGHT, so one index names the same image in all three lists and in both
     * grids.
     */
    ArrayList<String> fptypename;
    ArrayList<String> fpnotestring;
    ArrayList<String> fppath;
    /**
     * Holds the row's image column. Export copies it only when it is non-empty.
     */
    String selectedimgfile="";
    /**
     * Scratch value overwritten by both getallnotes and getallnotesperstr. Export reads it only
     * right after getallnotes has refilled it.
     */
    String allnotestr="";
    public DisplayReport(){
        // Required empty public constructor
    }

    /**
     * The id is read with Integer.parseInt wherever it is used, so it must be a decimal integer
     * string or a NumberFormatException is thrown. It is also kept in the arguments, from which
     * onCreateView reads it, so an instance the system recreates shows the same report.
     */
    public DisplayReport(String id){
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View  v = inflater.inflate(R.layout.fragment_display_report, container, false);
        edtsubject = (TextView)v.findViewById(R.id.edtsubject);
        edtfname = (TextView) v.findViewById(R.id.edtfname);
        edtmname = (TextView) v.findViewById(R.id.edtmname);
        edtlname = (TextView) v.findViewById(R.id.edtlname);
        edtbdate = (TextView) v.findViewById(R.id.edtbdate);
        edtaddress = (TextView) v.findViewById(R.id.edtaddress);
        edtcity = (TextView) v.findViewById(R.id.edtcity);
        edtstate = (TextView) v.findViewById(R.id.edtstate);
        edtcontact = (TextView) v.findViewById(R.id.edtcontact);
        edtschool = (TextView) v.findViewById(R.id.edtschool);
        edtemail = (TextView) v.findViewById(R.id.edtemail);
        edtdesc = (TextView) v.findViewById(R.id.edtdesc);
        txtgender = (TextView) v.findViewById(R.id.txtgender);
        imgupload = (CircularImageView) v.findViewById(R.id.imgupload);
        btnsubmit = (Button) v.findViewById(R.id.btnsubmit);
        llfingerprints = (LinearLayout) v.findViewById(R.id.llfingerprints);

        // Without arguments, id keeps whatever the constructor set, or "0".
        if (getArguments() != null) id = getArguments().getString("id");
        dbHelper = new DBHelper(getActivity());
        cursor = dbHelper.getData(Integer.parseInt(id));
        // Every later read takes this first row, so the id must match a stored report for the
        // getString calls below to work.
        cursor.moveToFirst();
        ((MainActivity) getActivity()).enableViews(true);
        getActivity().setTitle("Display Fingerprints");
        Log.e("gotdata",cursor.getString(cursor.getColumnIndex("id")));

        // This field shows the full name joined with spaces. Export and onItemClick take the name
        // parts from the cursor.
        edtfname.setText(cursor.getString(cursor.getColumnIndex("fname"))+" "+cursor.getString(cursor.getColumnIndex("mname"))+" "+cursor.getString(cursor.getColumnIndex("lname")));
        // The middle and last name fields are not shown as the full name, but their text is copied
        // into the export file.
        edtmname.setText(cursor.getString(cursor.getColumnIndex("mname")));
        edtlname.setText(cursor.getString(cursor.getColumnIndex("lname")));
        // CONVERTED DATE FORMAT
        DateFormat inputdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputdf = new SimpleDateFormat("dd-MM-yyyy");
        String inputDateStr= cursor.getString(cursor.getColumnIndex("bdate"));
        String outputDateStr = "";
        Date date;
        if(!TextUtils.isEmpty(inputDateStr)){
            try {
                date = inputdf.parse(inputDateStr);
                outputDateStr = outputdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(!outputDateStr.isEmpty()){
            edtbdate.setText(outputDateStr+" (DOB.)");
        }
        edtaddress.setText(cursor.getString(cursor.getColumnIndex("address")));
        edtcity.setText(cursor.getString(cursor.getColumnIndex("city")));
        edtstate.setText(cursor.getString(cursor.getColumnIndex("state")));
        // The " (MOB.)" label is added only when a contact exists. Otherwise the field keeps its
        // layout text, and export copies that text.
        if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("contact")))){
            edtcontact.setText(cursor.getString(cursor.getColumnIndex("contact"))+" (MOB.)");
        }
        edtemail.setText(cursor.getString(cursor.getColumnIndex("email")));
        txtgender.setText(cursor.getString(cursor.getColumnIndex("gender")));
        edtschool.setText(cursor.getString(cursor.getColumnIndex("school")));
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        // The same column value is used here as a Glide source and later as a file path for
        // copyFile.
        Glide.with(this).load(cursor.getString(cursor.getColumnIndex("image"))).into(imgupload);
        imgupload.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        selectedimgfile = cursor.getString(cursor.getColumnIndex("image"));


        fptypename = new ArrayList<>();
        fpnotestring = new ArrayList<>();
        fppath = new ArrayList<>();
        // Iterations 1 to 5 build L1 to L5. Iterations 6 to 10 build R1 to R5 through currentindex
        // = j - 5, so j = 7 gives "R2" and files r2_left.jpg, r2_center.jpg and r2_right.jpg. Each
        // pass appends three entries to each parallel list.
        for(int j=1;j<=10;j++){
            final int i = j;
            // All four children share these params. Each takes width 0 and weight 0.25, so against
            // the row's weight sum of 1 the label and three images get equal columns.
            LinearLayout.LayoutParams textParam1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
            LinearLayout newprint = new LinearLayout(getActivity());
            newprint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            newprint.setWeightSum(1f);
            newprint.setGravity(Gravity.CENTER);

            TextView fpindex = new TextView(getActivity());
            ImageView left = new ImageView(getActivity());
            ImageView right = new ImageView(getActivity());
            ImageView center = new ImageView(getActivity());

            fpindex.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            fpindex.setLayoutParams(textParam1);
            left.setLayoutParams(textParam1);
            right.setLayoutParams(textParam1);
            center.setLayoutParams(textParam1);

            llfingerprints.addView(newprint);
            newprint.addView(fpindex);
            newprint.addView(left);
            newprint.addView(center);
            newprint.addView(right);
            String finalCenterfp,finalRightfp,finalLeftfp;
            if(i<=5){
                fpindex.setText(("L").toUpperCase()+i);
                // Paths follow <external files
                // dir>/Reports/<fname+mname+lname>/Fingerprints/l<i>_<side>.jpg, with the name
                // parts joined without separators. For example, first "A", middle "B", last "C"
                // and i = 3 give .../Reports/ABC/Fingerprints/l3_center.jpg.
                finalLeftfp = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/l"+i+"_left.jpg";
                finalRightfp = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/l"+i+"_right.jpg";
                finalCenterfp = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/l"+i+"_center.jpg";
                // Labels such as "l3 - LEFT" serve both as grid captions and as the key for the
                // per-image note lookup.
                fptypename.add("l"+i+" - LEFT"); fptypename.add("l"+i+" - CENTER"); fptypename.add("l"+i+" - RIGHT");
                // Each entry is the stored note, or "", followed by " -l3" for i = 3, so an image
                // without a note shows just " -l3".
                fpnotestring.add(getallnotesperstr("l"+i+" - LEFT")+" -l"+i); fpnotestring.add(getallnotesperstr("l"+i+" - CENTER")+" -l"+i); fpnotestring.add(getallnotesperstr("l"+i+" - RIGHT")+" -l"+i);
                // Paths are added left, center, right, which matches the label order above and
                // keeps the indexes aligned.
                fppath.add(finalLeftfp); fppath.add(finalCenterfp); fppath.add(finalRightfp);
            }else{
                int currentindex = i-5;
                fpindex.setText(("r").toUpperCase()+currentindex);
                finalLeftfp = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/r"+currentindex+"_left.jpg";
                finalRightfp = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/r"+currentindex+"_right.jpg";
                finalCenterfp = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/r"+currentindex+"_center.jpg";
                fptypename.add("r"+currentindex+" - LEFT"); fptypename.add("r"+currentindex+" - CENTER"); fptypename.add("r"+currentindex+" - RIGHT");
                fpnotestring.add(getallnotesperstr("r"+currentindex+" - LEFT")+" -r"+currentindex); fpnotestring.add(getallnotesperstr("r"+currentindex+" - CENTER")+" -r"+currentindex); fpnotestring.add(getallnotesperstr("r"+currentindex+" - RIGHT")+" -r"+currentindex);
                fppath.add(finalLeftfp); fppath.add(finalCenterfp); fppath.add(finalRightfp);
            }
            Log.e("left",finalLeftfp); Log.e("center",finalCenterfp); Log.e("right",finalRightfp);
            Glide.with(this).load(finalLeftfp).into(left);
            // The thumbnail opens Imageviewer with the full file path under the "mediaid" extra.
            // The center and right listeners below do the same with their own paths.
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),Imageviewer.class);
                    intent.putExtra("mediaid", finalLeftfp);
                    startActivity(intent);
                }
            });
            Glide.with(this).load(finalCenterfp).into(center);
            center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),Imageviewer.class);
                    intent.putExtra("mediaid", finalCenterfp);
                    startActivity(intent);
                }
            });
            Glide.with(this).load(finalRightfp).into(right);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),Imageviewer.class);
                    intent.putExtra("mediaid", finalRightfp);
                    startActivity(intent);
                }
            });
        }


        rcimggrid = (RecyclerView) v.findViewById(R.id.rcimggrid);
        rcnotegrid = (RecyclerView) v.findViewById(R.id.rcnotegrid);
        // Three columns put each finger's left, center and right images on one grid row.
        rcimggrid.setLayoutManager(new GridLayoutManager(getActivity(), 3)); rcnotegrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Both adapters get the same fppath list, so a position from either grid maps to the same
        // image file.
        RcGridAdapter adapter = new RcGridAdapter(getActivity(), fptypename,  fppath); RcGridNoteAdapter noteadapter = new RcGridNoteAdapter(getActivity(), fpnotestring,  fppath);
        // Clicks from both grids arrive at onItemClick.
        adapter.setClickListener(this); noteadapter.setClickListener(this);
        rcimggrid.setAdapter(adapter); rcnotegrid.setAdapter(noteadapter);

        return v;
    }

    /**
     * Builds one "note - IMAGENAME" line per note row with a non-empty note. For example, note
     * "scar" on image "l2 - LEFT" adds "scar - L2 - LEFT" and a newline. With no rows, allnotestr
     * ends as "".
     */
    public void getallnotes(){
        Cursor cursor1 = dbHelper.getAllNotes(Integer.parseInt(id));
        allnotestr = "";
        cursor1.moveToFirst();
        while (!cursor1.isAfterLast()) {
            if(!TextUtils.isEmpty(cursor1.getString(cursor1.getColumnIndex("note")))){
                allnotestr += cursor1.getString(cursor1.getColumnIndex("note"))+" - "+cursor1.getString(cursor1.getColumnIndex("imagename")).toUpperCase()+"\n";

            }
            cursor1.moveToNext();
        }
        cursor1.close();
    }
    /**
     * Returns the first matching row's note, or "" when there is no row or its note is empty. It
     * also overwrites allnotestr, which is why export calls getallnotes again before using it.
     */
    public String getallnotesperstr(String imgstr){
        Cursor cursor1 = dbHelper.getAllNotesPerString(Integer.parseInt(id),imgstr);
        allnotestr = "";
        cursor1.moveToFirst();
        // The count check keeps getString from being called on an empty cursor.
        if(cursor1.getCount()>0){
            if(!TextUtils.isEmpty(cursor1.getString(cursor1.getColumnIndex("note")))){
                allnotestr = cursor1.getString(cursor1.getColumnIndex("note"));
            }
        }
        cursor1.close();
        return allnotestr;
    }

    /**
     * Returns true once the archive is written and false if any step throws. A directory is zipped
     * with its contents, and a single file becomes one entry named by its last path component.
     */
    public boolean zipFileAtPath(String sourcePath, String toLocation) {
        File sourceFile = new File(sourcePath);
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(toLocation);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            if (sourceFile.isDirectory()) {
                // Cutting entry names at the parent's path length keeps the folder's own name. For
                // a source of .../Reports/ABC, a file .../Reports/ABC/Fingerprints/x.jpg gets the
                // name "/ABC/Fingerprints/x.jpg".
                zipSubFolder(out, sourceFile, sourceFile.getParent().length());
            } else {
                byte data[] = new byte[2048];
                FileInputStream fi = new FileInputStream(sourcePath);
                origin = new BufferedInputStream(fi, 2048);
                ZipEntry entry = new ZipEntry(getLastPathComponent(sourcePath));
                // Copying the file's modified time into the entry keeps that time after the
                // archive is extracted.
                entry.setTime(sourceFile.lastModified()); // to keep modification time after unzipping
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
            }
            // Closing the zip stream is what finishes the archive, so the zip is only complete
            // once this line runs.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Zip all files in the directory
     *
     * @param zipFiles the ZIP output stream
     * @param folder   the current folder
     * @throws IOException
     */
    private void zipSubFolder(ZipOutputStream zipFiles, File folder,
                              int basePathLength) throws IOException {

        final int BUFFER = 2048;

        // Walks the folder depth first. The same basePathLength is passed down unchanged, so
        // nested files keep their full path below the starting folder's parent.
        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(zipFiles, file, basePathLength);
            } else {
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath
                        .substring(basePathLength);
                byte data[] = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(relativePath);
                entry.setTime(file.lastModified()); // to keep modification time after unzipping
                zipFiles.putNextEntry(entry);
                int count;
                // Each file is streamed in chunks of up to 2048 bytes, the size of data. An entry
                // is finished when the next putNextEntry or the stream's close runs.
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    zipFiles.write(data, 0, count);
                }
                origin.close();
            }
        }
    }

    /**
     * Splits on "/" and keeps the last piece, so "a/b/c.jpg" gives "c.jpg" and, because split
     * drops trailing empty strings, "a/b/" gives "b". A path made only of slashes splits to
     * nothing and gives "".
     */
    public String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        if (segments.length == 0)
            return "";
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }

    /**
     * Creates the folder chain when it is missing, then writes sBody to sFileName inside it.
     * FileWriter truncates an existing file, so each export replaces the previous text. IO errors
     * are printed, not thrown.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody, String sPath) {
        try {
            File root = new File(sPath);
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates dst's parent folders first, then copies all of src, from position 0 up to its size,
     * over dst, truncating any earlier content. Both channels are closed even when the copy
     * throws.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if(!dst.getParentFile().exists()){
            dst.getParentFile().mkdirs();
        }
        if(!dst.exists()){
            dst.createNewFile();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is rebuilt by onCreateView, which opens a new helper and cursor, so closing
        // both here matches that lifetime.
        cursor.close();
        dbHelper.close();
    }

    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_displayreport, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id is the menu item. The report id is read as this.id.
        int id = item.getItemId();
        if (id == R.id.item_editreport) {
            // Going back first and then committing CreateReport for the same report shows the
            // editor in place of this display.
            getActivity().onBackPressed();
            CreateReport createReport = new CreateReport(Integer.parseInt(this.id));
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, createReport);
            transaction.addToBackStack("myfragment");
            transaction.commit();
        }else if (id == R.id.item_exportreport) {
            // The first name comes from the row, the rest from the displayed fields, so the text
            // carries the " (DOB.)" and " (MOB.)" labels.
            String str = "First Name: "+cursor.getString(cursor.getColumnIndex("fname"))+"\nMiddle Name: "+edtmname.getText().toString()+"\nLast Name: "+edtlname.getText().toString()+"\nBirth Date: "+edtbdate.getText().toString()+
                    "\nGender: "+txtgender.getText().toString()+"\nAddress: "+edtaddress.getText().toString()+"\nCity: "+edtcity.getText().toString()+"\nState: "+edtstate.getText().toString()+"\nContact: "+edtcontact.getText().toString()+
                    "\nEmail: "+edtemail.getText().toString()+"";

            // Must run before the notes file is written, because allnotestr last held a single
            // note from getallnotesperstr in onCreateView.
            getallnotes();
            // Writes ABC_data.txt into Reports/ABC/ and ABC_notes.txt into
            // Reports/ABC/Fingerprints/, using the same joined-name folder as the thumbnails, so
            // both files end up in the zip.
            generateNoteOnSD(getActivity(), cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"_data.txt", str, getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/");
            generateNoteOnSD(getActivity(), cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"_notes.txt", allnotestr, getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/Fingerprints/");
            if(!TextUtils.isEmpty(selectedimgfile)){
                try {
                    // Saving the photo as attachment.jpg inside the report folder puts it in the
                    // zip.
                    copyFile(new File(selectedimgfile), new File(getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+"/attachment.jpg"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String currentime = System.currentTimeMillis()+"";
            // The zip is written in Reports/, outside the folder being zipped, so it is not
            // included in itself. The millisecond suffix gives every export its own file, for
            // example ABC followed by the current time in milliseconds and ".zip".
            String zipPath = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"))+currentime+".zip";
            String reportsPath = getActivity().getExternalFilesDir(null)+"/Reports/"+cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"));
            zipFileAtPath(reportsPath,zipPath);

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            // Recipients, subject and body are left empty for the user to fill in the chosen app.
            email.putExtra(Intent.EXTRA_EMAIL, new String[] {});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");
            File file = new File(zipPath);
            // FileProvider requires this authority to match a provider the app declares whose
            // paths cover this file. Otherwise getUriForFile throws.
            Uri path = FileProvider.getUriForFile(getActivity(),"com.teldevio.provider",file);
            email.putExtra(Intent.EXTRA_STREAM, path);

            startActivity(Intent.createChooser(email, "Pick an Email provider"));
        }
        // The base call runs for both handled items as well, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Folder names use this joined name without separators, the same form used to build the
        // fingerprint paths.
        String strname = cursor.getString(cursor.getColumnIndex("fname"))+cursor.getString(cursor.getColumnIndex("mname"))+cursor.getString(cursor.getColumnIndex("lname"));
        // The position indexes the parallel lists in groups of three. For example, position 4 is
        // "l2 - CENTER", since 0 to 2 are l1 and 3 is l2 LEFT.
        GalleryView galleryView = new GalleryView(fppath, fptypename, Integer.parseInt(id), position, strname);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, galleryView);
        transaction.addToBackStack("myfragment");
        transaction.commit();
    }
}
