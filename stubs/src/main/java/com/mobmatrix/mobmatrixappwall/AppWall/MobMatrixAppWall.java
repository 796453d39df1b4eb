package com.mobmatrix.mobmatrixappwall.AppWall;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the outside app-wall ad SDK used by the exit prompt. The real SDK can't be had
 * here; this one lists no apps: its layout is an empty vertical list.
 */
public class MobMatrixAppWall {

    public void MobMatrixAppWall(Activity activity, String key) {
    }

    public LinearLayout layout_recycle(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
