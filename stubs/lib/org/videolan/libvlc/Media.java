// Stand-in for LibVLC's Media: a stream URL and the options the player passes with it.
package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.List;

public class Media {
    private final String url;
    public final List<String> options = new ArrayList<>();

    public Media(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    // For example ":network-caching=1500".
    public void addOption(String option) {
        options.add(option);
    }
}
