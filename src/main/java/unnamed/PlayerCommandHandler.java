package unnamed;

import android.view.ViewGroup;

import com.vortex4k.code.PlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Playback commands carried out on a {@link PlayerActivity}.
 */
public final class PlayerCommandHandler {

    public final Object host;

    public PlayerCommandHandler(Object host) {
        this.host = host;
    }

    /**
     * Restarts the current item at positionMs. Zero or negative starts from 0 with no item id to
     * resume. Progress is saved and the panel closed even when there is no current item.
     */
    public void seekTo(long positionMs) {
        PlayerActivity a = (PlayerActivity) host;
        MediaItem item = a.currentItem;
        a.saveProgress(false);
        // Close the channel panel if it is showing.
        if (a.channelPanel.isShowing()) {
            ((ViewGroup) a.channelPanel.view.getParent()).removeView(a.channelPanel.view);
            a.channelPanel.view = null;
        }
        if (item == null) return;
        a.pendingPlay = true;
        a.startPositionMs  = positionMs > 0 ? positionMs : 0;
        // A positive position is tied to this item's id; otherwise -1 pairs with start 0.
        a.startItemId  = positionMs > 0 ? item.id : -1;
        a.startPlayback(true);
    }

    /**
     * Plays items[itemIndex] of the panel's group. groupIndex picks a child group only when the
     * group has children. Out-of-range indices return after progress is saved.
     */
    public void playItem(int groupIndex, int itemIndex, long initialMs) {
        PlayerActivity a = (PlayerActivity) host;
        ChannelGroup cat = a.channelPanel.group;
        a.saveProgress(false);
        // Close the channel panel if it is showing.
        if (a.channelPanel.isShowing()) {
            ((ViewGroup) a.channelPanel.view.getParent()).removeView(a.channelPanel.view);
            a.channelPanel.view = null;
        }
        if (cat == null) return;

        List<MediaItem> items = null;
        if (cat.children.isEmpty()) {
            items = cat.items;
        } else if (groupIndex >= 0 && groupIndex < cat.children.size()) {
            items = cat.children.get(groupIndex).items;
        }

        if (items == null || itemIndex < 0 || itemIndex >= items.size()) {
            return;
        }

        // Find the top-level group (from index 2 on) that contains this category.
        for (int i = 2; i < a.groups.size(); i++) {
            ChannelGroup c = a.groups.get(i);
            if (c != null && c.children != null) {
                int idx = c.children.indexOf(cat);
                if (idx >= 0) {
                    a.groupIndex  = i;
                    a.subGroupIndex  = idx;
                    AppState.currentGroup = a.groups.get(a.groupIndex);
                    break;
                }
            }
        }

        // -1 marks a flat group, where no child was used.
        a.positionGroupIndex = cat.children.isEmpty() ? -1 : groupIndex;
        a.itemIndex = itemIndex;
        a.pendingPlay    = true;
        a.startPositionMs     = initialMs > 0 ? initialMs : 0;
        a.startItemId     = initialMs > 0 ? items.get(itemIndex).id : -1;
        a.startPlayback(true);
    }

    /**
     * On a handler constructed on the epf .dat file: the JSON text of the record at offset, stored
     * as an int length, then that many bytes of UTF-8.
     */
    public String readRecord(long offset) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile((File) host, "r")) {
            file.seek(offset);
            byte[] bytes = new byte[file.readInt()];
            file.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
