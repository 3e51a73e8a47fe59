// Stand-in for the FFmpeg class of the FFmpeg-Android library (nl.bravobit), written for this
// project. It is not the real library: it runs the ffmpeg program installed on the host.
package nl.bravobit.ffmpeg;

import android.content.Context;

/** Runs the host's ffmpeg program; see BinaryRunner. */
public class FFmpeg extends BinaryRunner {

    private static FFmpeg instance;

    private FFmpeg() {
        super("ffmpeg");
    }

    /** The context is not used; one instance serves the whole process. */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }
}
