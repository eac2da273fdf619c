/*
 * Holds one ACHIEVEMENTS_DB row; AchievementsDbDao builds it through the five-argument constructor
 * in column order and refills it through the setters, and all fields are wrapper types so NULL
 * columns stay null.
 */
package com.tornera.android.db.entity;

public class AchievementsDb {

    private Long id;
    private Integer threshold;
    private String name;
    private String achid;
    private Boolean isUnlocked;

    /**
     * All fields start null, so a new object has no id until one is set or assigned on insert.
     */
    public AchievementsDb() {
    }

    /**
     * Parameter order is the column order 0 to 4 that AchievementsDbDao.readEntity passes by
     * position.
     */
    public AchievementsDb(Long id, Integer threshold, String name, String achid, Boolean isUnlocked) {
        this.id = id;
        this.threshold = threshold;
        this.name = name;
        this.achid = achid;
        this.isUnlocked = isUnlocked;
    }

    public Long getId() {
        return id;
    }

    public void setIsUnlocked(Boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getName() {
        return name;
    }

    public String getAchid() {
        return achid;
    }

    public Boolean getIsUnlocked() {
        return isUnlocked;
    }
}
