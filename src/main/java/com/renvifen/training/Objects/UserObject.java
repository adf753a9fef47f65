/*
 * Mutable holder for the signed-in user's profile, with one getter and one setter per field and no
 * checks. Every field is a String, including updatedTime and verified, so values keep whatever
 * text form they were stored in.
 */
package com.renvifen.training.Objects;

/**
 * The signed-in user and the profile fields sent to the backend.
 */
public class UserObject {

    /**
     * WorkoutFinished passes this uid to AddLogs when it uploads new logs. In WorkoutFinished, a
     * null UserObject from the database means no one is signed in.
     */
    private String uid;
    private String firstName;
    private String lastName;
    private String image;
    private String facebookId;
    private String email;
    /**
     * ageRange is kept as text, so a range is stored as one string and not split into two numbers.
     */
    private String ageRange;
    private String gender;
    private String location;
    private String updatedTime;
    /**
     * verified is a String rather than a boolean, so callers compare its text and do not test it
     * as a flag.
     */
    private String verified;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
