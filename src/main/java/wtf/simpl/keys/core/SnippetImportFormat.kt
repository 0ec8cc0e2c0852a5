/*
 * Maps a file extension, ignoring case, to a snippet import format, returning null when
 * unrecognized; "xml" and "textexpanderset" both give TEXT_EXPANDER.
 */
package wtf.simpl.keys.core

enum class SnippetImportFormat {
    ALFRED,
    TEXT_EXPANDER,
    ESPANSO,
    CSV;

    companion object {
        fun fromExtension(extension: String): SnippetImportFormat? =
            when (extension.lowercase()) {
                "json" -> ALFRED
                "xml" -> TEXT_EXPANDER
                "yml", "yaml" -> ESPANSO
                "csv" -> CSV
                "textexpanderset" -> TEXT_EXPANDER
                else -> null
            }
    }
}
