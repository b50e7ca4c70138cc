/*
 * Carries one feedback response: a status string and an array of Data entries, where each Data
 * holds the string fields of one feedback message on a complaint. Values are only stored and
 * returned, with no parsing, checking or defaults, so any field, including the array, stays null
 * until its setter runs. Both classes have a toString that joins their fields into one labelled
 * line for logging.
 */
package com.teldevio.dmrapp.Model;

public class FeedbackModel {
    /**
     * Null until setData is called; getData hands back this same array, not a copy, so callers
     * share and can change its entries.
     */
    private Data[] data;

    private String status;

    public Data[] getData ()
    {
        return data;
    }

    public void setData (Data[] data)
    {
        this.data = data;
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
     * Concatenating the array gives its type-and-hash text, not its entries; call Data.toString on
     * each entry to see contents.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [data = "+data+", status = "+status+"]";
    }


    /**
     * Non-static inner class, so every Data needs an enclosing FeedbackModel instance to be
     * created, as in outer.new Data().
     */
    public class Data
    {
        private String complaint_id;

        private String login_id;

        /**
         * Kept as the raw text it was given; no date format is parsed or enforced here.
         */
        private String datetime;

        private String complaint_feedback_id;

        private String attachment;

        private String complaint_name;

        private String messages;

        private String customer_name;

        public String getComplaint_id ()
        {
            return complaint_id;
        }

        public void setComplaint_id (String complaint_id)
        {
            this.complaint_id = complaint_id;
        }

        public String getLogin_id ()
        {
            return login_id;
        }

        public void setLogin_id (String login_id)
        {
            this.login_id = login_id;
        }

        public String getDatetime ()
        {
            return datetime;
        }

        public void setDatetime (String datetime)
        {
            this.datetime = datetime;
        }

        public String getComplaint_feedback_id ()
        {
            return complaint_feedback_id;
        }

        public void setComplaint_feedback_id (String complaint_feedback_id)
        {
            this.complaint_feedback_id = complaint_feedback_id;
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

        public String getMessages ()
        {
            return messages;
        }

        public void setMessages (String messages)
        {
            this.messages = messages;
        }

        public String getCustomer_name ()
        {
            return customer_name;
        }

        public void setCustomer_name (String customer_name)
        {
            this.customer_name = customer_name;
        }

        /**
         * Labels are written by hand beside each field, so renaming a field means changing its
         * label here as well.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [complaint_id = "+complaint_id+", login_id = "+login_id+", datetime = "+datetime+", complaint_feedback_id = "+complaint_feedback_id+", attachment = "+attachment+", complaint_name = "+complaint_name+", messages = "+messages+", customer_name = "+customer_name+"]";
        }
    }


}
