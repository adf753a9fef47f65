package com.renvifen.training.Objects;

import java.io.File;

/**
 * One file to download: the link and the file it is saved to.
 */
public class DownloadManagerObject {

    private String url;
    private File file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
