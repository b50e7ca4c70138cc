/*
 * Holds one product record as five strings (id, name, description, install date and warranty),
 * each with a plain getter and setter and no validation, so unset fields stay null.
 */
package com.teldevio.dmrapp.Model;

public class ProductModel {
    private String p_desc;

    private String p_id;

    /**
     * Date and warranty values are raw strings; no date arithmetic, such as working out warranty
     * expiry, is done here.
     */
    private String p_installdate;

    private String p_name;

    private String p_warranty;

    public String getP_desc ()
    {
        return p_desc;
    }

    public void setP_desc (String p_desc)
    {
        this.p_desc = p_desc;
    }

    public String getP_id ()
    {
        return p_id;
    }

    public void setP_id (String p_id)
    {
        this.p_id = p_id;
    }

    public String getP_installdate ()
    {
        return p_installdate;
    }

    public void setP_installdate (String p_installdate)
    {
        this.p_installdate = p_installdate;
    }

    public String getP_name ()
    {
        return p_name;
    }

    public void setP_name (String p_name)
    {
        this.p_name = p_name;
    }

    public String getP_warranty ()
    {
        return p_warranty;
    }

    public void setP_warranty (String p_warranty)
    {
        this.p_warranty = p_warranty;
    }

}
