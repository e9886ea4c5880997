// Stand-in for androidx.core's MenuProvider: the app only names the type.
package androidx.core.view;

public interface MenuProvider {
}
