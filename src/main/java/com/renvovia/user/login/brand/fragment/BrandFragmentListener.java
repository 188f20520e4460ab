package com.renvovia.user.login.brand.fragment;

/**
 * The login screen that a login fragment hands a successful login to.
 */
public interface BrandFragmentListener {
    void handleLoginResult(com.renvovia.business.body.login.LogInInfoBean loginInfo);
}
