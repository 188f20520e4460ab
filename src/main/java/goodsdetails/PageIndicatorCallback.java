package goodsdetails;

import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Shows the picture pager's page on its progress bar: page n of the pictures fills n parts.
 */
public final class PageIndicatorCallback extends ViewPager2.OnPageChangeCallback {
    public final ProgressBar progressBar;

    public PageIndicatorCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageSelected(int position) {
        progressBar.setProgress(position + 1);
    }
}
