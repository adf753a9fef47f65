/*
 * Plain holder for one exercise, set and read only through getters and setters, with no checks.
 * The gif, image and sound fields are kept as strings and passed through unchanged.
 */
package com.renvifen.training.Objects;

/**
 * One exercise. level is E, M or H; time and rest are in milliseconds and come from the workout that lists it.
 */
public class ExerciseObject {

    private int id;
    private String name;
    private String level;
    private String gif;
    private String image;
    private String sound;
    /**
     * time and rest are longs holding milliseconds. For example, 30 seconds of work is 30000 and a
     * 10 second rest is 10000.
     */
    private long time;
    private long rest;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getRest() {
        return rest;
    }

    public void setRest(long rest) {
        this.rest = rest;
    }
}
