/*
 * Holds one CROSS_VERSION_DB row for CrossVersionDbDao: a nullable id and a nullable version, in
 * column order.
 */
package com.tornera.android.db.entity;

public class CrossVersionDb {

    private Long id;
    private Integer version;

    public CrossVersionDb() {
    }

    /**
     * Argument order, id then version, matches the column order that CrossVersionDbDao.readEntity
     * passes by position.
     */
    public CrossVersionDb(Long id, Integer version) {
        this.id = id;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }
}
