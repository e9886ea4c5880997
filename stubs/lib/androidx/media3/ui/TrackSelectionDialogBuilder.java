// Stand-in for androidx.media3's TrackSelectionDialogBuilder: only the members this app calls.
package androidx.media3.ui;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

public final class TrackSelectionDialogBuilder {
    // The last selection applied from the dialog's view.
    public boolean isDisabled;
    public Map<Integer, List<Integer>> overrides;

    // Positive button: takes over the view's selection; dialog and which are not used.
    public static void applySelection(TrackSelectionDialogBuilder builder, TrackSelectionView view,
            DialogInterface dialog, int which) {
        builder.isDisabled = view.isDisabled;
        builder.overrides = view.overrides;
    }
}
