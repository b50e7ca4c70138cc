/*
 * Fills the form from one reports row when id is non-zero. It gathers the typed fields in COLUMNS
 * order, plus gender, birth date and photo path, into ContentValues and writes them through
 * DBHelper. The birth date lives in bdate apart from its text box, and the picked photo is copied
 * to app storage so only a path is stored. After saving, the fragment closes and the chosen
 * capture activity gets the report's name-derived folder and its id.
 */
package com.teldevio.dmrapp.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.teldevio.dmrapp.Activities.MFS100Test;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.FPUtils.FtrScanDemoUsbHostActivity;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Form for a new report, or for editing a stored one when built with its id. Saving stores the
 * report and opens the capture screen of the user's fingerprint device.
 */
@SuppressLint("ValidFragment")
public class CreateReport extends Fragment {

    // Columns in the order of the text fields below.
    static final String[] COLUMNS = {"fname", "mname", "lname", "address", "city", "state", "contact", "email", "school"};
    EditText edtfname, edtmname, edtlname, edtbdate, edtaddress, edtcity, edtstate, edtcontact, edtemail, edtschool;
    /**
     * Built in onCreateView in the same order as COLUMNS, so index i of each array refers to the
     * same column. A new column needs its field at the matching index.
     */
    EditText[] fields;
    RadioGroup rgrpgender;
    ImageView imgupload;
    Button btnsubmit;
    DBHelper dbHelper;
    /**
     * 0 means a new report. savereport replaces it with the inserted row id, so saving this form
     * again updates that row instead of inserting another.
     */
    int id = 0;
    /**
     * Birth date as stored (yyyy-MM-dd) and the path of the copied photo, "" when not set.
     */
    String bdate = "", imagepath = "";

    /**
     * A fragment built through this constructor has id 0 and opens as an empty Create Report form.
     */
    public CreateReport() {
    }

    public CreateReport(int id) {
        this.id = id;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_createreport, container, false);
        edtfname = v.findViewById(R.id.edtfname);
        edtmname = v.findViewById(R.id.edtmname);
        edtlname = v.findViewById(R.id.edtlname);
        edtbdate = v.findViewById(R.id.edtbdate);
        edtaddress = v.findViewById(R.id.edtaddress);
        edtcity = v.findViewById(R.id.edtcity);
        edtstate = v.findViewById(R.id.edtstate);
        edtcontact = v.findViewById(R.id.edtcontact);
        edtemail = v.findViewById(R.id.edtemail);
        edtschool = v.findViewById(R.id.edtschool);
        rgrpgender = v.findViewById(R.id.rgrpgender);
        imgupload = v.findViewById(R.id.imgupload);
        btnsubmit = v.findViewById(R.id.btnsubmit);
        fields = new EditText[]{edtfname, edtmname, edtlname, edtaddress, edtcity, edtstate, edtcontact, edtemail, edtschool};
        dbHelper = new DBHelper(getActivity());

        ((MainActivity) getActivity()).enableViews(true);
        getActivity().setTitle(id == 0 ? "Create Report" : "Edit Report");

        if (id != 0) {
            // id is the primary key, so at most one row comes back. An unknown id leaves the form
            // empty but still titled Edit Report.
            Cursor cursor = dbHelper.getData(id);
            if (cursor.moveToFirst()) {
                for (int i = 0; i < COLUMNS.length; i++) {
                    fields[i].setText(cursor.getString(cursor.getColumnIndex(COLUMNS[i])));
                }
                // Stored as yyyy-MM-dd, so the second part is a 1-based month and is lowered by
                // one for setbdate. An empty stored value splits into one part and is skipped,
                // leaving bdate "".
                String[] d = cursor.getString(cursor.getColumnIndex("bdate")).split("-");
                if (d.length == 3) setbdate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
                String gender = cursor.getString(cursor.getColumnIndex("gender"));
                // Gender is matched by the radio button's visible text, the same text savereport
                // stores. Relabelling a button therefore stops older reports from ticking it.
                for (int i = 0; i < rgrpgender.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rgrpgender.getChildAt(i);
                    if (rb.getText().toString().equals(gender)) rb.setChecked(true);
                }
                // Keeping the stored path means that saving without picking a new photo writes the
                // old path back.
                imagepath = cursor.getString(cursor.getColumnIndex("image"));
                Glide.with(this).load(imagepath).into(imgupload);
            }
            cursor.close();
        }

        edtbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
                // Opens the dialog on the stored date if one is set, otherwise on today. The
                // stored month is 1-based and the dialog's is 0-based, hence the minus one.
                if (!TextUtils.isEmpty(bdate)) {
                    String[] d = bdate.split("-");
                    year = Integer.parseInt(d[0]);
                    month = Integer.parseInt(d[1]) - 1;
                    day = Integer.parseInt(d[2]);
                }
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        setbdate(year, monthOfYear, dayOfMonth);
                    }
                }, year, month, day).show();
            }
        });

        imgupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtfname.getText().toString())) {
                    edtfname.setError(getString(R.string.txt_reqfield));
                } else if (TextUtils.isEmpty(edtlname.getText().toString())) {
                    edtlname.setError(getString(R.string.txt_reqfield));
                } else {
                    savereport();
                }
            }
        });

        return v;
    }

    /**
     * Keeps the date as yyyy-MM-dd and shows it as dd-MM-yyyy. monthOfYear is 0-based.
     */
    void setbdate(int year, int monthOfYear, int dayOfMonth) {
        // For example, setbdate(y, 0, 5) stores y-01-05 and shows 05-01-y. The zero padding keeps
        // the stored strings sortable as text.
        bdate = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        edtbdate.setText(String.format("%02d-%02d-%04d", dayOfMonth, monthOfYear + 1, year));
    }

    /**
     * Copies the picked image into the app's external files dir, so the report keeps a file path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent, or one without a Uri leaves imagepath and the shown
        // photo unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The time-stamped name gives each pick its own file, and earlier copies are not
            // removed here.
            File file = new File(getActivity().getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which also fails the > 0 test. Only
                // the n bytes read each round are written.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                // Set only after the whole copy has finished. On an IOException the old path and
                // photo stay.
                imagepath = file.getPath();
                Glide.with(this).load(imagepath).into(imgupload);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts or updates the report, leaves the form and opens the capture screen for
     * Constant.devicename, as GalleryView chooses it.
     */
    public void savereport() {
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], fields[i].getText().toString());
        }
        int checked = rgrpgender.getCheckedRadioButtonId();
        // -1 means no button is ticked, which is stored as "".
        values.put("gender", checked == -1 ? "" : ((RadioButton) rgrpgender.findViewById(checked)).getText().toString());
        values.put("bdate", bdate);
        values.put("image", imagepath);
        // The name parts, with no separator, name the report's folder under Reports/.
        String username = values.getAsString("fname") + values.getAsString("mname") + values.getAsString("lname");
        // insertReport adds the dateadded stamp. An update leaves the first stamp in place,
        // because values carries no dateadded key.
        if (id == 0) {
            id = dbHelper.insertReport(values);
        } else {
            dbHelper.updateReport(id, values);
        }

        Intent intent = null;
        // Compared case-insensitively against two device names. Any other value shows the error
        // dialog instead of opening a capture screen.
        if (Constant.devicename.toLowerCase().equals("mantra")) {
            intent = new Intent(getActivity(), MFS100Test.class);
        } else if (Constant.devicename.toLowerCase().equals("futronic")) {
            intent = new Intent(getActivity(), FtrScanDemoUsbHostActivity.class);
        }
        if (intent != null) {
            // MFS100Test builds its folder from username, and the id travels as a String.
            intent.putExtra("username", username);
            intent.putExtra("reportid", String.valueOf(id));
            startActivity(intent);
        } else {
            Constant.showDilog(getString(R.string.txt_error), "Please Contact your Administrator to Add Fingerprint Device and Restart this App", getActivity(), null);
        }
        // Runs in both branches, so the form closes whether or not a capture screen was started.
        getActivity().onBackPressed();
    }
}
