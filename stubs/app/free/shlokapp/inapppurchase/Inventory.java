/*
 * Stand-in for the store's inventory (billing is not rebuilt here): it holds no purchase.
 */
package free.shlokapp.inapppurchase;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }
}
