package com.pribelor.miviphotovideomaker;

import android.content.Context;

public class MyUtils {

    /**
     * Shows message in a short toast.
     */
    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
