/*
 * Base camera-scan fragment that decodes ZXing Results with a MultiFormatAnalyzer and uses the
 * zxl_camera_scan layout. initUI finds the viewfinder view and then defers to the base fragment's
 * setup.
 */
package scan.zxing;

import com.google.zxing.Result;
import com.king.camera.scan.BaseCameraScanFragment;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.zxing.R;

import com.king.zxing.analyze.MultiFormatAnalyzer;

public abstract class CameraScanBase extends BaseCameraScanFragment<Result> {
    @Override
    public Analyzer<Result> createAnalyzer() {
        // A new analyzer is returned on each call. Which barcode formats it reads depends on
        // MultiFormatAnalyzer's own defaults.
        return new MultiFormatAnalyzer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zxl_camera_scan;
    }

    @Override
    public final void initUI() {
        int viewfinderViewId = R.id.viewfinderView;
        // Ids of -1 or 0 are treated as absent, and no lookup is done for them.
        if (viewfinderViewId != -1 && viewfinderViewId != 0) {
            ViewfinderView viewfinderView = (ViewfinderView) getRootView().findViewById(viewfinderViewId);
        }
        // The base setup runs after the lookup, so the layout's root view must already exist.
        super.initUI();
    }
}
