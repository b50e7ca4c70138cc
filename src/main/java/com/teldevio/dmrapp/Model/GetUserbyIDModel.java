/*
 * Holds one name string, read only through getName.
 */
package com.teldevio.dmrapp.Model;

public class GetUserbyIDModel {
    private String name;

    public String getName () { return name; }
}
