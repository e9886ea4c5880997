/*
 * Delivers one stored code and data object to a ProfileInstaller diagnostics callback as a single
 * runnable step: action 0 passes them as a result through notifyResult, and any other action
 * passes them as a diagnostic through notifyDiagnostic.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileDiagnosticsTask implements Runnable {
  public final int action;
  public final ProfileInstaller.DiagnosticsCallback callback;
  public final int code;
  public final Object data;
  public ProfileDiagnosticsTask(ProfileInstaller.DiagnosticsCallback callback, int code, Object data, int action) {
    this.action = action;
    this.callback = callback;
    this.code = code;
    this.data = data;
  }
  @Override
  public final void run(){
    switch (this.action){
      case 0:{
        ProfileInstaller.notifyResult(this.callback, this.code, this.data);
      }
      break;
      default: {
        ProfileInstaller.notifyDiagnostic(this.callback, this.code, this.data);
      }
    }
  }
}
