// Stand-in for GPUImage 1.3.0 (an OpenGL ES renderer; Robolectric has no GL). It renders nothing:
// the filter keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float mSaturation;

    public GPUImageSaturationFilter() {
    }

    public void setSaturation(float value) {
        mSaturation = value;
    }
}
