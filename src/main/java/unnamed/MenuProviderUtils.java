package unnamed;

import android.view.Menu;

import androidx.core.view.MenuProvider;

/** No-op default callbacks for a {@link MenuProvider}. */
public abstract class MenuProviderUtils {

  /**
   * Both callbacks do nothing and ignore their arguments.
   */
  public static void onPrepareMenuDefault(MenuProvider provider, Menu menu) {}

  public static void onMenuClosedDefault(MenuProvider provider, Menu menu) {}
}
