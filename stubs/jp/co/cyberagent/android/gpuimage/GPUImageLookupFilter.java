// Stand-in for GPUImage 1.3.0 (an OpenGL ES renderer; Robolectric has no GL). It renders nothing:
// the filter keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
    private Bitmap mBitmap;

    public GPUImageLookupFilter() {
    }

    public void setBitmap(Bitmap value) {
        mBitmap = value;
    }
}
