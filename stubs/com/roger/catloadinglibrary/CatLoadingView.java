// Stand-in for the CatLoadingView of the CatLoadingView library (com.roger.catloadinglibrary),
// written for this project. It is not the real library: it shows a plain spinning ProgressBar
// instead of the cat animation.
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/** A dialog fragment that shows an indeterminate progress spinner. */
public class CatLoadingView extends DialogFragment {

    private boolean clickCancelAble = true;

    public CatLoadingView() {
    }

    /** Whether a touch outside the dialog cancels it. Call before show(). */
    public void setClickCancelAble(boolean clickCancelAble) {
        this.clickCancelAble = clickCancelAble;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        dialog.setCanceledOnTouchOutside(clickCancelAble);
        return dialog;
    }
}
