// Stand-in for androidx.media3's TrackSelectionView: only the selection state the dialog reads.
package androidx.media3.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelectionView {
    public boolean isDisabled;
    // Track group index -> selected track indices in that group.
    public Map<Integer, List<Integer>> overrides = new HashMap<>();
}
