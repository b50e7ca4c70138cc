/*
 * Holds a single status string, read only through getStatus.
 */
package com.teldevio.dmrapp.Model;

public class CreateModel {
    private String status;

    public String getStatus () { return status; }
}
