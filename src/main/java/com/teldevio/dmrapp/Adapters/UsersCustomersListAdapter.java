/*
 * Shows a RecyclerView list of either customers or users from GetUsersCustomerModel. The mode is
 * chosen by which constructor list is non-null, and the customer list wins when both are given.
 * Each row shows a name, a contact, a login id, an Active/Inactive status, a count of
 * comma-separated product ids and a count of assigned names. Tapping that count opens a dialog
 * that lists the names one per line. Row taps go through ViewHolder to an optional
 * ItemClickListener, and getCustomer or getUser let the listener fetch the item at the reported
 * position.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.GetUsersCustomerModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;

import java.util.List;

public class UsersCustomersListAdapter extends RecyclerView.Adapter<UsersCustomersListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * onBindViewHolder, its click handler and getItemCount test datacustomers first and use
     * datausers only when it is null, so one of the two lists decides the whole list's content.
     */
    List<GetUsersCustomerModel.Datacustomer> datacustomers;
    List<GetUsersCustomerModel.Datauser> datausers;
    /**
     * Kept to read the title strings from resources and to pass to the dialog on tap.
     */
    Context context;

    public UsersCustomersListAdapter(Context context, List<GetUsersCustomerModel.Datacustomer> datacustomer, List<GetUsersCustomerModel.Datauser> datauser) {
        this.mInflater = LayoutInflater.from(context);
        this.datacustomers = datacustomer;
        this.datausers = datauser;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_usercustomerlist, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // These defaults stay in place for any field whose list branch does not run.
        String cusname = "", cuscontact = "", lognid = "", status = "", assntitle = "";
        int assignedcustomers = 0, proddetail = 0;
        if (datacustomers != null) {
            cusname = datacustomers.get(position).getCustomer_name();
            cuscontact = datacustomers.get(position).getContact_no();
            lognid = datacustomers.get(position).getLogin_id();
            status = datacustomers.get(position).getStatus();
            assntitle = context.getResources().getString(R.string.assnusers);
            // The count is the number of comma-separated pieces, so "Ann,Bob,Cy" gives 3. An empty
            // name string still splits into one empty piece and counts as 1. Product ids are
            // guarded by isEmpty instead, so they stay at 0.
            assignedcustomers = datacustomers.get(position).getAssign_user_name().split(",").length;
            // Null or empty product ids leave proddetail at 0, and so avoid calling split on null.
            if(!TextUtils.isEmpty(datacustomers.get(position).getProduct_id()))
            proddetail = datacustomers.get(position).getProduct_id().split(",").length;
        } else if (datausers != null) {
            cusname = datausers.get(position).getCustomer_name();
            cuscontact = datausers.get(position).getContact_no();
            lognid = datausers.get(position).getLogin_id();
            status = datausers.get(position).getStatus();
            assntitle = context.getResources().getString(R.string.assncustomers);
            assignedcustomers = datausers.get(position).getAssign_customer_name().split(",").length;
            if(!TextUtils.isEmpty(datausers.get(position).getProduct_id()))
                proddetail = datausers.get(position).getProduct_id().split(",").length;
        }
        // Only the exact string "1" maps to Active. Any other value, including the empty default,
        // shows Inactive.
        status = (status.equals("1") ? "Active" : "Inactive");

        holder.txtname.setText(cusname);
        holder.txtcustname.setText(cuscontact);
        holder.txtstatus.setText(status);
        // The int is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.txtproddtl.setText(proddetail + "");
        holder.txtsrno.setText(lognid);
        holder.txtattachment.setText(assntitle + " " + assignedcustomers);
        // A new listener is attached on every bind. It captures the position from bind time, so it
        // reads the item that was at that index when the row was bound.
        holder.txtattachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String details = "";
                String title = "";
                if (datacustomers != null) {
                    // Commas become line breaks, so "Ann,Bob" is shown as two lines.
                    details = datacustomers.get(position).getAssign_user_name().replace(",", "\n");
                    title = "Assigned Users ";
                } else if (datausers != null) {
                    details = datausers.get(position).getAssign_customer_name().replace(",", "\n");
                    title = "Assigned Customers ";
                }
                Constant.showDilog(title, details, context, null);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        if (datacustomers != null)
            return datacustomers.size();
        else
            return datausers.size();
    }

    /**
     * Reads only datacustomers, so it fits an adapter built with the customer list. getUser is its
     * counterpart for the user list.
     */
    public GetUsersCustomerModel.Datacustomer getCustomer(int pos) {
        return datacustomers.get(pos);
    }

    public GetUsersCustomerModel.Datauser getUser(int pos) {
        return datausers.get(pos);
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtname;
        TextView txtstatus;
        TextView txtsrno;
        TextView txtcustname;
        TextView txtproddtl;
        TextView txtattachment;

        ViewHolder(View itemView) {
            super(itemView);
            txtsrno = itemView.findViewById(R.id.txtsrno);
            txtstatus = itemView.findViewById(R.id.txtstatus);
            txtname = itemView.findViewById(R.id.txtname);
            txtcustname = itemView.findViewById(R.id.txtcustname);
            txtproddtl = itemView.findViewById(R.id.txtproddtl);
            txtattachment = itemView.findViewById(R.id.txtassigned);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, which may be
            // RecyclerView.NO_POSITION (-1) during layout changes. It is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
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
