/*
 * Carries an OTP login request as immutable values set once in a constructor. The shorter
 * constructor delegates to the full one with a null phonePrefix.
 */
package com.renvovia.business.body.login;

/**
 * Logs in with a one-time code sent to an e-mail address or phone number (type, see
 * LoginBindType); subscribe is the marketing opt-in ticked on the form.
 */
public class LoginByOtpRequestBody {
    private final int type;
    private final String userName;
    private final String code;
    private final boolean subscribe;
    private final String extra;
    private final String bizTraceId;
    private final String phonePrefix;

    /**
     * Performs no checks: any String argument may be null, and each field is stored as given.
     */
    public LoginByOtpRequestBody(int type, String userName, String code, boolean subscribe, String extra,
                                 String bizTraceId, String phonePrefix) {
        this.type = type;
        this.userName = userName;
        this.code = code;
        this.subscribe = subscribe;
        this.extra = extra;
        this.bizTraceId = bizTraceId;
        this.phonePrefix = phonePrefix;
    }

    public LoginByOtpRequestBody(int type, String userName, String code, boolean subscribe, String extra,
                                 String bizTraceId) {
        // Used when no phone prefix applies; getPhonePrefix then returns null.
        this(type, userName, code, subscribe, extra, bizTraceId, null);
    }

    /**
     * Returns a boxed Integer from an int field, so the result is never null.
     */
    public Integer getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getCode() {
        return code;
    }

    public boolean getSubscribe() {
        return subscribe;
    }

    public String getExtra() {
        return extra;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }
}
