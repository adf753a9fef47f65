package com.renvifen.training;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for android-gif-drawable, whose native decoder does not load on the JVM: a GIF
 * file opens with its own size and its first frame is drawn by the platform decoder.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    private static final List<String> paths = new ArrayList<>();
    private static final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long openFile(String path) throws IOException {
        byte[] header = new byte[10];
        try (FileInputStream in = new FileInputStream(path)) {
            if (in.read(header) != header.length || !new String(header, 0, 4, "US-ASCII").equals("GIF8")) {
                throw new IOException("Not a GIF file: " + path);
            }
        }
        paths.add(path);
        sizes.add(new int[]{(header[6] & 0xff) | (header[7] & 0xff) << 8, (header[8] & 0xff) | (header[9] & 0xff) << 8});
        return paths.size();
    }

    @Implementation
    protected static synchronized int getWidth(long gifFileInPtr) {
        return sizes.get((int) gifFileInPtr - 1)[0];
    }

    @Implementation
    protected static synchronized int getHeight(long gifFileInPtr) {
        return sizes.get((int) gifFileInPtr - 1)[1];
    }

    @Implementation
    protected static int getNumberOfFrames(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static long renderFrame(long gifFileInPtr, Bitmap frameBuffer) {
        Bitmap frame = BitmapFactory.decodeFile(paths.get((int) gifFileInPtr - 1));
        if (frame != null) {
            new Canvas(frameBuffer).drawBitmap(frame, 0, 0, null);
        }
        return -1;
    }
}
