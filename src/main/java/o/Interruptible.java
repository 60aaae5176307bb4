/*
 * Declares a task that can be cancelled and resumed, plus a companion factory for interrupt
 * handles.
 */
package o;

import kotlin.Unit;

public interface Interruptible {

   Companion COMPANION = Companion.INSTANCE;

   public void cancel();

   public void resume();

   public final class Companion {
      static final Companion INSTANCE = new Companion();

      private Companion() {
      }

      /**
       * Builds a RunnableInterruptHandle only when both the runnable and the callback are
       * non-null; otherwise it returns a plain InterruptHandle.
       */
      public static InterruptHandle create(Runnable runnable,
            Callback<? super InterruptedException, Unit> onInterrupted) {
         return (InterruptHandle)(runnable != null && onInterrupted != null ? new RunnableInterruptHandle(runnable, onInterrupted) : new InterruptHandle((byte) 0));
      }
   }
}
