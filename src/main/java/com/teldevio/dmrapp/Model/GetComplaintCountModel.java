/*
 * Holds a status, five weekly values and the open, closed and total complaint values, all as
 * strings. None of them has a setter, so each keeps its default unless filled by reflection.
 */
package com.teldevio.dmrapp.Model;

public class GetComplaintCountModel {
    private String status, week1, week2, week3, week4, week5, opencomplaint, closecomplaint, totalcomplaint;

    public String getStatus () { return status; }

    public String getWeek1 () { return week1; }

    public String getWeek2 () { return week2; }

    public String getWeek3 () { return week3; }

    public String getWeek4 () { return week4; }

    public String getWeek5 () { return week5; }

    public String getOpencomplaint () { return opencomplaint; }

    public String getClosecomplaint () { return closecomplaint; }

    public String getTotalcomplaint () { return totalcomplaint; }
}
