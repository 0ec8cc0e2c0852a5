/*
 * Looks up items[index] and returns contentType applied to it.
 */
package wtf.simpl.keys

class LazyItemsContentTypeAt<T>(
  private val contentType: (T) -> Any?,
  private val items: List<T>,
): Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
