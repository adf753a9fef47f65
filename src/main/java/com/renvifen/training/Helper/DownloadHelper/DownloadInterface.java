/*
 * Callbacks that the download and login helpers use to report each outcome and the end of a batch.
 */
package com.renvifen.training.Helper.DownloadHelper;

public interface DownloadInterface {

    void success();
    void error();
    void noMemory();
    void managerDone();
}
