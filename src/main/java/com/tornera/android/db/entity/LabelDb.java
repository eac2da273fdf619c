/*
 * Holds a nullable id and a nullable text value; the no-argument constructor leaves both null.
 */
package com.tornera.android.db.entity;

public class LabelDb {

    private Long id;
    private String text;

    public LabelDb() {
    }

    public LabelDb(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
