/*
 * Holds a nullable id and a nullable count; the no-argument constructor leaves both null.
 */
package com.tornera.android.db.entity;

public class CounterDb {

    private Long id;
    private Integer count;

    public CounterDb() {
    }

    public CounterDb(Long id, Integer count) {
        this.id = id;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }
}
