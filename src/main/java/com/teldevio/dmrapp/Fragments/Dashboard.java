/*
 * Shows the dashboard screen: a logo, the company name, a greeting, three count tiles, a 3D column
 * chart of weekly complaint counts and a bottom navigation bar. onCreateView binds the views,
 * fills the tiles from the local DBHelper and polls MainActivity.name once a second to build the
 * greeting. generatecookie fetches counts from the server through Retrofit. A successful reply
 * fills the count and week fields, and setdata writes them to the tiles and passes the weeks to
 * refreshchart. refreshchart only updates column3d, which is created in loadchartdata, so
 * loadchartdata must run first. The tiles and navigation items swap fragments in
 * R.id.content_frame and leave the dashboard on the back stack.
 */
package com.teldevio.dmrapp.Fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian3d;
import com.anychart.core.cartesian.series.Column3d;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.enums.ScaleStackMode;
import com.anychart.enums.TooltipDisplayMode;
import com.anychart.graphics.vector.SolidFill;
import com.bumptech.glide.Glide;
import com.teldevio.dmrapp.Activities.Login;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Adapters.CustomGridViewActivity;
import com.teldevio.dmrapp.Model.GetComplaintCountModel;
import com.teldevio.dmrapp.Model.MenuModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.DBHelper;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ValidFragment lint check is silenced because of the extra constructor below. Android
 * recreates fragments through the no-argument constructor, and that path leaves headerList unset.
 */
@SuppressLint("ValidFragment")
public class Dashboard extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    TextView txtcopyright, txtheader, txtcompname, txtopen, txtclosed, txttotal;
    LinearLayout llform, llopen, llclosed, lltotal;
    ProgressBar progressBar;
    FloatingActionButton fabmessenger;
    Cartesian3d column3d;
    AnyChartView anyChartView;

    DBHelper dbHelper;
    Handler handler;

    /**
     * Menu entries given by the caller through the second constructor and passed on to the grid
     * adapter in onCreateView.
     */
    List<MenuModel> headerList;

    String[] gridViewString = {
            "Hindi Jokes", "Hindi Shayari", "Hindi SMS",
            "Motivational Quote", "General Knowledge", "Hindi Suvichar",
            "Inspirational Quotes", "Temples", "Hindi Poem",
            "Hindi Wallpaper", "Indian Festival", "Monuments",
    };
    /**
     * Empty image id array handed to CustomGridViewActivity together with headerList.
     */
    int[] gridViewImageId = {

    };

    // variables to hold returned data
    String messengerlink = "http://m.me/examplepage";
    /**
     * These start as "0" so the tiles and chart have valid text before any server reply arrives. A
     * successful reply overwrites them.
     */
    String totalcomplaint = "0", opencomplaint = "0", closecomplaint = "0";
    /**
     * Week values must be integer strings, because loadchartdata, refreshchart and getmaxrange
     * parse them with Integer.parseInt. week5 may also be empty or "0", and either one leaves the
     * fifth column out.
     */
    String week1 = "0", week2 = "0", week3 = "0", week4 = "0", week5 = "0";

    public Dashboard() {
        //empty constructor
    }

    /**
     * Stores the menu list for the grid adapter. This is the only path that sets headerList.
     */
    @SuppressLint("ValidFragment")
    public Dashboard(List<MenuModel> headerList) {
        this.headerList = headerList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        txtcopyright = view.findViewById(R.id.txtcopyright);
        txtheader = view.findViewById(R.id.txtheader);
        txtcompname = view.findViewById(R.id.txtcompname);
        txtopen = view.findViewById(R.id.txtopen);
        txtclosed = view.findViewById(R.id.txtclosed);
        txttotal = view.findViewById(R.id.txttotal);
        llform = view.findViewById(R.id.llform);
        llopen = view.findViewById(R.id.llopencomp);
        llclosed = view.findViewById(R.id.llcompclosed);
        lltotal = view.findViewById(R.id.lltotal);
        CircularImageView imglogo = view.findViewById(R.id.imageView);
        anyChartView = view.findViewById(R.id.any_chart_view);
        progressBar = view.findViewById(R.id.progressbar);
        // Glide.with(this) ties the image load to this fragment's lifecycle, so the request stops
        // when the fragment goes away.
        Glide.with(this).load(Constant.logo).into(imglogo);
        imglogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fabmessenger = view.findViewById(R.id.fab_messenger);



        BottomNavigationView navigationView = view.findViewById(R.id.navigation);
        // Every bottom-bar tap goes to onNavigationItemSelected below.
        navigationView.setOnNavigationItemSelectedListener(this);

        //local db helper for open, close and total complaints
        dbHelper = new DBHelper(getActivity());

        ((MainActivity) getActivity()).enableViews(false);

        //call click listener of open complaints, closed complaints and total complaints to view the list of report
        llopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No argument is given, so all three tiles open the same ReportsList screen.
                ReportsList reportsList = new ReportsList();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, reportsList);
                // Putting the transaction on the back stack lets the Back button return to the
                // dashboard instead of closing the activity.
                fragmentTransaction.addToBackStack("myfragment");
                fragmentTransaction.commit();
            }
        });
        llclosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportsList reportsList = new ReportsList();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, reportsList);
                fragmentTransaction.addToBackStack("myfragment");
                fragmentTransaction.commit();
            }
        });
        lltotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportsList reportsList = new ReportsList();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, reportsList);
                fragmentTransaction.addToBackStack("myfragment");
                fragmentTransaction.commit();
            }
        });

        //set company name
        txtcompname.setText(Constant.name);

        //get login name from mainactivity for greetings
        handler = new Handler();
        // Checks once a second, with no limit, until MainActivity.name is set or the view is
        // destroyed. Only then is the greeting written and no further check is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.name == null) {
                    handler.postDelayed(this, 1000);
                } else {
                    // Reached only after MainActivity.name becomes non-null, so the greeting never
                    // shows "null".
                    txtheader.setText("Welcome, " + MainActivity.name);
                    handler.removeCallbacks(null);
                }
            }
        }, 1000);

        //move user to messenger chat window
        fabmessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands messengerlink to whichever installed app handles that URL.
                Intent browsein = new Intent(Intent.ACTION_VIEW, Uri.parse(messengerlink));
                getActivity().startActivity(browsein);
            }
        });

        //pass data to custom grid list adapter
        new CustomGridViewActivity(getActivity(), headerList, gridViewImageId);

        //get local values of counts
        txtopen.setText(dbHelper.getTodayCount() + "");
        // The tiles first show the DBHelper today, week and month counts. A later setdata call
        // replaces them with the server's open, closed and total values.
        txtclosed.setText(dbHelper.getWeekCount() + "");
        txttotal.setText(dbHelper.getMonthCount() + "");

        return view;

    }

    /**
     * Hides the form, shows the spinner and requests the counts for Constant.loginid. Every error
     * dialog's button calls this method again, so the user can retry without limit.
     */
    private void generatecookie() {
        llform.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //API call to get dashboard details
        final Call<GetComplaintCountModel> call = apiInterface.GetComplaintCount(Constant.loginid);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<GetComplaintCountModel>() {
            @Override
            public void onResponse(Call<GetComplaintCountModel> call, Response<GetComplaintCountModel> response) {
                // A reply that arrives after the user has left the dashboard is dropped.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);
                // Gson serializes the whole Retrofit Response object, not just the body, for the
                // log.
                String json = new Gson().toJson(response);
                Log.e("success", json);
                // Only an HTTP 200 reply with status exactly "Success" updates the fields. For
                // example, a status of "success" in lower case goes to the dialog branch.
                if (response.code() == 200 && response.body().getStatus() != null
                        && response.body().getStatus().equals("Success")) {
                    week1 = response.body().getWeek1();
                    week2 = response.body().getWeek2();
                    week3 = response.body().getWeek3();
                    week4 = response.body().getWeek4();
                    week5 = response.body().getWeek5();
                    opencomplaint = response.body().getOpencomplaint();
                    closecomplaint = response.body().getClosecomplaint();
                    totalcomplaint = response.body().getTotalcomplaint();
                    // setdata must run after all eight fields are copied, because it reads them
                    // all.
                    setdata();
                } else if (response.body() != null) {
                    // The server's status text becomes the dialog message, and pressing its button
                    // starts a new request.
                    Constant.showDilog(getString(R.string.txt_error), response.body().getStatus(),
                            getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    generatecookie();
                                    dialog.dismiss();
                                }
                            });
                } else {
                    try {
                        // errorBody().string() reads the raw error text and can throw IOException.
                        // In that case only the stack trace is printed and no dialog appears.
                        Constant.showDilog(getString(R.string.txt_error), response.errorBody().string(),
                                getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        generatecookie();
                                        dialog.dismiss();
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                llform.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<GetComplaintCountModel> call, final Throwable t) {
                // onFailure covers network errors and replies that cannot be converted. The
                // spinner is cleared first so the form is not left hidden behind it.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);
                Constant.showDilog(getString(R.string.txt_error), t.getMessage(),
                        getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                generatecookie();
                                dialog.dismiss();
                            }
                        });

            }

        });


    }

    /**
     * Writes the server counts to the tiles, then redraws the chart from the week fields.
     */
    public void setdata() {
        txtopen.setText(opencomplaint);
        txtclosed.setText(closecomplaint);
        txttotal.setText(totalcomplaint);
        refreshchart();
    }

    /**
     * Builds the chart: a stacked 3D column chart with one series named "Complaint" and four or
     * five columns, attached to anyChartView. It must run before refreshchart, which relies on
     * column3d.
     */
    public void loadchartdata() {
        column3d = AnyChart.column3d();
        // VALUE stack mode stacks series by their raw values. With a single series, each column
        // simply shows its count.
        column3d.yScale().stackMode(ScaleStackMode.VALUE);
        // Add data
        List<DataEntry> seriesData1 = new ArrayList<>();
        seriesData1.add(new CustomDataEntry("Week 1", Integer.parseInt(week1)));
        seriesData1.add(new CustomDataEntry("Week 2", Integer.parseInt(week2)));
        seriesData1.add(new CustomDataEntry("Week 3", Integer.parseInt(week3)));
        seriesData1.add(new CustomDataEntry("Week 4", Integer.parseInt(week4)));
        // The fifth column appears only when week5 holds a non-zero value. For example, week5 = ""
        // or "0" gives four columns.
        if (TextUtils.isEmpty(week5) || week5.equals("0")) {
        } else {
            seriesData1.add(new CustomDataEntry("Week 5", Integer.parseInt(week5)));
        }


        // Set data
        Set set = Set.instantiate();
        set.data(seriesData1);
        // Maps each entry's x label and value fields, as set by ValueDataEntry, onto the chart's x
        // and value.
        Mapping series1Mapping = set.mapAs("{ x: 'x', value: 'value' }");

        // Create series (Column)
        Column3d series1 = column3d.column(series1Mapping);
        series1.name("Complaint");
        series1.fill(new SolidFill("#0680d5", 1d));
        series1.stroke("1 #0680d5");
        series1.hovered().stroke("3 #0680d5");

        // Axis, tooltip and grid settings
        column3d.xAxis(0).stroke("1 #000000");
        column3d.yAxis(0).stroke("1 #000000");
        // The x labels are hidden and the axis title below names the columns instead.
        column3d.xAxis(0).labels(false);
        column3d.yAxis(0).labels().fontColor("#000000");
        column3d.yAxis(0).labels().format("{%Value}{groupsSeparator: }");
        column3d.xAxis(0).title().enabled(true);
        column3d.xAxis(0).title().text("Week Wise Complaints");
        column3d.xAxis(0).title().fontColor("#a18b7e");
        // UNION mode gathers all series at the hovered point into one tooltip, such as "7
        // Complaint".
        column3d.tooltip().displayMode(TooltipDisplayMode.UNION).format("{%Value} {%SeriesName}");
        column3d.yGrid(0).stroke("#000000", 1d, null, null, null);
        column3d.xGrid(0).stroke("#000000", 1d, null, null, null);


        // Attaching the chart to the view draws it. Later changes go through column3d.data in
        // refreshchart.
        anyChartView.setChart(column3d);
    }

    /**
     * Replaces the data on the existing column3d, using the same week rules as loadchartdata, and
     * recomputes the y-axis ticks. column3d is null until loadchartdata has run.
     */
    public void refreshchart() {
        // Add data
        List<DataEntry> seriesData1 = new ArrayList<>();
        seriesData1.add(new CustomDataEntry("Week 1", Integer.parseInt(week1)));
        seriesData1.add(new CustomDataEntry("Week 2", Integer.parseInt(week2)));
        seriesData1.add(new CustomDataEntry("Week 3", Integer.parseInt(week3)));
        seriesData1.add(new CustomDataEntry("Week 4", Integer.parseInt(week4)));
        if (TextUtils.isEmpty(week5) || week5.equals("0")) {
        } else {
            seriesData1.add(new CustomDataEntry("Week 5", Integer.parseInt(week5)));
        }

        column3d.data(seriesData1);
        // The same tick text is computed twice: once for the log and once for the scale.
        Log.e("arrays", Arrays.toString(splitinsequence(roundUp(getmaxrange()))));
        // Example: with weeks 3, 12, 7, 0 and "", getmaxrange gives 12, roundUp(12) gives 10,
        // splitinsequence(10) gives {0, 5, 10}, and the ticks string becomes "[0, 5, 10]".
        column3d.yScale().ticks(Arrays.toString(splitinsequence(roundUp(getmaxrange()))));

    }

    /**
     * Weeks 1 to 4 must hold an integer string; an empty week5 counts as 0, as in refreshchart.
     * Other non-numeric text throws NumberFormatException. The max starts at 0, so all-zero or
     * negative weeks give 0.
     */
    public int getmaxrange() {
        // Five slots, one for each week field. Slots that stay at 0 cannot lower the max.
        int data[] = new int[5];
        data[0] = Integer.parseInt(week1);
        data[1] = Integer.parseInt(week2);
        data[2] = Integer.parseInt(week3);
        data[3] = Integer.parseInt(week4);
        data[4] = TextUtils.isEmpty(week5) ? 0 : Integer.parseInt(week5);
        int maxValue = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > maxValue) {
                maxValue = data[i];
            }
        }
        return maxValue;
    }

    /**
     * Splits n into m parts that differ by at most one, with the larger parts first. For n = 10, m
     * = 3: 12/3 = 4 leaves 6, 7/2 = 3 leaves 3, and 3/1 = 3, giving {4, 3, 3}. With m = 0 it
     * returns an empty array.
     */
    private static int[] splitIntoParts(int n, int m) {
        int[] nums = new int[m];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = (n + m - i - 1) / (m - i);
            n -= nums[i];
        }
        return nums;
    }

    /**
     * Returns every multiple of five from 0 up to maxnum. For maxnum = 12 the array has 12/5 + 1 =
     * 3 slots, filled as {0, 5, 10}. For maxnum = 0 it returns {0}. Each value is also printed to
     * standard output.
     */
    public int[] splitinsequence(int maxnum) {
        int[] p = new int[maxnum / 5 + 1];
        for (int i = 0; i <= maxnum; i = i + 5) {
            System.out.print(i + " ");
            p[i / 5] = i;
        }
        return p;
    }

    /**
     * Rounds to the nearest multiple of ten, with a last digit of 5 rounding down. For example, 14
     * gives 18/10*10 = 10, 15 gives 10, 16 gives 20 and 0 gives 0.
     */
    int roundUp(int num) {
        return ((num + 4) / 10) * 10;
    }

    /**
     * Thin subclass of ValueDataEntry that pairs a week label with its count for the chart.
     */
    private class CustomDataEntry extends ValueDataEntry {
        CustomDataEntry(String x, Number value) {
            super(x, value);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback, so the once-a-second greeting poll stops
        // and cannot touch txtheader after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, so returning from ReportsList or CreateReport restores
        // "Dashboard".
        getActivity().setTitle("Dashboard");
        Constant.hideSoftKeyBoard(getActivity());
    }

    /**
     * Removes the stored user name, id, password and cookie, then replaces this activity with
     * Login.
     */
    public void logoutuser() {

        //remove local session values
        SharedPreferenceHelper.removeSharedPreferences(getActivity(), Constant.SP_KEY_UNAME);
        SharedPreferenceHelper.removeSharedPreferences(getActivity(), Constant.SP_KEY_UID);
        SharedPreferenceHelper.removeSharedPreferences(getActivity(), Constant.SP_KEY_PWD);
        SharedPreferenceHelper.removeSharedPreferences(getActivity(), Constant.SP_KEY_COOKIE);
        Intent intent = new Intent(getActivity(), Login.class);
        // finish only asks for the activity to close, so the next getActivity call still reaches
        // the same activity and can start Login.
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_addreport:
                CreateReport createReport = new CreateReport();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, createReport);
                fragmentTransaction.addToBackStack("myfragment");
                fragmentTransaction.commit();
                break;
            // Opens the web reports login page in whichever app handles that URL, leaving the
            // fragment stack unchanged.
            case R.id.nav_webreport:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://reports.example/login.php"));
                startActivity(i);
                break;
            case R.id.nav_viewreport:
                ReportsList reportsList = new ReportsList();
                FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction1.replace(R.id.content_frame, reportsList);
                fragmentTransaction1.addToBackStack("myfragment");
                fragmentTransaction1.commit();
                break;

        }
        // Returning true marks the tapped item as selected in the BottomNavigationView. This also
        // happens for ids that no case handles.
        return true;
    }


}
