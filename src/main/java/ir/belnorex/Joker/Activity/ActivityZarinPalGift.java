package ir.belnorex.Joker.Activity;

import ir.belnorex.Joker.billing.Billing;

/** The gift pack bought through ZarinPal: ActivityPoolakeyGift's screen with the other store. */
public class ActivityZarinPalGift extends ActivityPoolakeyGift {
    @Override
    protected Billing.Store store() {
        return Billing.Store.ZARINPAL;
    }
}
