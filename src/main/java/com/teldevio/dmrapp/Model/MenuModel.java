/*
 * A holder for a menu entry's name, url and two flags, set by the constructor and public, so
 * callers can change them later.
 */
package com.teldevio.dmrapp.Model;

public class MenuModel {
    public String menuName, url;
    public boolean isGroup, hasChildren;

    public MenuModel(String menuName, boolean isGroup, boolean hasChildren, String url) {
        this.menuName = menuName;
        this.isGroup = isGroup;
        this.hasChildren = hasChildren;
        this.url = url;
    }
}
