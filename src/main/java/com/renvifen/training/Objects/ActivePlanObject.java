package com.renvifen.training.Objects;

/**
 * The running plan: id is the plan's id, uid this run's own id, day the zero-based plan day.
 */
public class ActivePlanObject {

    private int id;
    private String uid;
    private int day;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
