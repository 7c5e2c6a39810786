/*
 * Stand-in for the payment service (billing): not a real payment. It takes no key, charges
 * nothing and never confirms a purchase: every pay or buy call answers unpaid through the
 * caller's callback, on the main thread.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

public final class Billing {

	/** The answer to one pay or buy call. */
	public interface Callback {
		void onResult(String order, boolean paid);
	}

	/**
	 * Sends an order: what is bought, with its amount, and how it is paid (the option or the card
	 * details). Answers through the callback.
	 */
	public static void pay(final String order, Object payment, final Callback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(order, false);
			}
		});
	}
}
