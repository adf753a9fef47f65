package com.renvifen.training;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifError;
import pl.droidsonroids.gif.GifIOException;

/**
 * The host's part for android-gif-drawable, whose native decoder does not load on the JVM: a GIF
 * opens with its own size and its first frame is drawn by the platform decoder. As with the
 * decoder, a source that can't be opened or isn't a GIF is a GifIOException, so GifImageView
 * shows it as a plain drawable.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    private static final List<byte[]> images = new ArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** A file, as GifImageView.setImageURI opens one. */
    @Implementation
    protected static long openFile(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return open(in);
        } catch (FileNotFoundException e) {
            throw error(GifError.OPEN_FAILED);
        }
    }

    /** A resource or asset at its offset in the descriptor, as GifImageView.setImageResource opens one. */
    @Implementation
    protected static long openFd(FileDescriptor fd, long offset) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        in.getChannel().position(offset);
        return open(in);
    }

    private static synchronized long open(InputStream in) throws IOException {
        byte[] header = new byte[10];
        if (in.readNBytes(header, 0, header.length) != header.length || !new String(header, 0, 4, "US-ASCII").equals("GIF8")) {
            throw error(GifError.NOT_GIF_FILE);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(header);
        in.transferTo(data);
        images.add(data.toByteArray());
        return images.size();
    }

    private static GifIOException error(GifError reason) {
        return ReflectionHelpers.callConstructor(GifIOException.class,
                ClassParameter.from(int.class, reason.getErrorCode()), ClassParameter.from(String.class, null));
    }

    @Implementation
    protected static synchronized int getWidth(long gifFileInPtr) {
        byte[] image = images.get((int) gifFileInPtr - 1);
        return (image[6] & 0xff) | (image[7] & 0xff) << 8;
    }

    @Implementation
    protected static synchronized int getHeight(long gifFileInPtr) {
        byte[] image = images.get((int) gifFileInPtr - 1);
        return (image[8] & 0xff) | (image[9] & 0xff) << 8;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static synchronized long renderFrame(long gifFileInPtr, Bitmap frameBuffer) {
        byte[] image = images.get((int) gifFileInPtr - 1);
        Bitmap frame = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (frame != null) {
            new Canvas(frameBuffer).drawBitmap(frame, 0, 0, null);
        }
        return -1;
    }
}
