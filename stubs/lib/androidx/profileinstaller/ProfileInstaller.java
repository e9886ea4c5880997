// Stand-in for androidx.profileinstaller's ProfileInstaller: only the members this app calls.
package androidx.profileinstaller;

public final class ProfileInstaller {

    public interface DiagnosticsCallback {
        void onDiagnosticReceived(int code, Object data);

        void onResultReceived(int code, Object data);
    }

    public static void notifyResult(DiagnosticsCallback callback, int code, Object data) {
        callback.onResultReceived(code, data);
    }

    public static void notifyDiagnostic(DiagnosticsCallback callback, int code, Object data) {
        callback.onDiagnosticReceived(code, data);
    }
}
