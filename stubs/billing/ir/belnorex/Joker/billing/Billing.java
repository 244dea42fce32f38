/*
 * STAND-IN, not the real thing: it takes the place of the Bazaar in-app billing library and the
 * ZarinPal payment library, which are not served here. It does no payment, holds no key and
 * talks to no one: every purchase answers unpaid.
 * The one exception is for tests: the package-private field below can only be set by test code in
 * this package (src/test/java/ir/belnorex/Joker/billing/), never by the app.
 */
package ir.belnorex.Joker.billing;

public final class Billing {

    /** The library a purchase would go through. */
    public enum Store { BAZAAR, ZARINPAL }

    /** The answer to every purchase; false (unpaid) unless a test in this package sets it. */
    static boolean paid;

    private Billing() {}

    /** Asks store to sell product; answers whether it was paid. */
    public static boolean purchase(Store store, String product) {
        return paid;
    }
}
