package com.renvifen.training.Objects;

/**
 * One voice-coach clip: the file name it is saved under and the link it is downloaded from.
 */
public class SoundObject {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
