// Stands in for the in-app billing client: lists the four ruby packs with their prices and answers
// every purchase as cancelled, so no pack is ever paid for.
package com.obvora.drparking4.services;

public class BillingService {
	public interface PurchaseListener {
		void onPurchase(int iPack, boolean bPaid);
	}

	// Packs 1 to 4: 200, 500, 1000 and 2000 ruby before the bonus.
	private static final String[] PRICES = {"$1.99", "$4.99", "$9.99", "$19.99"};

	public String price(int iPack) {
		return PRICES[iPack - 1];
	}

	public void purchase(int iPack, PurchaseListener listener) {
		listener.onPurchase(iPack, false);
	}
}
