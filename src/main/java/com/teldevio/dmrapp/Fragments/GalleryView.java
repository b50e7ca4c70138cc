/*
 * Shows the fingerprint images of one report in a swipeable pager, one page per image, each with a
 * note box. The creator passes image paths, their fingerprint type names, the report id, a start
 * page and a person's name. onCreateView reads these back from the arguments, builds a
 * GalleryViewAdapter over the two lists and registers this fragment for both click callbacks.
 * onItemClick either opens a capture screen for the configured scanner, passing the clicked
 * image's path and type, or saves the note typed on the current page to the database. Paging is
 * switched off while the soft keyboard is open.
 */
package com.teldevio.dmrapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.teldevio.dmrapp.Activities.MFS100Test;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Adapters.GalleryViewAdapter;
import com.teldevio.dmrapp.FPUtils.FtrScanDemoUsbHostActivity;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.CustomViewPager;
import com.teldevio.dmrapp.Utils.DBHelper;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class GalleryView extends Fragment implements GalleryViewAdapter.ItemClickListener, GalleryViewAdapter.EditItemClickListener {

    CustomViewPager rcgallery;
    /**
     * pathlist and fptypename are read with the same index in onItemClick, so entry i of each
     * belongs to the same page.
     */
    ArrayList<String> pathlist;
    ArrayList<String> fptypename;
    GalleryViewAdapter adapter;
    int reportid;
    /**
     * -1 means no start page was requested, and the pager then stays on its first page.
     */
    int position =-1;
    String fullname="";
    DBHelper dbHelper;
    public GalleryView() {
        // Required empty public constructor
    }

    /**
     * Values are also kept in the arguments, from which onCreateView reads them, so an instance the
     * system recreates with the empty constructor shows the same report.
     */
    public GalleryView(ArrayList<String> pathlist, ArrayList<String> fptypename, int reportid, int position, String fullname) {
        this.pathlist = pathlist;
        this.fptypename = fptypename;
        this.reportid = reportid;
        this.position = position;
        this.fullname = fullname;
        Bundle args = new Bundle();
        args.putStringArrayList("pathlist", pathlist);
        args.putStringArrayList("fptypename", fptypename);
        args.putInt("reportid", reportid);
        args.putInt("position", position);
        args.putString("fullname", fullname);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_gallery_view, container, false);
        // With no arguments the fields keep their initial values: null lists, report 0 and
        // position -1.
        if (getArguments() != null) {
            pathlist = getArguments().getStringArrayList("pathlist");
            fptypename = getArguments().getStringArrayList("fptypename");
            reportid = getArguments().getInt("reportid");
            position = getArguments().getInt("position");
            fullname = getArguments().getString("fullname");
        }

        rcgallery = view.findViewById(R.id.rcgallery);
        adapter = new GalleryViewAdapter(getActivity(),pathlist,fptypename,reportid);
        dbHelper = new DBHelper(getActivity());
        // Both listeners point at this fragment, so edit taps and note-save taps both arrive in
        // onItemClick.
        adapter.setClickListener(this);
        adapter.setEditClickListener(this);
        rcgallery.setAdapter(adapter);

        ((MainActivity)getActivity()).enableViews(true);
        rcgallery.setPagingEnabled(true);

        // Runs after setAdapter, so the pager can move only to a page the adapter provides.
        if (position!=-1)
        rcgallery.setCurrentItem(position);

        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // disable paging while the keyboard is shown
                        Log.e("keyboard",isOpen+"");
                        if (isOpen)
                        {
                            rcgallery.setPagingEnabled(false);
                        }else
                        {
                            rcgallery.setPagingEnabled(true);
                        }
                    }

                });
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked view decides the action: the edit image starts a capture, and any other view
        // is treated as the note-save control.
        if (view.getId()== R.id.imgedit){
            // The scanner name is compared in lower case, so "Mantra" and "MANTRA" both open
            // MFS100Test. Names other than the two listed show the administrator error instead.
            if (Constant.devicename.toLowerCase().equals("mantra")){
                Intent intent = new Intent(getActivity(),MFS100Test.class);
                intent.putExtra("username",fullname);
                // The report id is sent as a string (for example, 15 becomes "15"), while the path
                // and type name come from the clicked index.
                intent.putExtra("reportid",""+reportid);
                intent.putExtra("path",pathlist.get(position));
                intent.putExtra("name",fptypename.get(position));
                startActivity(intent);
            }else if (Constant.devicename.toLowerCase().equals("futronic")){
                Intent intent = new Intent(getActivity(),FtrScanDemoUsbHostActivity.class);
                intent.putExtra("username",fullname);
                intent.putExtra("reportid",""+reportid);
                intent.putExtra("path",pathlist.get(position));
                intent.putExtra("name",fptypename.get(position));
                startActivity(intent);
            }else {
                Constant.showDilog(getString(R.string.txt_error),"Please Contact your Administrator to Add Fingerprint Device and Restart this App",getActivity(),null);
            }


        }else {
            // The note box is found on the page tagged "View" plus the pager's current index, for
            // example "View2" on the third page.
            EditText edt = rcgallery.findViewWithTag("View" + rcgallery.getCurrentItem()).findViewById(R.id.edtnote);
            String text = edt.getText().toString();
            Log.e("updating", "updaing item pos: " + rcgallery.getCurrentItem() + "text: " + text);
            // The note is stored under the report id and the type name at the clicked position,
            // not at the pager's current index.
            dbHelper.insertNote(reportid,fptypename.get(position),text);
            // Hiding the keyboard also fires the visibility listener, which turns paging back on.
            Constant.hideSoftKeyBoard(getActivity());
        }

    }

}
