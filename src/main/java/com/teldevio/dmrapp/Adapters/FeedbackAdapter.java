/*
 * Shows a feedback thread as chat bubbles built from FeedbackModel.Data rows. A row whose login id
 * equals Constant.loginid fills the right bubble as "time - name"; any other row fills the left
 * bubble as "name - time" along with the sender's name. The time is the row's datetime parsed as
 * "yyyy-MM-dd HH:mm:ss" and rendered by PrettyTime as a relative phrase. Attachment buttons open
 * Imageviewer with the attachment value passed as the "mediaid" extra, and taps on the whole row
 * go to the ItemClickListener registered through setClickListener.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Activities.Imageviewer;
import com.teldevio.dmrapp.Model.FeedbackModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Each bind sets the visibility of both bubbles and both attachment buttons. Recycled holders
 * therefore never keep a previous message's layout.
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    List<FeedbackModel.Data> datacustomers;
    Context context;
    private LayoutInflater mInflater;
    private FeedbackAdapter.ItemClickListener mClickListener;

    /**
     * The context is kept for inflating rows and for starting Imageviewer from the attachment
     * buttons.
     */
    public FeedbackAdapter(Context context, List<FeedbackModel.Data> datacustomers
    ) {
        this.mInflater = LayoutInflater.from(context);
        this.datacustomers = datacustomers;
        this.context = context;
    }

    @Override
    public FeedbackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.row_feedback, parent, false);
        return new FeedbackAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeedbackAdapter.ViewHolder holder, final int position) {
        // When the list is null, binding leaves the holder exactly as it was.
        if (datacustomers != null) {
            // HH is the 24-hour field, so "14:05:00" parses as five past two in the afternoon.
            SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = null;
            try {
                // If parsing fails, the stack trace is printed and date1 stays null when it
                // reaches PrettyTime.
                date1 = inputformat.parse(datacustomers.get(position).getDatetime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            PrettyTime prettyTime = new PrettyTime();
            // PrettyTime phrases the time relative to now, so a message two minutes old reads like
            // "2 minutes ago".
            String formatted = prettyTime.format(date1);
            // Calls equals on the row's login id, so that value must be non-null. A match means
            // the current user wrote the message, which places it on the right.
            if (datacustomers.get(position).getLogin_id().equals(Constant.loginid)) {
                holder.llrightbubble.setVisibility(View.VISIBLE);
                holder.llleftbubble.setVisibility(View.GONE);
                holder.txtrightmsg.setText(datacustomers.get(position).getMessages());
                // The right bubble puts the relative time first and the customer name second.
                holder.txtrightdate.setText(formatted + " - " + datacustomers.get(position).getCustomer_name());
                // The attachment button is visible only when the attachment value is non-empty, and
                // hidden again on a recycled row.
                if (!TextUtils.isEmpty(datacustomers.get(position).getAttachment())) {
                    holder.btnrightattach.setVisibility(View.VISIBLE);
                } else {
                    holder.btnrightattach.setVisibility(View.GONE);
                }
            } else {
                holder.llleftbubble.setVisibility(View.VISIBLE);
                holder.llrightbubble.setVisibility(View.GONE);
                holder.txtleftmsg.setText(datacustomers.get(position).getMessages());
                // The left bubble reverses that order and also fills a separate username label
                // below.
                holder.txtleftdate.setText(datacustomers.get(position).getCustomer_name() + " - " + formatted);

                holder.txtleftusername.setText(datacustomers.get(position).getCustomer_name());
                // Same rule as the right side: a null or empty attachment hides the button.
                if (!TextUtils.isEmpty(datacustomers.get(position).getAttachment())) {
                    holder.btnleftattach.setVisibility(View.VISIBLE);
                } else {
                    holder.btnleftattach.setVisibility(View.GONE);
                }
            }
            // Both buttons get listeners on every bind, whichever side is showing. Each listener
            // reads the row at the position captured when it was bound.
            holder.btnleftattach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Imageviewer.class);
                    // The attachment value travels under the "mediaid" key, which is what
                    // Imageviewer receives.
                    i.putExtra("mediaid", datacustomers.get(position).getAttachment());
                    context.startActivity(i);
                }
            });
            holder.btnrightattach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Imageviewer.class);
                    i.putExtra("mediaid", datacustomers.get(position).getAttachment());
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size.
        return datacustomers.size();
    }

    // convenience method for getting data at click position
    FeedbackModel.Data getItem(int id) {
        return datacustomers.get(id);
    }


    // allows clicks events to be caught
    void setClickListener(FeedbackAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtrightmsg, txtleftmsg, txtrightdate, txtleftdate, txtleftusername;
        Button btnleftattach, btnrightattach;
        LinearLayout llrightbubble, llleftbubble;

        ViewHolder(View itemView) {
            super(itemView);
            txtrightmsg = itemView.findViewById(R.id.txtrightmsg);
            txtleftmsg = itemView.findViewById(R.id.txtleftmsg);
            txtrightdate = itemView.findViewById(R.id.txtchattime);
            txtleftdate = itemView.findViewById(R.id.txtlefttime);
            txtleftusername = itemView.findViewById(R.id.txtleftusername);
            llrightbubble = itemView.findViewById(R.id.llrightbubble);
            llleftbubble = itemView.findViewById(R.id.llleftbubble);
            btnleftattach = itemView.findViewById(R.id.btnleftattach);
            btnrightattach = itemView.findViewById(R.id.btnrightattach);

            // Only the whole row reports to mClickListener. The attachment buttons have their own
            // listeners and handle their taps themselves.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound to an item, and that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
