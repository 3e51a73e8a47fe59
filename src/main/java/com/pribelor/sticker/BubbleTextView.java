package com.pribelor.sticker;

import android.content.Context;
import android.view.View;

/** Placeholder text bubble view that only remembers whether it is in edit mode. */
public class BubbleTextView extends View {
    private boolean isInEdit;

    public BubbleTextView(Context context) {
        super(context);
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }
}
