package com.renvovia.library;

import android.os.IInterface;

import com.renvovia.library.bean.NbEventBean;
import com.renvovia.library.bean.NbPerfBean;
import com.renvovia.library.bean.NbTrackingBean;
import com.renvovia.task.bean.TackingActionBean;
import com.renvovia.task.bean.TackingCommonBean;

/**
 * The tracking service's binder interface: page changes, events and perf data the app hands to
 * the service that writes and uploads them.
 */
public interface CaptureListener extends IInterface {
    String DESCRIPTOR = "com.renvovia.library.CaptureListener";

    void onPageEnter(String pageName);

    void onPageAppear(String pageName);

    void onPageDisappear(String pageName, long stayTime, int fps);

    void commitBeeEvent(NbEventBean eventBean);

    void commitUlogEvent(TackingActionBean actionBean);

    void commitBeePerf(NbPerfBean perfBean);

    void flush();

    void updateUlogCommonBean(TackingCommonBean commonBean);

    void updateBeeCommonBean(NbTrackingBean trackingBean);

    void updateTrackUrl(String logHost, String perfHost);

    void updateShadowClientName(String type, String className);
}
