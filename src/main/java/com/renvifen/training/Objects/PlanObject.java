/*
 * Plain holder for one plan, filled and read through its setters and getters with no validation.
 */
package com.renvifen.training.Objects;

/**
 * One plan. An empty sku means the plan is free or bought; duration is its number of days.
 */
public class PlanObject {

    private int id;
    /**
     * goPremium in DialogsConstants treats any non-empty sku as locked and opens the purchase
     * screen for the first such plan in the list.
     */
    private String sku;
    private String image;
    private String name;
    private String tags;
    /**
     * Because ActivePlanObject's day is zero-based, a 30-day plan runs from day 0 to day 29.
     */
    private int duration;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
