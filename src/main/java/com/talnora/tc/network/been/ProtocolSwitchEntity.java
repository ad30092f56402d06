/*
 * Holds two text values, a game version string and a terms address, each null until its setter
 * runs; nothing parses them.
 */
package com.talnora.tc.network.been;

public class ProtocolSwitchEntity {
    private String gameVersions;
    private String termsLink;

    public String getGameVersions() {
        return gameVersions;
    }

    public void setGameVersions(String gameVersions) {
        this.gameVersions = gameVersions;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }
}
