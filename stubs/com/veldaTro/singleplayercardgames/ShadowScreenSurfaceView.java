/*
 * Stand-in for a device's screen surface, for the host (Robolectric) alone: Robolectric's
 * SurfaceView holder has no Surface, so GameViewCardDitch's loop could not draw. This shadow's
 * holder hands out a valid Surface once the view is laid out, and a Canvas on a Bitmap of the
 * view's size. robolectric.properties installs it for every test.
 */
package com.veldaTro.singleplayercardgames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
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
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private final Surface noSurface = new Surface(new SurfaceTexture(0));

        ScreenHolder() {
            noSurface.release();
        }

        @Override
        public Surface getSurface() {
            // As on a device, the surface exists once the view has a size.
            return surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0 ? surface : noSurface;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(),
                    Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    }
}
