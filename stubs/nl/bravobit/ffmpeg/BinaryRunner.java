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
            supported = check();
        }
        return supported;
    }

    private boolean check() {
        try {
            Process process = new ProcessBuilder(program, "-version")
                    .redirectErrorStream(true)
                    .start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "UTF-8"));
            while (reader.readLine() != null) {
                // drain the output so the program cannot block on a full pipe
            }
            reader.close();
            return process.waitFor() == 0;
        } catch (IOException e) {
            Log.e(TAG, program + " cannot run: " + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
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
        String[] command = new String[args.length + 1];
        command[0] = program;
        System.arraycopy(args, 0, command, 1, args.length);

        boolean success = false;
        String result;
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .start();
            // ffmpeg reads keys from stdin; give it end of input instead of a waiting pipe.
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "UTF-8"));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                final String message = line;
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onProgress(message);
                    }
                });
            }
            reader.close();
            success = process.waitFor() == 0;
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

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
