package torrevik.paylibrary;

/**
 * Receives the outcome of a SarawakPay request.
 */
public interface SarawakPayCallback {
    void payResult(BaseCallbackBean bean);
}
