/*
 * Declares the same eleven calls as CaptureListener, one for one, as abstract methods, so a call
 * the service receives can be passed on to any runner; a subclass must implement all of them.
 */
package com.renvovia.library;

import com.renvovia.library.bean.NbEventBean;
import com.renvovia.library.bean.NbPerfBean;
import com.renvovia.library.bean.NbTrackingBean;
import com.renvovia.task.bean.TackingActionBean;
import com.renvovia.task.bean.TackingCommonBean;

/**
 * One log runner of the tracking service: it gets every page change, event and setting the
 * service receives.
 */
public abstract class NBeeInterface {

    public abstract void onPageEnter(String pageName);

    public abstract void onPageAppear(String pageName);

    public abstract void onPageDisappear(String pageName, long time, int fps);

    public abstract void commitBeeEvent(NbEventBean eventBean);

    public abstract void commitUlogEvent(TackingActionBean actionBean);

    public abstract void commitBeePerf(NbPerfBean perfBean);

    public abstract void flush();

    public abstract void updateUlogCommonBean(TackingCommonBean commonBean);

    public abstract void updateBeeCommonBean(NbTrackingBean trackingBean);

    /**
     * The two strings are named type and url here, while CaptureListener.updateTrackUrl names them
     * logHost and perfHost.
     */
    public abstract void updateTrackUrl(String type, String url);

    public abstract void updateShadowClientName(String type, String name);
}
