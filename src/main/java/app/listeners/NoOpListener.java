/*
 * A single shared stateless instance serves as the mobile ads initialization listener. Its
 * callback body is empty, so the initialization status is never read.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialization listener that ignores the result. */
public final class NoOpListener implements OnInitializationCompleteListener {
  public static final NoOpListener INSTANCE = new NoOpListener();

  @Override
  public final void onInitializationComplete(InitializationStatus initializationResult) {}
}
