/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.teldevio.dmrapp.Model;

public class GetStateModel {
}
