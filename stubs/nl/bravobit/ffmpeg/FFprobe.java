// Stand-in for the FFprobe class of the FFmpeg-Android library (nl.bravobit), written for this
// project. It is not the real library: it runs the ffprobe program installed on the host.
package nl.bravobit.ffmpeg;

import android.content.Context;

/** Runs the host's ffprobe program; see BinaryRunner. */
public class FFprobe extends BinaryRunner {

    private static FFprobe instance;

    private FFprobe() {
        super("ffprobe");
    }

    /** The context is not used; one instance serves the whole process. */
    public static synchronized FFprobe getInstance(Context context) {
        if (instance == null) {
            instance = new FFprobe();
        }
        return instance;
    }
}
