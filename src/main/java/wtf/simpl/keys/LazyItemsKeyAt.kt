/*
 * Looks up items[index] and returns the key function applied to it.
 */
package wtf.simpl.keys

class LazyItemsKeyAt<T>(
  private val key: ((T) -> Any),
  private val items: List<T>,
): Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
