/*
 * Groups two nested record types with nearly the same string fields, while the outer class holds
 * no data. Datacustomer adds assign_user_name and a changeable isselected flag. Datauser adds
 * assign_customer_name and has no flag. Apart from that flag, every field is exposed through a
 * getter only, so each keeps its default unless filled by reflection.
 */
package com.teldevio.dmrapp.Model;

public class GetUsersCustomerModel {
    public static class Datacustomer {
        private String customer_name, contact_no, login_id, product_detail, status, assign_user_name, product_id;

        /**
         * Starts false, and it is the only field in this file that code can change, through
         * setIsselected.
         */
        private boolean isselected;

        public String getCustomer_name () { return customer_name; }

        public String getContact_no () { return contact_no; }

        public String getLogin_id () { return login_id; }

        public String getProduct_detail () { return product_detail; }

        public String getStatus () { return status; }

        public String getAssign_user_name () { return assign_user_name; }

        public String getProduct_id () { return product_id; }

        public boolean isIsselected () { return isselected; }

        public void setIsselected (boolean isselected) { this.isselected = isselected; }
    }

    /**
     * Matches Datacustomer field for field, except assign_customer_name replaces assign_user_name
     * and there is no selection flag.
     */
    public static class Datauser {
        private String customer_name, contact_no, login_id, product_detail, status, assign_customer_name, product_id;

        public String getCustomer_name () { return customer_name; }

        public String getContact_no () { return contact_no; }

        public String getLogin_id () { return login_id; }

        public String getProduct_detail () { return product_detail; }

        public String getStatus () { return status; }

        public String getAssign_customer_name () { return assign_customer_name; }

        public String getProduct_id () { return product_id; }
    }
}
