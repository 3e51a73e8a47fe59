package com.pribelor.miviphotovideomaker;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view. Vertical: 0 centred on the anchor, 1 above,
 * 2 below. Horizontal: 0 centred, 1 to the left, 2 to the right.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        int width = getWidth();
        int height = getHeight();
        // showAsDropDown offsets count from the anchor's bottom-left corner.
        int y;
        if (vertPos == 1)
            y = -anchor.getHeight() - height;
        else if (vertPos == 2)
            y = 0;
        else
            y = -(anchor.getHeight() + height) / 2;
        int x;
        if (horizPos == 1)
            x = -width;
        else if (horizPos == 2)
            x = anchor.getWidth();
        else
            x = (anchor.getWidth() - width) / 2;
        showAsDropDown(anchor, x, y);
    }
}
