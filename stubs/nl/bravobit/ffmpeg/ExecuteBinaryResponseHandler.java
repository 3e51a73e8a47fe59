// Stand-in for the ExecuteBinaryResponseHandler of the FFmpeg-Android library (nl.bravobit),
// written for this project. It is not the real library.
package nl.bravobit.ffmpeg;

/** Callbacks of FFmpeg/FFprobe.execute. All of them run on the main thread. */
public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /** One line of the program's output (stdout and stderr together). */
    public void onProgress(String message) {
    }

    /** The whole output, when the program exited with code 0. */
    public void onSuccess(String message) {
    }

    /** The whole output (or the error message), when the program failed. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
