package com.pribelor.miviphotovideomaker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * The ffmpeg step of EditActivity's export.
 */
public class MyMpegclass {

    /**
     * Lays tmp.png of the app folder, scaled to the video's size, over the whole video, keeps the
     * audio and writes out. Success opens VideoPreview on out and closes EditActivity; failure
     * says so and lets the video play again.
     */
    public static class BgMixer {
        Context context;
        String video, out;

        public BgMixer(Context context, String video, String out) {
            this.context = context;
            this.video = video;
            this.out = out;
        }

        public void execute() {
            final EditActivity activity = (EditActivity) context;
            String overlay = VideoSelectActivity.create_appfolder(context) + "/tmp.png";
            String[] cmd = {"-y", "-i", video, "-i", overlay, "-filter_complex",
                    "[1:v][0:v]scale2ref[over][base];[base][over]overlay=0:0[outv]",
                    "-map", "[outv]", "-map", "0:a?", "-c:a", "copy", "-pix_fmt", "yuv420p", out};
            FFmpeg.getInstance(context).execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Utils.outget = out;
                    Utils.previewExported = 1;
                    activity.mView.dismiss();
                    activity.myprog.setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, VideoPreview.class));
                    activity.finish();
                }

                @Override
                public void onFailure(String message) {
                    MyUtils.Toast(context, "Video could not be saved");
                    activity.mView.dismiss();
                    activity.myprog.setVisibility(View.GONE);
                    Utils.holdPlayback = 0;
                    activity.videoView.start();
                }
            });
        }
    }
}
