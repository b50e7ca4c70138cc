/*
 * Holds one set of user metadata values, every one of them a String, plus a status string. Each
 * field has a plain getter and setter with no checks or conversion, so a field that was never set
 * stays null. toString joins the fields into one labelled line for logging.
 */
package com.teldevio.dmrapp.Model;

public class GetUserMetaModel {
    /**
     * Stored as one string exactly as given; no splitting or decoding of tokens happens here.
     */
    private String session_tokens;

    /**
     * Flag-like values such as this one and rich_editing are kept as text, so any true/false
     * meaning has to be read from the string by the caller.
     */
    private String show_admin_bar_front;

    private String status;

    private String nickname;

    private String paragnu;

    private String rich_editing;

    private String admin_color;

    /**
     * Held as one string, not a list; any structure inside it is left to whoever reads it.
     */
    private String vr_capabilities;

    /**
     * taluka, village, branch and town are independent strings; nothing here keeps them consistent
     * with one another.
     */
    private String taluka;

    private String syntax_highlighting;

    private String village;

    private String kuldevi;

    private String comment_shortcuts;

    private String branch;

    private String town;

    /**
     * Not part of toString, so log lines built from that method never show this value.
     */
    private String profpic;

    public String getSession_tokens ()
    {
        return session_tokens;
    }

    public void setSession_tokens (String session_tokens)
    {
        this.session_tokens = session_tokens;
    }

    public String getShow_admin_bar_front ()
    {
        return show_admin_bar_front;
    }

    public void setShow_admin_bar_front (String show_admin_bar_front)
    {
        this.show_admin_bar_front = show_admin_bar_front;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getNickname ()
    {
        return nickname;
    }

    public void setNickname (String nickname)
    {
        this.nickname = nickname;
    }

    public String getParagnu ()
    {
        return paragnu;
    }

    public void setParagnu (String paragnu)
    {
        this.paragnu = paragnu;
    }

    public String getRich_editing ()
    {
        return rich_editing;
    }

    public void setRich_editing (String rich_editing)
    {
        this.rich_editing = rich_editing;
    }

    public String getAdmin_color ()
    {
        return admin_color;
    }

    public void setAdmin_color (String admin_color)
    {
        this.admin_color = admin_color;
    }

    public String getVr_capabilities ()
    {
        return vr_capabilities;
    }

    public void setVr_capabilities (String vr_capabilities)
    {
        this.vr_capabilities = vr_capabilities;
    }

    public String getTaluka ()
    {
        return taluka;
    }

    public void setTaluka (String taluka)
    {
        this.taluka = taluka;
    }

    public String getSyntax_highlighting ()
    {
        return syntax_highlighting;
    }

    public void setSyntax_highlighting (String syntax_highlighting)
    {
        this.syntax_highlighting = syntax_highlighting;
    }

    public String getVillage ()
    {
        return village;
    }

    public void setVillage (String village)
    {
        this.village = village;
    }

    public String getKuldevi ()
    {
        return kuldevi;
    }

    public void setKuldevi (String kuldevi)
    {
        this.kuldevi = kuldevi;
    }

    public String getComment_shortcuts ()
    {
        return comment_shortcuts;
    }

    public void setComment_shortcuts (String comment_shortcuts)
    {
        this.comment_shortcuts = comment_shortcuts;
    }

    public String getBranch ()
    {
        return branch;
    }

    public void setBranch (String branch)
    {
        this.branch = branch;
    }

    public String getTown ()
    {
        return town;
    }

    public void setTown (String town)
    {
        this.town = town;
    }

    public String getProfpic ()
    {
        return profpic;
    }

    public void setProfpic (String profpic)
    {
        this.profpic = profpic;
    }

    /**
     * Covers every field except profpic; a new field has to be added to this concatenation by hand
     * to appear in the output.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [session_tokens = "+session_tokens+", show_admin_bar_front = "+show_admin_bar_front+", status = "+status+", nickname = "+nickname+", paragnu = "+paragnu+", rich_editing = "+rich_editing+", admin_color = "+admin_color+", vr_capabilities = "+vr_capabilities+", taluka = "+taluka+", syntax_highlighting = "+syntax_highlighting+", village = "+village+", kuldevi = "+kuldevi+", comment_shortcuts = "+comment_shortcuts+", branch = "+branch+", town = "+town+"]";
    }
}
