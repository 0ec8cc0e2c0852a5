package wtf.simpl.keys

// Default per-item key/content type for lazy list items: none
object LazyItemsDefaultKey: Function1<Any?, Any?> {
  /**
   * Returning null for every item means the lazy list falls back to its default key and content
   * type.
   */
  override fun invoke(it: Any?): Any? = null
}
