package ir.belnorex.Joker.billing;

/** Test code only: sets what the billing stand-in answers. The app has no way to do this. */
public final class BillingAnswer {
    private BillingAnswer() {}

    public static void setPaid(boolean paid) {
        Billing.paid = paid;
    }
}
