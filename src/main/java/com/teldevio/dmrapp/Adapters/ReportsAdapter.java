package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for report rows. Each row is a map from column key to value.
 */
public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {

    private ArrayList<HashMap<String, String>> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    /**
     * Key names under which callers put values in each row map.
     */
    public static final String CONTACTS_COLUMN_ID = "id";
    public static final String CONTACTS_COLUMN_EMAIL = "email";
    public static final String CONTACTS_COLUMN_FNAME = "fname";
    public static final String CONTACTS_COLUMN_LNAME = "lname";
    public static final String CONTACTS_COLUMN_MNAME = "mname";
    public static final String CONTACTS_COLUMN_BDATE = "bdate";
    public static final String CONTACTS_COLUMN_ADDRESS = "address";
    public static final String CONTACTS_COLUMN_CITY = "place";
    public static final String CONTACTS_COLUMN_STATE = "state";
    public static final String CONTACTS_COLUMN_CONTACT = "contact";
    public static final String CONTACTS_COLUMN_GENDER = "gender";
    public static final String CONTACTS_COLUMN_DATEADDED = "dateadded";
    public static final String CONTACTS_COLUMN_IMAGE ="image";



    // data is passed into the constructor
    public ReportsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_reportslist, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // "name", "date" and "school" are read by literal keys, while contact and email use the
        // constants. A key absent from the map gives null, and the TextView then shows empty text.
        String name = mData.get(position).get("name");
        holder.txtname.setText(name);
        holder.txtcontact.setText(mData.get(position).get(CONTACTS_COLUMN_CONTACT));
        holder.txtdate.setText(mData.get(position).get("date"));
        holder.txtschool.setText(mData.get(position).get("school"));
        holder.txtemail.setText(mData.get(position).get(CONTACTS_COLUMN_EMAIL));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtname,txtcontact,txtdate,txtschool,txtemail;

        ViewHolder(View itemView) {
            super(itemView);
            txtname = (TextView) itemView.findViewById(R.id.txtname);
            txtcontact = (TextView) itemView.findViewById(R.id.txtmobile);
            txtdate = (TextView) itemView.findViewById(R.id.txtdate);
            txtschool = (TextView) itemView.findViewById(R.id.txtschool);
            txtemail = (TextView) itemView.findViewById(R.id.txtemail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row is read again by its current adapter position, not by the position it was
            // bound at; a click while that position is pending (NO_POSITION) is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Log.e("date",""+mData.get(getAdapterPosition()).get("date"));
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        // Returns only the row's "id" value, not the whole map.
        return mData.get(id).get(CONTACTS_COLUMN_ID);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
