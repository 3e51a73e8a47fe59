package com.pribelor.miviphotovideomaker;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app and Robolectric does not: a decoder that knows every video, and
 * the external storage's Android/data folder. Also waits for work done on background threads.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** Media info for every data source (2 s), and the Android/data folder. */
    static void device() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        // Native graphics look up java.nio's buffer classes once, on first use; done first on one
        // of Glide's threads, that lookup can fail and abort the JVM.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    /** Idles the main looper until done holds, failing after timeoutMs. */
    static void idleUntil(long timeoutMs, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
