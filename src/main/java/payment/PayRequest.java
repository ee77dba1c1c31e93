/*
 * A fastjson2 target. The no-argument constructor lets the parser create it and fill the public
 * fields.
 */
package payment;

/**
 * One purchase the game asks for: the pay id of the pay config, and the account it is for.
 */
public class PayRequest {
    public int payId;
    public String accountId;

    public PayRequest() {
    }

    public PayRequest(int payId, String accountId) {
        this.payId = payId;
        this.accountId = accountId;
    }
}
