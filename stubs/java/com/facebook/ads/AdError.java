/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always gives a plain placeholder.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
