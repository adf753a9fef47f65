/*
 * Holds one workout log as read from the local database and sent by AddLogs. The date is kept
 * twice: setDate stores the raw text for upload and a Date parsed with AppConstance.dateTimeFormat
 * for use on the device.
 */
package com.renvifen.training.Objects;

import com.renvifen.training.Helper.AppConstance;

import java.text.ParseException;
import java.util.Date;

public class LogObject {

    /**
     * Local row id, used to mark the log as uploaded. The server identifies a log by logUid
     * instead.
     */
    private int id;
    private Date date;
    /**
     * Passed unconverted as the upload's duration field.
     */
    private long duration;
    private String logUid, feel;
    private int workoutId;
    private String stringDate;
    /**
     * Sent to the server as decimal strings.
     */
    private int planId, planDay;
    /**
     * Sent to the server as Y or N.
     */
    private boolean isShared, isWarmUp;

    private boolean isUploaded;

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The raw string is kept even when parsing fails. In that case getDate returns null while
     * getStringDate still returns the text.
     */
    public void setDate(String date) {
        stringDate = date;
        Date d = null;
        try {
            d = AppConstance.dateTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.date = d;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLogUid() {
        return logUid;
    }

    public void setLogUid(String logUid) {
        this.logUid = logUid;
    }

    public String getFeel() {
        return feel;
    }

    public void setFeel(String feel) {
        this.feel = feel;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanDay() {
        return planDay;
    }

    public void setPlanDay(int planDay) {
        this.planDay = planDay;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isWarmUp() {
        return isWarmUp;
    }

    public void setWarmUp(boolean warmUp) {
        isWarmUp = warmUp;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    /**
     * Set only through setDate, and null until setDate has been called.
     */
    public String getStringDate() {
        return stringDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
