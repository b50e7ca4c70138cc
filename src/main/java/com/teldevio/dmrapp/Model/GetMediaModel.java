/*
 * Holds a Guid object whose single string is read through getGuid().getRendered().
 */
package com.teldevio.dmrapp.Model;

public class GetMediaModel {
    private Guid guid;

    public Guid getGuid () { return guid; }

    public static class Guid {
        private String rendered;

        public String getRendered () { return rendered; }
    }
}
