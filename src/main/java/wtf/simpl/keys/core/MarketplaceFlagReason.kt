package wtf.simpl.keys.core

/**
 * Client-side reasons for flagging a marketplace item. [key] is the serialized form.
 */
enum class MarketplaceFlagReason(val key: String) {
    /**
     * Only key is serialized; keep each string stable, since changing one alters what an already
     * sent flag means.
     */
    INAPPROPRIATE("inappropriate"),
    SPAM("spam"),
    DUPLICATE("duplicate");
}
