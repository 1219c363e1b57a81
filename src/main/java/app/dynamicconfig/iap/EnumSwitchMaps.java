/*
 * Lookup tables that turn StorePack enum constants into case numbers for switch statements: each
 * array is indexed by a constant's ordinal and holds its case number, so a switch does not depend
 * on declaration order.
 */
package app.dynamicconfig.iap;

public class EnumSwitchMaps {

    // Switch map for using enum constants in switch statements
    public static final int[] _sm_StorePack$PackEvent
            = new int[StorePack.PackEvent.values().length];
    /**
     * Only OFFER gets an entry, so the IAP slot stays 0, which matches no numbered case.
     */
    public static final int[] _sm_StorePack$PackType
            = new int[StorePack.PackType.values().length];

    // Static initializer block to populate the maps
    static {
        // Initializing maps for switch statements
        try {
            // Each assignment has its own try, so a constant missing at run time only leaves its
            // slot at 0 instead of failing class initialization.
            _sm_StorePack$PackEvent[StorePack.PackEvent.IMPRESSION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            _sm_StorePack$PackEvent[StorePack.PackEvent.CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            _sm_StorePack$PackEvent[StorePack.PackEvent.PURCHASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Numbers follow this listing, not declaration order: PURCHASE_CANCELLED gets 4
            // although ALREADY_PURCHASED is declared first.
            _sm_StorePack$PackEvent[StorePack.PackEvent.PURCHASE_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            _sm_StorePack$PackEvent[StorePack.PackEvent.ALREADY_PURCHASED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            _sm_StorePack$PackEvent[StorePack.PackEvent.DISMISS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            _sm_StorePack$PackEvent[StorePack.PackEvent.OFFER_COMPLETE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            _sm_StorePack$PackEvent[StorePack.PackEvent.OFFER_INCOMPLETE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }


        try {
            _sm_StorePack$PackType[StorePack.PackType.OFFER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {

        }
    }
}
