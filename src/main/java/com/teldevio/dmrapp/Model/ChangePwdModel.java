/*
 * Holds one int success flag; Editprofile treats 1 as a successful update.
 */
package com.teldevio.dmrapp.Model;

public class ChangePwdModel {
    private int success;

    public int getSuccess () { return success; }
}
