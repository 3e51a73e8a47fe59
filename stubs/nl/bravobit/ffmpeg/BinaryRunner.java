// Stand-in for part of the FFmpeg-Android library (nl.bravobit), written for this project.
// It is not the real library: it runs the program installed on the host (e.g. /usr/bin/ffmpeg).
package nl.bravobit.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Shared logic of FFmpeg and FFprobe: runs one program found on the PATH. */
abstract class BinaryRunner {

    private static final String TAG = "BinaryRunner";

    private final String program;
    private Boolean supported;

    BinaryRunner(String program) {
        this.program = program;
    }

    /** True when "program -version" runs and exits with 0. Checked once, then cached. */
    public synchronized boolean isSupported() {
        if (supported == null) {
            try {
                supported = run(new String[]{"-version"}, new StringBuilder(), null) == 0;
            } catch (IOException e) {
                Log.e(TAG, program + " cannot run: " + e.getMessage());
                supported = false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                supported = false;
            }
        }
        return supported;
    }

    /**
     * Runs the program with args on a background thread. The handler gets onStart, one
     * onProgress per output line, then onSuccess or onFailure, then onFinish, all posted to
     * the main thread.
     */
    public void execute(final String[] args, final ExecuteBinaryResponseHandler handler) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                runProgram(args, handler);
            }
        }, program).start();
    }

    private void runProgram(String[] args, final ExecuteBinaryResponseHandler handler) {
        boolean success = false;
        String result;
        try {
            StringBuilder output = new StringBuilder();
            success = run(args, output, handler) == 0;
            result = output.toString();
        } catch (IOException e) {
            result = e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result = "interrupted";
        }

        final boolean ok = success;
        final String message = result;
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    handler.onSuccess(message);
                } else {
                    handler.onFailure(message);
                }
                handler.onFinish();
            }
        });
    }

    /**
     * Runs the program with args, collects its output (stderr merged) in output, posts each line
     * to progress's onProgress when progress is given, and returns the exit code.
     */
    private int run(String[] args, StringBuilder output, final ExecuteBinaryResponseHandler progress)
            throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = program;
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // ffmpeg reads keys from stdin; give it end of input instead of a waiting pipe.
        process.getOutputStream().close();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            output.append(line).append('\n');
            if (progress != null) {
                final String message = line;
                post(new Runnable() {
                    @Override
                    public void run() {
                        progress.onProgress(message);
                    }
                });
            }
        }
        reader.close();
        return process.waitFor();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
