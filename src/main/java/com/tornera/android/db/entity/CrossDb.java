/*
 * Holds one CROSS_DB row for CrossDbDao: the eleven fields match the table's columns one for one
 * and in order. Every field is a wrapper type, so a NULL column is kept as null rather than a
 * default value. The DAO builds objects through the eleven-argument constructor and refills them
 * through the setters.
 */
package com.tornera.android.db.entity;

public class CrossDb {

    private Long id;
    private String appName;
    private String iconUrl;
    private String bigUrl;
    private String url;
    private String descript;
    private String packName;
    /**
     * A Long, stored in the INTEGER column PICK_TIME.
     */
    private Long pickTime;
    private Integer weight;
    private Integer showTimes;
    /**
     * Stored as 1 or 0; null means the column was NULL.
     */
    private Boolean isForce;

    /**
     * Leaves every field null, including id, so SQLite assigns the id when the object is inserted.
     */
    public CrossDb() {
    }

    /**
     * Parameter order is the CROSS_DB column order that CrossDbDao.readEntity passes by position;
     * six of the parameters are Strings, so swapping two of them would still compile but would
     * swap their data.
     */
    public CrossDb(Long id, String appName, String iconUrl, String bigUrl, String url, String descript, String packName, Long pickTime, Integer weight, Integer showTimes, Boolean isForce) {
        this.id = id;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.bigUrl = bigUrl;
        this.url = url;
        this.descript = descript;
        this.packName = packName;
        this.pickTime = pickTime;
        this.weight = weight;
        this.showTimes = showTimes;
        this.isForce = isForce;
    }

    public Long getId() {
        return id;
    }

    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setShowTimes(Integer showTimes) {
        this.showTimes = showTimes;
    }

    public void setPickTime(Long pickTime) {
        this.pickTime = pickTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getDescript() {
        return descript;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackName() {
        return packName;
    }

    public Long getPickTime() {
        return pickTime;
    }

    public Integer getWeight() {
        return weight;
    }

    public Integer getShowTimes() {
        return showTimes;
    }

    public Boolean getIsForce() {
        return isForce;
    }
}
