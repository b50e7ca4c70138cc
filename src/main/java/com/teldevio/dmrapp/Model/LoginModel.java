/*
 * Holds an int success flag and an array of Customer records, each carrying nineteen profile
 * strings read through getters.
 */
package com.teldevio.dmrapp.Model;

public class LoginModel {
    private int success;

    /**
     * Nothing here fixes its length, so it may be null, empty or hold several Customer records.
     */
    private Customer[] customer;

    public int getSuccess () { return success; }

    public Customer[] getCustomer () { return customer; }

    public static class Customer {
        /**
         * Every field is a String, the ids and pincode included, so any numeric parsing falls to
         * the caller. The getter for bDate keeps its capital D as getBDate.
         */
        private String customer_id, name, fname, mname, lname, gender, image, bDate, city, state, country, pincode,
                user_phone, user_email, user_add, country_id, state_id, device_name, serialno;

        public String getCustomer_id () { return customer_id; }

        public String getName () { return name; }

        public String getFname () { return fname; }

        public String getMname () { return mname; }

        public String getLname () { return lname; }

        public String getGender () { return gender; }

        public String getImage () { return image; }

        public String getBDate () { return bDate; }

        public String getCity () { return city; }

        public String getState () { return state; }

        public String getCountry () { return country; }

        public String getPincode () { return pincode; }

        public String getUser_phone () { return user_phone; }

        public String getUser_email () { return user_email; }

        public String getUser_add () { return user_add; }

        public String getCountry_id () { return country_id; }

        public String getState_id () { return state_id; }

        public String getDevice_name () { return device_name; }

        public String getSerialno () { return serialno; }
    }
}
