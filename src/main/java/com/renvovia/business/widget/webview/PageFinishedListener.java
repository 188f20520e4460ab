/*
 * Runs when a page finishes loading in the web container. It hides the loading indicator when a
 * feature switch is on or the page's host fails VesselWebUtils.isRenvoviaHost. It also reports a
 * performance event when the page reports full progress.
 */
package com.renvovia.business.widget.webview;

import android.net.Uri;
import android.webkit.WebView;

import com.renvovia.android.library.bee.NBManager;
import com.renvovia.android.library.bee.page.Pager;
import com.renvovia.library.bean.NbPerfBean;

import util.DensityUtils;
import app.vessel.web2.VesselWebUtils;
import app.vessel.web.PageCallback;

public final class PageFinishedListener implements PageCallback {
    public final CommonWebContainerActivity activity;

    public PageFinishedListener(CommonWebContainerActivity commonWebContainerActivity) {
        this.activity = commonWebContainerActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        CommonWebContainerActivity commonWebContainerActivity = this.activity;
        // A null URL skips the host test, so only the feature switch can hide the loading
        // indicator in that case. A URL without a host passes a null host to the check.
        if (DensityUtils.isFeatureEnabled("event_vessel_auto_hide_loading") || (url != null && !VesselWebUtils.isRenvoviaHost(Uri.parse(url).getHost()))) {
            commonWebContainerActivity.hideLoading();
        }
        // Reporting only at progress 100 means a finish callback fired before full load sends
        // nothing, and a null webView also skips the report.
        if (webView != null && webView.getProgress() == 100) {
            NbPerfBean.Companion companion = NbPerfBean.Companion;
            Pager pager = commonWebContainerActivity.getPager();
            // The event carries the pager's page name and session id together with the URL.
            NbPerfBean perfBean = companion.newPagePerf("vessel_page_on_finished", pager.getPageName(), pager.getPageSessionId(), url);
            NBManager.getInstance().reportPerf(perfBean);
        }
    }
}
