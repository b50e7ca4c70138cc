/*
 * Holds an author name and a nested Content object whose single string, rendered, is read through
 * getContent().getRendered().
 */
package com.teldevio.dmrapp.Model;

public class CommentModel {
    private Content content;

    private String author_name;

    public Content getContent () { return content; }

    public String getAuthor_name () { return author_name; }

    public static class Content {
        private String rendered;

        public String getRendered () { return rendered; }
    }
}
