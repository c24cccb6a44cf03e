// Stand-in for the Cocos2d-x engine (it cannot be had here): see the class comment.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's game activity (org.cocos2dx.lib.Cocos2dxActivity): no GL
 * surface, only a FrameLayout as content view that views can be added to.
 */
public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sActivity;
    private FrameLayout mFrameLayout;

    public static Context getContext() {
        return sActivity;
    }

    public static Cocos2dxActivity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void addView(View view) {
        mFrameLayout.addView(view);
    }

    /** The engine's deferred init; nothing to do here. */
    public void delayInit() {
    }
}
