// Stand-in for GPUImage 1.3.0 (an OpenGL ES renderer; Robolectric has no GL). It renders nothing:
// the filter keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLevelsFilter extends GPUImageFilter {
    private float[] mMin = { 0.0f, 1.0f, 1.0f };

    public GPUImageLevelsFilter() {
    }

    public void setMin(float min, float mid, float max) {
        mMin = new float[] { min, mid, max };
    }
}
