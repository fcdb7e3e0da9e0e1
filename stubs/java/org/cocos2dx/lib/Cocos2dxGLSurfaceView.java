// Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView, written for this project:
// a plain focusable View with a solid placeholder colour (no GL, no native renderer).
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    public static final int PLACEHOLDER_COLOR = 0xFF202030;

    private static Cocos2dxGLSurfaceView sInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(PLACEHOLDER_COLOR);
        setFocusable(true);
        setFocusableInTouchMode(true);
        sInstance = this;
    }

    // The last view made.
    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void setMultipleTouchEnabled(boolean enabled) {
    }
}
