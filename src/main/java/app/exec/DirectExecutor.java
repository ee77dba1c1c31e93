/*
 * Runs each submitted task synchronously on the thread that calls execute.
 */
package app.exec;

import java.util.concurrent.Executor;

/**
 * Employs lightweight and direct (non-thread-switching) "Executor" implementation.
 */
final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  private DirectExecutor() { }

  @Override
  public void execute(final Runnable runnable) {
    // Any exception from the task propagates straight to the caller.
    runnable.run();
  }
}
