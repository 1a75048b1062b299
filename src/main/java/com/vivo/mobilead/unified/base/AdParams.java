package com.vivo.mobilead.unified.base;

/** What the app tells the ad views beside the ad itself. */
public class AdParams {
    private final String sourceAppend;
    /**
     * A Boolean rather than a boolean, so null can mean the app made no choice.
     */
    private final Boolean audioFocus;

    /**
     * @param sourceAppend the app's tag added to the ad's reports
     * @param audioFocus whether the app keeps the audio focus, so that the ad's video plays muted;
     *                   null leaves the video's default
     */
    public AdParams(String sourceAppend, Boolean audioFocus) {
        // Both values are kept as given, null included.
        this.sourceAppend = sourceAppend;
        this.audioFocus = audioFocus;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }
}
