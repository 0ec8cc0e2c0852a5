package wtf.simpl.keys.core

/**
 * Interface implemented by Latin-script language input engines.
 */
interface LatinLanguage {
    /** Returns true if this engine uses Latin script for its primary input. */
    fun isLatinScript(): Boolean
}
