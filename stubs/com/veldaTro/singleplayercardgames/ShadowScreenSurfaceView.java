/*
 * Stand-in for a device's screen surface, for the host (Robolectric) alone: Robolectric's
 * SurfaceView holder has no Surface, so GameViewCardDitch's loop could not draw. This shadow's
 * holder hands out a Surface that is valid once the view is laid out, and a Canvas on a Bitmap of
 * the view's size. robolectric.properties installs it for every test, in NATIVE graphics mode, so
 * that the Canvas clips what lies off the screen as a device's does.
 */
package com.veldaTro.singleplayercardgames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView surfaceView;
    private final ScreenHolder screenHolder = new ScreenHolder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return screenHolder;
    }

    class ScreenHolder extends FakeSurfaceHolder {
        private Bitmap screen;
        // As on a device, the surface exists once the view has a size.
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            if (screen == null) {
                screen = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            return new Canvas(screen);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    }
}
