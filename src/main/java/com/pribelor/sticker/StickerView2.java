/*
 * Adds a listener interface typed to StickerView2. setOperationListener wraps it in a
 * StickerView.OperationListener that passes this view on every callback instead of the base-typed
 * argument. It is an overload, so the base setter can still be called directly.
 */
package com.pribelor.sticker;

import android.content.Context;

/** StickerView whose listener receives StickerView2 instances. */
public class StickerView2 extends StickerView {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView2 stickerView);

        void onTop(StickerView2 stickerView);
    }

    public StickerView2(Context context) {
        super(context);
    }

    public void setOperationListener(final OperationListener listener) {
        // Null is passed through as null rather than wrapped, so the base class's null checks
        // still skip the callbacks.
        super.setOperationListener(listener == null ? null : new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                listener.onEdit(StickerView2.this);
            }

            @Override
            public void onTop(StickerView stickerView) {
                listener.onTop(StickerView2.this);
            }
        });
    }
}
