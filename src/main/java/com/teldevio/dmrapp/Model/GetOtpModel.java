/*
 * Holds two strings, response and verification_code, each read only through its getter.
 */
package com.teldevio.dmrapp.Model;

public class GetOtpModel {
    private String response;

    private String verification_code;

    public String getResponse () { return response; }

    public String getVerification_code () { return verification_code; }
}
