/*
 * Creates handlers whose messages are asynchronous, and posts delayed runnables tagged with a
 * token. Both methods use the API 28 calls when available. Before that, they use Handler's hidden
 * async constructor or a hand-built Message.
 */
package o;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;

public final class HandlerCompat {
	public static Handler createHandler(Looper looper) {
		if (Build.VERSION.SDK_INT >= 28) {
			return Api28.createAsync(looper);
		}
		try {
			return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class,
					Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
		} catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
			// If the hidden constructor cannot be reached, falls back to an ordinary synchronous
			// handler.
			return new Handler(looper);
		} catch (InvocationTargetException e) {
			// Unwraps the constructor's own exception; unchecked ones are rethrown as they are,
			// and checked ones are wrapped.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw ((RuntimeException) cause);
			} else if (cause instanceof java.lang.Error) {
				throw ((java.lang.Error) cause);
			} else {
				throw new RuntimeException(cause);
			}
		}
	}

	public static boolean postDelayed(Handler handler, Runnable runnable, Object token, long delayMillis) {
		if (Build.VERSION.SDK_INT >= 28) {
			return Api28.postDelayed(handler, runnable, token, delayMillis);
		}

			Message message = Message.obtain(handler, runnable);
			// Storing the token in obj lets removeCallbacksAndMessages(token) cancel this message
			// later.
			message.obj = token;
			return handler.sendMessageDelayed(message, delayMillis);

	}

	/**
	 * Only reached after the SDK_INT >= 28 checks above.
	 */
	static class Api28 {
		public static Handler createAsync(Looper looper) {
			return Handler.createAsync(looper);
		}

		public static boolean postDelayed(Handler handler, Runnable runnable, Object token, long delayMillis) {
			return handler.postDelayed(runnable, token, delayMillis);
		}
	}
}
