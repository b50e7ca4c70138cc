/*
 * Lists saved reports from the local database and lets the user filter them by name, school and a
 * date range. onCreateView loads every report through DBHelper into a ReportsAdapter, and tapping
 * a row opens DisplayReport with that row's map. The filter menu item calls loadfilterdialog,
 * which builds a fresh dialog. Its date boxes open spinner pickers that store dates in the filter
 * fields. Its submit button turns those fields into a SQL query, runs it and swaps in a new
 * adapter, while cancel reloads the full list. The pickers and the submit handler share the filter
 * strings.
 */
package com.teldevio.dmrapp.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Adapters.ReportsAdapter;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.DBHelper;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ReportsList extends Fragment implements ReportsAdapter.ItemClickListener {

    RecyclerView recyclerView;
    DBHelper dbHelper;
    ReportsAdapter adapter;
    /**
     * Each map is one row of the reports table; the list is replaced rather than edited after
     * every filter or cancel.
     */
    ArrayList<HashMap<String,String>> reportslist = new ArrayList<>();
    /**
     * Empty string means "no filter". Dates are kept as yyyy-MM-dd and cleared when a new dialog
     * opens. Name and school are re-read from the boxes on each submit.
     */
    String filtername = "";
    String filterschool = "";
    String filterstartdate = "";
    String filterenddate = "";

    /**
     * Kept as a field so the submit and cancel listeners can dismiss the dialog built by the
     * latest call.
     */
    Dialog bottomSheetDialog;

    public ReportsList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reports_list, container, false);
        recyclerView = view.findViewById(R.id.rcvreports);
        dbHelper = new DBHelper(getActivity());
        getActivity().setTitle("Reports List");
        // The list starts unfiltered, and the filter fields play no part until submit.
        reportslist = dbHelper.getAllCotacts();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ReportsAdapter(getActivity(), reportslist);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), manager.getOrientation());
        recyclerView.addItemDecoration(decoration);
        ((MainActivity)getActivity()).enableViews(true);

        // Required for onCreateOptionsMenu to be called and for the filter item to show.
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The report is passed as the adapter's row map. The back-stack entry lets Back return
        // here, where onCreateView runs again and reloads the full list.
        DisplayReport displayReport = new DisplayReport(adapter.getItem(position));
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, displayReport);
        ft.addToBackStack("myfragment");
        ft.commit();
    }

    /**
     * A new dialog is built on every call: its boxes start empty and so does the date filter.
     */
    public void loadfilterdialog(){
        filterstartdate = "";
        filterenddate = "";
        bottomSheetDialog = new Dialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_reportsfilter);

        final EditText edtstartdate = bottomSheetDialog.findViewById(R.id.edtstartdate);
        final EditText edtenddate = bottomSheetDialog.findViewById(R.id.edtenddate);
        final EditText edtmobfilter = bottomSheetDialog.findViewById(R.id.edtmobfilter);
        final EditText edtnamefilter = bottomSheetDialog.findViewById(R.id.edtnamefilter);
        final EditText edtschoolfilter = bottomSheetDialog.findViewById(R.id.edtschool);
        final RadioGroup rgrp = bottomSheetDialog.findViewById(R.id.rgrptype);
        Button btnsubmit = bottomSheetDialog.findViewById(R.id.btnsubmit);
        Button btncancel = bottomSheetDialog.findViewById(R.id.btncancel);
        // Makes the dialog as wide as the screen and only as tall as its content.
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.show();

        // Today's date, read once when the dialog opens, is the default in both pickers.
        // Calendar.MONTH is zero-based, as is monthOfYear in the callbacks, which is why one is
        // added before display.
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int date = c.get(Calendar.DATE);
        Log.e("caldate",""+date+"-"+month+"-"+year);

        edtstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the outer one, so every later tap on the box opens a
                // picker directly.
                edtstartdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new SpinnerDatePickerDialogBuilder()
                                .context(getActivity())
                                .callback(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // For dayOfMonth 5 and monthOfYear 2 this gives d "05" and
                                        // m "03". The box then shows "05-03-" followed by the
                                        // year, and the filter stores the year followed by
                                        // "-03-05".
                                        String d = String.format("%02d", dayOfMonth);
                                        String m = String.format("%02d", (monthOfYear + 1));
                                        edtstartdate.setText("" + d + "-" + m + "-" + year);
                                        // The yyyy-MM-dd form is the one SQLite's DATE() reads in
                                        // the submit query.
                                        filterstartdate = year+"-"+m+"-"+d;

                                    }
                                })
                                .showTitle(true)
                                .showDaySpinner(true)
                                .defaultDate(year,month,date)

                                .build().show();
                    }
                });
                // The first tap installs the picker listener and opens the picker too.
                edtstartdate.callOnClick();

            }
        });


        edtenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step setup as the start box; the picked date goes to filterenddate.
                edtenddate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        new SpinnerDatePickerDialogBuilder()
                                .context(getActivity())
                                .callback(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        String d = String.format("%02d", dayOfMonth);
                                        String m = String.format("%02d", (monthOfYear + 1));
                                        edtenddate.setText("" + d + "-" + m + "-" + year);
                                        filterenddate = year+"-"+m+"-"+d;
                                    }
                                })
                                .showTitle(true)
                                .showDaySpinner(true)
                                .defaultDate(year,month,date)

                                .build().show();
                    }
                });
                edtenddate.callOnClick();

            }
        });


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                filtername = edtnamefilter.getText().toString();
                filterschool = edtschoolfilter.getText().toString();

                // quotes are doubled so the filter text stays inside the SQL string literal
                String safename = filtername.replace("'", "''");
                // For example, a'b becomes a''b, which SQLite reads back as a'b inside the
                // literal.
                String safeschool = filterschool.replace("'", "''");

                // The id>0 condition gives a WHERE clause that each later condition can extend
                // with "and".
                query = "select * from reports where id>0 ";
                if (!TextUtils.isEmpty(filtername)){
                    // The name matches as a substring of any of the three name columns. SQLite's
                    // LIKE ignores ASCII case, so "ab" finds "xABy".
                    query = "select * from reports where id>0 and (fname like '%"+safename+"%' or mname like '%"+safename+"%' or lname like '%"+safename+"%')";
                }
                if (!TextUtils.isEmpty(filterschool)){
                    query += " and school like '%"+safeschool+"%'";
                }
                // Dates apply only when both were picked; a single date is ignored. The upper
                // bound is the day after the chosen end date, computed by SQLite's date().
                if (!TextUtils.isEmpty(filterstartdate) && !TextUtils.isEmpty(filterenddate)){
                    query +="and dateadded >= DATE('"+filterstartdate+"') and dateadded<=date('"+filterenddate+"','+1 day')";
                }


                // Rows come back with the highest id first.
                query += "order by id desc";
                Log.e("query",query);
                // The result list gets a new adapter, and this fragment's click listener is set on
                // it just as in onCreateView.
                reportslist = dbHelper.getAllCotactsWithFilter(query);
                adapter = new ReportsAdapter(getActivity(), reportslist);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(ReportsList.this);
                bottomSheetDialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows every report again. The next dialog starts with no date filter.
                reportslist = dbHelper.getAllCotacts();
                // Only the list is reset; filtername and filterschool keep their last values until
                // the next submit rereads the boxes.
                adapter = new ReportsAdapter(getActivity(), reportslist);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(ReportsList.this);
                bottomSheetDialog.dismiss();
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu supplies item_filter, which onOptionsItemSelected checks for.
        inflater.inflate(R.menu.menu_reportslist, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==R.id.item_filter){
            loadfilterdialog();
        }

        // The superclass result is returned whether or not the filter item was handled here.
        return super.onOptionsItemSelected(item);
    }

}
