/*
 * Holds an id, a level and two flags, all wrapper types, so each value may be null. A flag
 * therefore has three states: true, false, or null when no value was set.
 */
package com.tornera.android.db.entity;

public class SettingsDb {

    private Long id;
    private Integer level;
    private Boolean enabled;
    private Boolean visible;

    public SettingsDb() {
    }

    /**
     * Sets all four fields at once in the order id, level, enabled, visible; enabled and visible
     * share a type, so swapping them still compiles.
     */
    public SettingsDb(Long id, Integer level, Boolean enabled, Boolean visible) {
        this.id = id;
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
    }

    public Long getId() {
        return id;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLevel() {
        return level;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getVisible() {
        return visible;
    }
}
