package com.renvifen.training.Helper.DownloadHelper;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image from its link and keeps a copy in the given file, so the next bind can load the
 * file instead. Only a file that cannot be written is reported, through noMemory().
 */
public class DownloadImages {

    public static void frescoDownload(Context context, File file, String url, SimpleDraweeView view, DownloadInterface downloadInterface) {
        frescoDownload(context, file, url, view, downloadInterface, null);
    }

    public static void frescoDownload(Context context, final File file, String url, SimpleDraweeView view,
                                      final DownloadInterface downloadInterface, Postprocessor postprocessor) {
        Uri uri = Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .build());

        // The same link is fetched undecoded from the pipeline, which shares the download, and
        // written to the file as it came.
        final DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), context);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                if (!source.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> reference = source.getResult();
                if (reference == null) {
                    return;
                }
                try {
                    InputStream inputStream = new PooledByteBufferInputStream(reference.get());
                    FileOutputStream outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.close();
                } catch (IOException e) {
                    file.delete();
                    downloadInterface.noMemory();
                } finally {
                    CloseableReference.closeSafely(reference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                // The view shows the failure itself; nothing is saved, so the next bind tries again.
            }
        }, CallerThreadExecutor.getInstance());
    }
}
