/*
 * Holds a single version string, read only through getVersion.
 */
package com.teldevio.dmrapp.Model;

public class VersionModel {
    private String version;

    public String getVersion () { return version; }
}
