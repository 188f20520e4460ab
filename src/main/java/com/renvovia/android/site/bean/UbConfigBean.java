package com.renvovia.android.site.bean;

import java.io.Serializable;

/**
 * A site's remote-config ("ub config") account: the tenant and group its config instance reads.
 */
public class UbConfigBean implements Serializable {
    private int tenantId;
    private int groupId;

    public int getTenantId() {
        return tenantId;
    }

    public int getGroupId() {
        return groupId;
    }
}
