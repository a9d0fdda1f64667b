/*
 * Stand-in for the store's billing result (billing is not rebuilt here).
 */
package free.shlokapp.inapppurchase;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * Shows the bare response number, whereas the sample's result names it in words.
     */
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
