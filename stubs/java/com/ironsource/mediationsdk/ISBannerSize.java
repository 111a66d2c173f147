/*
 * Stand-in for the ironSource mediation SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always succeeds.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();
}
