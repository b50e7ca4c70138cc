/*
 * Only the nested Data carries anything: three read-only strings. It is Serializable so an
 * instance can be put in an Intent or Bundle.
 */
package com.teldevio.dmrapp.Model;

public class ProductListModel {
    public static class Data implements java.io.Serializable {
        private String p_id, p_name, p_desc;

        public String getP_id () { return p_id; }

        public String getP_name () { return p_name; }

        public String getP_desc () { return p_desc; }
    }
}
