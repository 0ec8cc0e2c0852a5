/*
 * Immutable record pairing a marketplace snippet's abbreviation with its expansion; only id,
 * abbreviation and expansion lack defaults.
 */
package wtf.simpl.keys.core

data class MarketplaceSnippet(
    val id: String,
    val abbreviation: String,
    val expansion: String,
    val title: String = "",
    val category: MarketplaceCategory = MarketplaceCategory.GENERAL,
    val language: String = "en",
    val addCount: Int = 0,
    val flagCount: Int = 0,
    val createdAt: Long = 0L,
)
