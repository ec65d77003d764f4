/*
 * Fixed SDK error kinds, each carrying a readable message; toString returns that message, so
 * logging or concatenating a constant yields its text rather than the enum name.
 */
package com.zeus.ads.config;

public enum ErrorCode {

    ERROR_TIMEOUT("Time Out"),

    ERROR_INVALID_PUBLISHER("Invalid publisher"),

    ERROR_APPID_NULL("AppId is empty and it's required"),

    ERROR_INVALID_CONTEXT("No context specified"),

    ERROR_SDK_NOT_INIT("Ad SDK has not been initialized,  " +
            "you may lost the step of AdSDK.initializeSdk");


    public String message;

    ErrorCode(String message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        return message;
    }

}
