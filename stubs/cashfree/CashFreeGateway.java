package cashfree;

/**
 * Stand-in for the CashFree payment gateway, a billing service that can't be had here. It answers
 * unpaid: no order is ever paid unless a test's own call to setPaid(true) says so.
 */
public final class CashFreeGateway {

    private static volatile boolean paid;

    private CashFreeGateway() {
    }

    /** For tests only: whether later orders are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Takes the payment of an order; returns the gateway's transaction id, or null when unpaid. */
    public static String pay(String orderId, String amount, String token) {
        return paid && token != null ? "CF" + orderId : null;
    }
}
