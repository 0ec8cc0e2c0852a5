package wtf.simpl.keys.ui

// Orders map entries by the size of their word list, largest first.
class TopWordsComparator<T> : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int {
        // The casts are unchecked; elements that aren't map entries with list values throw at
        // comparison time.
        val sizeB = (b as Map.Entry<String, List<String>>).value.size
        val sizeA = (a as Map.Entry<String, List<String>>).value.size
        return compareValues(sizeB, sizeA)
    }
}
