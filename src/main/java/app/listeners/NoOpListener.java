package app.listeners;

import adsinit.InitializationListener;
import adsinit.InitializationStatus;

/** Initialization listener that ignores the result. */
public final class NoOpListener implements InitializationListener {
  /**
   * The listener holds no state, so one shared instance serves every caller.
   */
  public static final NoOpListener INSTANCE = new NoOpListener();

  @Override
  public final void onInitialized(InitializationStatus initializationResult) {}
}
