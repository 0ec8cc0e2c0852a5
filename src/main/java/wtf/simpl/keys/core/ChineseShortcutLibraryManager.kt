package wtf.simpl.keys.core

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Manager for registering and using Chinese shortcut libraries.
 * Provides thread-safe access to multiple shortcut libraries.
 */
object ChineseShortcutLibraryManager {
    private val lock = ReentrantReadWriteLock()
    /**
     * Starts with the general library, so lookups work before any registration.
     */
    private val libraries: MutableList<ChineseShortcutLibrary> = mutableListOf(generalChineseShortcutLibrary)

    /**
     * Add a Chinese shortcut library to the manager.
     * If a library with the same name already exists, it will be replaced.
     */
    fun addLibrary(library: ChineseShortcutLibrary) {
        lock.write {
            // Replacing in place keeps the original registration position, so priority order is
            // unchanged when a library is swapped.
            val existingIndex = libraries.indexOfFirst { it.name == library.name }
            if (existingIndex >= 0) {
                libraries[existingIndex] = library
            } else {
                libraries.add(library)
            }
        }
    }

    /**
     * Remove a Chinese shortcut library by name.
     */
    fun removeLibrary(name: String) {
        lock.write {
            // Removes every library with this name; an unknown name leaves the list unchanged.
            libraries.removeAll { it.name == name }
        }
    }

    /**
     * Find Chinese shortcuts matching the given initials across all registered libraries.
     * Returns unique matching words, prioritized by library registration order.
     */
    fun wordsMatchingInitials(initials: String): List<String> {
        // Copy under the read lock and iterate outside it, so library lookups never hold the lock
        // and concurrent add or remove calls cannot disturb the loop.
        val librariesSnapshot = lock.read { libraries.toList() }
        val seen = mutableSetOf<String>()
        val results = mutableListOf<String>()

        for (library in librariesSnapshot) {
            for (word in library.wordsMatchingInitials(initials)) {
                // The first library that yields a word decides its position; later duplicates are
                // dropped, so earlier registration wins priority.
                if (seen.add(word)) {
                    results.add(word)
                }
            }
        }
        return results
    }

    /**
     * Get the names of all registered libraries in registration order.
     */
    fun registeredLibraryNames(): List<String> {
        return lock.read {
            libraries.map { it.name }
        }
    }

    /**
     * Get the count of registered libraries.
     */
    fun libraryCount(): Int {
        return lock.read {
            libraries.size
        }
    }

    /**
     * Reset the manager to its initial state (only the general library).
     * Used for testing.
     */
    internal fun resetForTesting() {
        lock.write {
            libraries.clear()
            libraries.add(generalChineseShortcutLibrary)
        }
    }
}
