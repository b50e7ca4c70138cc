/*
 * Shows profile details held in Constant's static fields and offers an edit action in the options
 * menu. onCreateView binds the views and calls getMetaData to fill them. Choosing the edit item
 * swaps in Editprofile in the activity's content_frame with a back-stack entry. Back then returns
 * here, and a fresh onCreateView reloads the values.
 */
package com.teldevio.dmrapp.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;

public class Profile extends Fragment {


    TextView txtname;
    TextView txtmob;
    ProgressBar progressBar;
    LinearLayout llform;
    TextView txtemail;
    TextView txtcountry;
    TextView txtaddress;
    TextView txtcompname;
    LinearLayout llcompname;
    TextView txtcontper;

    ImageView imgprofile;
    LinearLayout llproddtl;
    LinearLayout llgstpan;

    public Profile() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        txtname = view.findViewById(R.id.name);
        txtmob = view.findViewById(R.id.txtMob);

        txtemail = view.findViewById(R.id.txtemail);
        txtaddress = view.findViewById(R.id.txtgaam);
        txtcountry = view.findViewById(R.id.txtshakh);
        txtcompname = view.findViewById(R.id.txtcompname);
        txtcontper = view.findViewById(R.id.txtName);

        progressBar = view.findViewById(R.id.progressbar);

        llform = view.findViewById(R.id.llprofile);
        llcompname = view.findViewById(R.id.llcompname);

        ((MainActivity)getActivity()).enableViews(true);

        imgprofile = view.findViewById(R.id.imageViewProfile);
        // Without this call, onCreateOptionsMenu is never invoked and the edit item does not
        // appear.
        setHasOptionsMenu(true);
        getActivity().setTitle("My Profile");
        getMetaData();
        return view;
    }

    private void getMetaData() {
        // Values are copied once per view creation; later changes to Constant show only after the
        // view is rebuilt.
        txtname.setText(Constant.name);
        txtcompname.setText(Constant.companyname);
        txtmob.setText(Constant.mobno);
        txtemail.setText(Constant.email);
        txtaddress.setText(Constant.address);
        // The view bound as txtcountry is filled with Constant.bDate.
        txtcountry.setText(Constant.bDate);
        // TextUtils.isEmpty treats both null and an empty string as empty. Without a logo, Glide
        // is not called and the layout's own image stays.
        if(!TextUtils.isEmpty(Constant.logo)) {
            Glide.with(this).load(Constant.logo).into(imgprofile);
            imgprofile.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==R.id.item_edtprofile){
            Editprofile editprofile = new Editprofile();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // replace removes this fragment's view from content_frame, and addToBackStack lets
            // Back undo the swap.
            ft.replace(R.id.content_frame, editprofile);
            ft.addToBackStack("myfragment");
            ft.commit();
        }

        // The superclass result is returned whether or not the edit item was handled here.
        return super.onOptionsItemSelected(item);
    }

}
