/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): only the members that
 * Method calls. A load needs no network and always gives a plain placeholder.
 */
package com.facebook.ads;

public interface Ad {

    /** What buildLoadAdConfig().withAdListener(listener).build() hands to loadAd. */
    final class LoadConfig {
        final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    final class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
