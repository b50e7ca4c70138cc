/*
 * Holds two strings, status and nonce, each read through its getter.
 */
package com.teldevio.dmrapp.Model;

public class GetNonceModel {
    private String status;

    private String nonce;

    public String getStatus () { return status; }

    public String getNonce () { return nonce; }
}
