// Stand-in for GPUImage 1.3.0 (an OpenGL ES renderer; Robolectric has no GL). It renders nothing:
// the filter keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float mShadows;

    public GPUImageHighlightShadowFilter() {
    }

    public void setShadows(float value) {
        mShadows = value;
    }
}
