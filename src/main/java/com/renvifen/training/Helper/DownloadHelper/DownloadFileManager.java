/*
 * Runs a batch of file downloads through one GetFile and shows a non-cancelable progress dialog
 * with a finished/total count. Each download reports back through success, error or noMemory, and
 * all three funnel into done. When the count reaches the total, done closes the dialog and calls
 * the caller's managerDone.
 */
package com.renvifen.training.Helper.DownloadHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renvifen.training.Objects.DownloadManagerObject;
import com.renvifen.training.R;

import java.util.ArrayList;

public class DownloadFileManager implements DownloadInterface {

    private Context context;
    private GetFile getFile;
    private ProgressDialog progressDialog;
    private DownloadInterface downloadInterfaceActivity;
    /**
     * totalFiles is set once per batch by start; filesDownloaded counts finished downloads,
     * whether they failed or not.
     */
    private int totalFiles, filesDownloaded;
    public DownloadFileManager(DownloadInterface downloadInterface, Context context){
        this.context = context;
        progressDialog = new ProgressDialog(context);
        getFile = new GetFile(context, this);
        downloadInterfaceActivity = downloadInterface;
    }

    public void start(ArrayList<DownloadManagerObject> downloads){
        filesDownloaded = 0;
        progressDialog.show();
        progressDialog.setCancelable(false);
        totalFiles = downloads.size();
        // For a batch of three files, the message starts formatted with "0" and "3".
        progressDialog.setMessage(String.format(context.getString(R.string.downloading),""+filesDownloaded,""+totalFiles));
        // Every request is queued at once, and the results arrive later through the callbacks
        // below in any order.
        for(int i = 0; i< totalFiles;i++){
            getFile.getFile(downloads.get(i).getUrl(), downloads.get(i).getFile());
        }

    }

    public void onStop(){
        getFile.onStop();
    }


    @Override
    public void success() {
      done();
    }

    @Override
    public void error() {
        done();
        Toast.makeText(context, R.string.error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noMemory() {
        // Goes through error, so the file is counted once and both the generic and the memory
        // toast appear.
        error();
        Toast.makeText(context,R.string.error_memory,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void managerDone() {

    }

    /**
     * With 3 files, the third callback raises filesDownloaded to 3, which equals totalFiles, so
     * the dialog closes and managerDone fires exactly once.
     */
    private void done(){
        filesDownloaded++;
        progressDialog.setMessage(String.format(context.getString(R.string.downloading),""+filesDownloaded,""+totalFiles));
        if(totalFiles == filesDownloaded){
            progressDialog.cancel();
            downloadInterfaceActivity.managerDone();
        }
    }
}
