package unnamed;

import android.os.Bundle;

public abstract class BundleUtils {

  /** Returns the given bundle unchanged. */
  public static Bundle copyBundle(Bundle source) {
    // No copy is made, so changes to the result also change source.
    return source;
  }
}
