// Stand-in for GPUImage 1.3.0 (an OpenGL ES renderer; Robolectric has no GL). It renders nothing:
// the view shows the bitmap it was given, and capture() returns that bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
    private final ImageView mImageView;
    private Bitmap mBitmap;
    private GPUImageFilter mFilter;
    private float mRatio;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
    }

    public void requestRender() {
        mImageView.setImageBitmap(mBitmap);
    }

    public Bitmap capture() throws InterruptedException {
        return mBitmap;
    }
}
