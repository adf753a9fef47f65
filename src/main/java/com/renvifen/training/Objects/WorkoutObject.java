/*
 * Plain holder for one workout, read and written only through its getters and setters.
 */
package com.renvifen.training.Objects;

/**
 * One workout. tag holds the tags joined by "/" and duration is in milliseconds.
 */
public class WorkoutObject {

    private int id;
    private String name;
    private String tag;
    /**
     * WorkoutFinished shows this value in minutes with TimeUnit.MILLISECONDS.toMinutes and "%02d".
     * For example, 1200000 ms shows as "20", and 300000 ms shows as "05".
     */
    private long duration;
    private String image;
    private int rounds;
    /**
     * WorkoutFinished prints calories as plain text next to the minutes.
     */
    private int calories;
    private boolean pro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }
}
