package com.pribelor.sticker;

import android.app.Dialog;
import android.content.Context;

/** Placeholder dialog for entering bubble text. */
public class BubbleInputDialog extends Dialog {
    public BubbleInputDialog(Context context) {
        super(context);
    }
}
