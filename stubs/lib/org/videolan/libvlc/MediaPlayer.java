// Stand-in for LibVLC's MediaPlayer: a renderer this project does not rebuild; it keeps time from the clock while it plays.
package org.videolan.libvlc;

import android.os.SystemClock;

public class MediaPlayer {
    private Media media;
    private boolean playing;
    private boolean released;
    // Position in ms at clock time anchorMs; while playing it grows with the uptime clock.
    private long positionMs;
    private long anchorMs;

    public MediaPlayer() {
    }

    // A new media starts at 0.
    public void setMedia(Media m) {
        media = m;
        positionMs = 0;
        anchorMs = SystemClock.uptimeMillis();
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (!playing) {
            anchorMs = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        if (playing) {
            positionMs = currentTime();
            playing = false;
        }
    }

    public void stop() {
        playing = false;
        positionMs = 0;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        if (released) {
            throw new IllegalStateException("MediaPlayer released");
        }
        return currentTime();
    }

    public void setTime(long ms) {
        positionMs = ms;
        anchorMs = SystemClock.uptimeMillis();
    }

    // The length of a live stream is unknown.
    public long getLength() {
        return -1;
    }

    private long currentTime() {
        return playing ? positionMs + (SystemClock.uptimeMillis() - anchorMs) : positionMs;
    }
}
