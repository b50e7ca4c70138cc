/*
 * Holds a list of complaints together with a total count and a status. The outer class keeps an
 * array of Datacomplaint entries, and each entry carries the string fields of one complaint.
 * Values are set through plain setters with no parsing or cross-checks, so the total count is
 * neither derived from nor tied to the array length. Both classes offer a labelled toString for
 * logging.
 */
package com.teldevio.dmrapp.Model;

public class MyComplaintModel {
    /**
     * Null until setDatacomplaint runs; the same array is handed back, not a copy.
     */
    private Datacomplaint[] datacomplaint;

    /**
     * Kept as text and set on its own: with three entries in the array it can still hold any
     * value, so count the array when the actual number of entries matters.
     */
    private String totalcomplaint;

    private String status;

    public Datacomplaint[] getDatacomplaint ()
    {
        return datacomplaint;
    }

    public void setDatacomplaint (Datacomplaint[] datacomplaint)
    {
        this.datacomplaint = datacomplaint;
    }

    public String getTotalcomplaint ()
    {
        return totalcomplaint;
    }

    public void setTotalcomplaint (String totalcomplaint)
    {
        this.totalcomplaint = totalcomplaint;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    /**
     * Joining the array into the string gives its type-and-hash text, not the entries.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [datacomplaint = "+datacomplaint+", totalcomplaint = "+totalcomplaint+", status = "+status+"]";
    }


    /**
     * Non-static inner class: creating one needs an enclosing MyComplaintModel, as in outer.new
     * Datacomplaint().
     */
    public class Datacomplaint
    {
        private String complaint_id;

        private String datetime;

        /**
         * The spelling is kept as it stands, and the getter and setter pair repeat it.
         */
        private String complaint_unquie_id;

        private String complaint_description;

        private String attachment;

        private String complaint_name;

        /**
         * customer_name and customername below are two independent fields; setting one never
         * updates the other, so read whichever one was filled.
         */
        private String customer_name;

        private String p_name;

        private String customer_id;

        private String type;

        /**
         * Per-complaint status, separate from the outer response status of the same name.
         */
        private String status;

        private String customername;

        private String created_against;

        /**
         * Raw text like datetime, so ordering or comparing dates needs parsing first.
         */
        private String last_reply_date;

        private String customerno;

        public String getComplaint_id ()
        {
            return complaint_id;
        }

        public void setComplaint_id (String complaint_id)
        {
            this.complaint_id = complaint_id;
        }

        public String getDatetime ()
        {
            return datetime;
        }

        public void setDatetime (String datetime)
        {
            this.datetime = datetime;
        }

        public String getType ()
        {
            return type;
        }

        public void setType (String type)
        {
            this.type = type;
        }

        public String getCreated_against ()
        {
            return created_against;
        }

        public void setCreated_against (String created_against)
        {
            this.created_against = created_against;
        }

        public String getComplaint_unquie_id ()
        {
            return complaint_unquie_id;
        }

        public void setComplaint_unquie_id (String complaint_unquie_id)
        {
            this.complaint_unquie_id = complaint_unquie_id;
        }

        public String getLast_reply_date() {
            return last_reply_date;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public void setLast_reply_date(String last_reply_date) {
            this.last_reply_date = last_reply_date;
        }

        public String getCustomerno() {
            return customerno;
        }

        public void setCustomerno(String customerno) {
            this.customerno = customerno;
        }

        public String getComplaint_description ()
        {
            return complaint_description;
        }

        public void setComplaint_description (String complaint_description)
        {
            this.complaint_description = complaint_description;
        }

        public String getAttachment ()
        {
            return attachment;
        }

        public void setAttachment (String attachment)
        {
            this.attachment = attachment;
        }

        public String getComplaint_name ()
        {
            return complaint_name;
        }

        public void setComplaint_name (String complaint_name)
        {
            this.complaint_name = complaint_name;
        }

        public String getCustomername ()
        {
            return customername;
        }

        public void setCustomername (String customername)
        {
            this.customername = customername;
        }

        public String getCustomer_name ()
        {
            return customer_name;
        }

        public void setCustomer_name (String customer_name)
        {
            this.customer_name = customer_name;
        }

        public String getCustomer_id ()
        {
            return customer_id;
        }

        public void setCustomer_id (String customer_id)
        {
            this.customer_id = customer_id;
        }

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        /**
         * Leaves out p_name, type, customername, created_against, last_reply_date and customerno,
         * so those values never appear in this log line.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [complaint_id = "+complaint_id+", datetime = "+datetime+", complaint_unquie_id = "+complaint_unquie_id+", complaint_description = "+complaint_description+", attachment = "+attachment+", complaint_name = "+complaint_name+", customer_name = "+customer_name+", customer_id = "+customer_id+", status = "+status+"]";
        }
    }

}
