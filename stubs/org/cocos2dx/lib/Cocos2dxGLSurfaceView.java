// Stand-in for the Cocos2d-x engine's GL view: a plain GLSurfaceView with no renderer, which logs the
// EGL configuration that the game asks for.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        // Only GLSurfaceView is set up here; Cocos2d-x's constructor also initialises the view.
        super(context);
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        Log.i("Cocos2dx", "EGL config " + redSize + "," + greenSize + "," + blueSize + "," + alphaSize + "," + depthSize + "," + stencilSize);
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
    }
}
