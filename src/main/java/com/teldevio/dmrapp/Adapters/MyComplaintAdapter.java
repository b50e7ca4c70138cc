/*
 * Binds a list of complaint records to RecyclerView rows, filling each row with title, customer,
 * ticket number, description, product, a status label and two formatted timestamps. The
 * RecyclerView calls onCreateViewHolder, which inflates row_complaintlist with the inflater built
 * in the constructor. It then calls onBindViewHolder, which copies fields from the record at that
 * position into the holder's views. The status and type codes choose the label text, its color and
 * the row background. Tapping the assigned-user text opens a dialog pairing each name with its
 * number, and tapping the row passes its position to the listener given to setClickListener.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.MyComplaintModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;


public class MyComplaintAdapter extends RecyclerView.Adapter<MyComplaintAdapter.ViewHolder> {

    /**
     * Read by position on every bind; getItemCount and getItem index it too, so it must be
     * non-null once rows are counted.
     */
    List<MyComplaintModel.Datacomplaint> datacustomers;
    private LayoutInflater mInflater;

    private MyComplaintAdapter.ItemClickListener mClickListener;
    Context mcontext;

    // data is passed into the constructor
    public MyComplaintAdapter(Context context, List<MyComplaintModel.Datacomplaint> data) {
        // A null context leaves the inflater unset, so a non-null context is required before any
        // row is created.
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
        }
        this.datacustomers = data;
        this.mcontext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyComplaintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = mInflater.inflate(R.layout.row_complaintlist, parent, false);
        return new MyComplaintAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final MyComplaintAdapter.ViewHolder holder, final int position) {
        // Status falls back to an empty string, which does not equal "1" and so takes the CLOSE
        // branch below.
        String status = "";
        if (datacustomers != null) {
            status = datacustomers.get(position).getStatus();
        }
        holder.txtcomplainttitle.setText(datacustomers.get(position).getComplaint_name());
        holder.txtassnuser.setText(datacustomers.get(position).getCustomername());
        holder.txttktno.setText(datacustomers.get(position).getComplaint_unquie_id());
        holder.txtcompdesc.setText(datacustomers.get(position).getComplaint_description());
        holder.txtprodname.setText(datacustomers.get(position).getP_name());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date date = sdf.parse(datacustomers.get(position).getDatetime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Only type "1" is shown as IN WARRANTY; every other value gives OUT OF WARRANTY.
        String statustxt = datacustomers.get(position).getType().equals("1")? "IN WARRANTY":"OUT OF WARRANTY";
        // Status "1" shows the row as OPEN in red on the edt_bck_red background; any other status
        // shows CLOSE in blue on edt_bck.
        if(status.equals("1") ) {
            holder.txtcompstatus.setText("OPEN / "+statustxt);
            holder.txtcompstatus.setTextColor(Color.parseColor("#E40808"));
            holder.lldtlform.setBackground(mcontext.getResources().getDrawable(R.drawable.edt_bck_red));
        }
        else {
            holder.txtcompstatus.setText("CLOSE / "+statustxt);
            holder.txtcompstatus.setTextColor(Color.parseColor("#0680d5"));
            holder.lldtlform.setBackground(mcontext.getResources().getDrawable(R.drawable.edt_bck));
        }
        // Creation and last-reply times are written in the same format, so 14:05:00 appears as
        // 02:05PM after the day/month/year part.
        holder.txtcomplaintdate.setText(changedateformat2(datacustomers.get(position).getDatetime()));
        holder.txtlastupdate.setText(changedateformat2(datacustomers.get(position).getLast_reply_date()));
        // shows each assigned user's name with their number
        holder.txtassnuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String names ="";
                // Names and numbers are split on commas and paired by index, so names "A,B" with
                // numbers "1,2" give "A (1) " and then "B (2) ", each on its own line. The number
                // list needs at least as many parts as the name list.
                String [] usersstrng = datacustomers.get(position).getCustomername().split(",");
                for (int i = 0; i<usersstrng.length; i++){
                    names = names + datacustomers.get(position).getCustomername().split(",")[i]+" ("+ datacustomers.get(position).getCustomerno().split(",")[i] +") " + "\n";
                }

                Constant.showDilog("Assigned Users",names,mcontext,null);
            }
        });


    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to day/month/year with a 12-hour time and AM/PM
     * marker. Returns "" when the text cannot be parsed, so the row shows a blank date.
     */
    private String changedateformat2(String curentdatetime){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date mDate = null;
        try {
            mDate = sdf.parse(curentdatetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mDate == null) {
            return "";
        }
        // hh gives a 12-hour hour and aa the AM/PM marker, so an hour of 14 becomes 02 followed by
        // PM.
        SimpleDateFormat changeformat = new SimpleDateFormat("dd/MM/yyyy, hh:mmaa");
        String newst = changeformat.format(mDate);
        return newst;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Its size is the number of rows the RecyclerView binds.
        return datacustomers.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtcomplainttitle,txtcomplaintdate,txtcompdesc,txtcompstatus,txtassnuser,txttktno,txtlastupdate,txtattachment,txtprodname;
        LinearLayout lldtlform;

        ViewHolder(View itemView) {
            super(itemView);
            txtcomplainttitle = (TextView) itemView.findViewById(R.id.txtcomplainttitle);
            txtcomplaintdate = (TextView) itemView.findViewById(R.id.txtcomplainttime);
            txtcompdesc = (TextView) itemView.findViewById(R.id.txtcomplaintdesc);
            txtcompstatus = (TextView) itemView.findViewById(R.id.txtstatus);
            txtassnuser = (TextView) itemView.findViewById(R.id.txtassnuser);
            txttktno = (TextView) itemView.findViewById(R.id.txttktno);
            txtlastupdate = (TextView) itemView.findViewById(R.id.txtlastupdate);
            txtattachment = (TextView) itemView.findViewById(R.id.txtattachment);
            txtprodname = (TextView) itemView.findViewById(R.id.txtprodname);
            lldtlform = (LinearLayout) itemView.findViewById(R.id.lldtlform);
            // Row clicks go to onClick below, while the assigned-user text has its own listener
            // set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set the click is ignored; the position passed is NO_POSITION while
            // the row is being changed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    MyComplaintModel.Datacomplaint getItem(int id) {
        // Indexes the list directly, so an id outside 0..size-1 throws.
        return datacustomers.get(id);

    }

    // allows clicks events to be caught
    public void setClickListener(MyComplaintAdapter.ItemClickListener itemClickListener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns
        // row-click reporting off.
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
