/*
 * Stand-in for JW Player's AdImpressionEvent (JW Player is not served by any registry): the values of its
 * event payload.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPInfo;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;

/**
 * Keeps the twelve values of an ad impression it is built with, but only the VMAP info has a
 * getter here, unlike JW Player's event, which exposes the others too.
 */
public class AdImpressionEvent {
    private final AdPosition adPosition;
    private final String adSystem;
    private final String adTitle;
    private final String clickThroughUrl;
    private final AdSource source;
    private final String creativeType;
    private final String linear;
    private final MediaFile mediaFile;
    private final String tag;
    private final String vastVersion;
    private final String wrapper;
    private final VMAPInfo vmapInfo;

    public AdImpressionEvent(AdPosition adPosition, String adSystem, String adTitle, String clickThroughUrl, AdSource source, String creativeType, String linear, MediaFile mediaFile, String tag, String vastVersion, String wrapper, VMAPInfo vmapInfo) {
        this.adPosition = adPosition;
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.clickThroughUrl = clickThroughUrl;
        this.source = source;
        this.creativeType = creativeType;
        this.linear = linear;
        this.mediaFile = mediaFile;
        this.tag = tag;
        this.vastVersion = vastVersion;
        this.wrapper = wrapper;
        this.vmapInfo = vmapInfo;
    }

    public VMAPInfo getVmapInfo() {
        return vmapInfo;
    }
}
