/*
 * Shows a checkable list of customers and keeps each row's selection in the Datacustomer item
 * itself, through isIsselected and setIsselected. Because of this, the checked state survives view
 * recycling. Tapping a row flips both the model flag and the CheckBox, and onBindViewHolder
 * restores the box from the flag. getSelecteditems then joins the login ids of the flagged items
 * into one comma-separated string.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.GetUsersCustomerModel;
import com.teldevio.dmrapp.R;

import java.util.List;

public class UsersSelectionAdapter extends RecyclerView.Adapter<UsersSelectionAdapter.ViewHolder> {
    private List<GetUsersCustomerModel.Datacustomer> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    List<String> selectedcustomers;

    public UsersSelectionAdapter(Context context, List<GetUsersCustomerModel.Datacustomer> data, List<String> selectedcustomers) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.selectedcustomers = selectedcustomers;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_rcusers, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row label is the name followed by the contact in parentheses, for example
        // "Ann(98765)".
        String name=mData.get(position).getCustomer_name() +"("+mData.get(position).getContact_no()+")";
        // Both states are set explicitly, because a recycled holder still shows the check state of
        // the row it last displayed.
        if(mData.get(position).isIsselected())
            holder.chkuser.setChecked(true);
        else
            holder.chkuser.setChecked(false);
        holder.txtuser.setText(name);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Walks mData in order and collects the login ids of flagged items. With ids "A1" and "B2"
     * flagged it returns "A1,B2", and with none flagged it returns "".
     */
    public String getSelecteditems()
    {
        String selected= "",val="";
        for(GetUsersCustomerModel.Datacustomer cus:mData){
            if(cus.isIsselected()) {
                // The first id goes in without a leading comma, and each later one is prefixed
                // with a comma.
                if (selected.equals("")) val = cus.getLogin_id();
                else val = "," + cus.getLogin_id();
                selected += val;
            }
        }
        return selected;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtuser;
        CheckBox chkuser;
        ViewHolder(View itemView) {
            super(itemView);
            txtuser = itemView.findViewById(R.id.txtuser);
            chkuser = itemView.findViewById(R.id.chkuser);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the item at the row's position at click time, not the position from when it
            // was bound.
            GetUsersCustomerModel.Datacustomer cusdata = mData.get(getAdapterPosition());
            if(v != null) {
                // v is the row's itemView, so this finds the CheckBox inside the clicked row.
                CheckBox cb = (CheckBox) v.findViewById(R.id.chkuser);
                // The model flag and the box are toggled separately. They stay equal because
                // binding set the box from the flag.
                cusdata.setIsselected(!cusdata.isIsselected());
                cb.setChecked(!cb.isChecked());
            }
        }
    }

    // convenience method for getting data at click position
    GetUsersCustomerModel.Datacustomer getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
