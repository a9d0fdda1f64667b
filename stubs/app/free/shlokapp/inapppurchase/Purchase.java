/*
 * Stand-in for a store purchase (billing is not rebuilt here); the stand-in store makes none.
 */
package free.shlokapp.inapppurchase;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
