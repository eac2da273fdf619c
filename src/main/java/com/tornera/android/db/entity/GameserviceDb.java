/*
 * Holds one GAMESERVICE_DB row for GameserviceDbDao, with fields in column order and all nullable.
 * The DAO builds it through the four-argument constructor and refills it through the setters.
 */
package com.tornera.android.db.entity;

public class GameserviceDb {

    private Long id;
    private String leadbolts;
    private String appid;
    private String iabKey;

    public GameserviceDb() {
    }

    /**
     * Parameter order is the column order readEntity passes by position; three of them are
     * Strings, so the order has to be kept exactly.
     */
    public GameserviceDb(Long id, String leadbolts, String appid, String iabKey) {
        this.id = id;
        this.leadbolts = leadbolts;
        this.appid = appid;
        this.iabKey = iabKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeadbolts(String leadbolts) {
        this.leadbolts = leadbolts;
    }

    public String getLeadbolts() {
        return leadbolts;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setIabKey(String iabKey) {
        this.iabKey = iabKey;
    }

    public String getIabKey() {
        return iabKey;
    }
}
