/*
 * Holds a title and an excerpt as nested Rendered objects, each wrapping one string. It also has
 * date, author and featured_media strings and a string array of categories, all exposed through
 * getters only.
 */
package com.teldevio.dmrapp.Model;

public class GetPostByCategoryModel {
    private Rendered title, excerpt;

    private String date, author, featured_media;

    private String[] categories;

    public Rendered getTitle () { return title; }

    public Rendered getExcerpt () { return excerpt; }

    public String getDate () { return date; }

    public String getAuthor () { return author; }

    public String getFeatured_media () { return featured_media; }

    public String[] getCategories () { return categories; }

    public static class Rendered {
        private String rendered;

        public String getRendered () { return rendered; }
    }
}
