package ui;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that covers the whole screen and has no title.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
