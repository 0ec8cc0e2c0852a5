/*
 * Finds emojis for a free-text query by scoring every entry of a fixed in-memory list. search
 * cleans the query down to lowercase ASCII letters and spaces, asks calculateScore for a score per
 * entry, keeps entries scoring above zero and returns their emoji strings from the best score
 * down. The list is built once per instance by the companion's buildDatabase and only read
 * afterwards, so calls to search need no set-up or order.
 */
package wtf.simpl.keys.core

/**
 * Lightweight offline emoji search engine.
 *
 * Uses an in-memory database of commonly used emojis with keywords
 * and descriptions.
 */
class EmojiSearchEngine {

    /**
     * Build the emoji database with keywords for search.
     * Each entry: (emoji, list of keywords, description)
     */
    private val database: List<EmojiMetadata> = buildDatabase()

    /**
     * Search emojis matching the given query.
     *
     * Matches against emoji descriptions and keywords.
     * Returns results sorted by relevance (exact match > starts-with > contains).
     */
    fun search(query: String): List<String> {
        // A blank query returns an empty list here, before any cleaning or scoring is done.
        if (query.isBlank()) return emptyList()

        // lowercase() is locale-independent in Kotlin, and the regex then drops every character
        // other than a to z and the space, including digits, punctuation, accented letters and
        // emoji; the second trim removes spaces left at the edges, so "1 Smile!" becomes "smile".
        val normalizedQuery = query.lowercase().trim().replace(NON_ALPHA_REGEX, "").trim()
        // A query made only of dropped characters, such as a pasted emoji or "123", is blank at
        // this point and returns no results.
        if (normalizedQuery.isBlank()) return emptyList()

        // Each pair holds an emoji string and its total score from calculateScore.
        val scoredResults = mutableListOf<Pair<String, Int>>()

        for (entry in database) {
            val score = calculateScore(entry, normalizedQuery)
            // Entries scoring zero matched neither their description nor any keyword, so they are
            // left out entirely rather than listed last.
            if (score > 0) {
                scoredResults.add(entry.emoji to score)
            }
        }

        // sortedByDescending is stable, so entries with equal scores keep database order; for
        // "smile", the first three smiley entries each score 80 from their "smile" keyword and
        // come back in list order. The take call then caps the list at MAX_RESULTS.
        return scoredResults
            .sortedByDescending { it.second }
            .take(MAX_RESULTS)
            .map { it.first }
    }

    /**
     * Sums a description score and one score per keyword, with both sides compared in lowercase so
     * mixed-case data such as "OK hand" still matches; the query must already be normalized by
     * search. For "ok", "OK hand" gets 50 (description contains it) + 80 ("ok") + 60 ("okay"
     * starts with it) = 190, while "Thumbs up" gets only 80.
     */
    private fun calculateScore(entry: EmojiMetadata, query: String): Int {
        var score = 0

        // Exact description match (highest priority)
        if (entry.description.lowercase() == query) {
            // An exact description match excludes the weaker contains case below, so it scores
            // 100, not 150. The query "fire" scores 100 here plus 80 for the keyword "fire",
            // giving 180.
            score += 100
        } else if (entry.description.lowercase().contains(query)) {
            // A query with an inner space can still match here, since the space survives
            // normalization: "red heart" equals the description of "Red heart" and scores 100
            // above, but matches none of its single-word keywords.
            score += 50
        }

        // Keyword matching
        for (keyword in entry.keywords) {
            val kw = keyword.lowercase()
            // Each keyword adds at most one of the three scores, the first case that holds, while
            // matches on several keywords add up: "heart" gives "Red heart" 50 + 80 = 130, but
            // "Two hearts" only 50 + 60 = 110.
            when {
                kw == query -> score += 80
                // Reached only when the keyword is longer than the query yet begins with it, such
                // as "hearts" for "heart".
                kw.startsWith(query) -> score += 60
                // Catches a query found inside a keyword but not at its start, such as "shine"
                // inside no keyword here but "ear" inside "tears".
                kw.contains(query) -> score += 30
            }
        }

        // The result is zero or more; it cannot be negative since only positive amounts are added.
        return score
    }

    companion object {
        /**
         * The space is kept so multi-word queries can match multi-word descriptions.
         */
        private val NON_ALPHA_REGEX = Regex("[^a-z ]")
        /**
         * Upper bound on the size of the list search returns; lower-scoring matches past it are
         * dropped.
         */
        private const val MAX_RESULTS = 50

        /**
         * Each entry's first argument is the emoji returned by search, the second holds its
         * keywords and the third is the description scored against the whole query. Entries are
         * scored in this order, which also decides the order among equal scores, and the same
         * keyword may appear on many entries.
         */
        private fun buildDatabase(): List<EmojiMetadata> = listOf(
            // Smileys & Happy Emotion
            EmojiMetadata("\uD83D\uDE00", listOf("grinning", "smile", "happy", "face"), "Grinning face"),
            EmojiMetadata("\uD83D\uDE0A", listOf("smile", "happy", "blush", "face"), "Smiling face"),
            EmojiMetadata("\uD83D\uDE02", listOf("laugh", "tears", "joy", "lol", "haha", "cry"), "Face with tears of joy"),
            EmojiMetadata("\uD83E\uDD72", listOf("smile", "tear", "proud", "grateful"), "Smiling face with tear"),
            EmojiMetadata("\uD83D\uDE0D", listOf("love", "heart", "eyes", "adore", "crush"), "Heart eyes"),
            EmojiMetadata("\uD83D\uDE18", listOf("kiss", "blow", "love", "face"), "Face blowing a kiss"),
            EmojiMetadata("\uD83E\uDD70", listOf("love", "hearts", "adore", "crush"), "Smiling face with hearts"),
            EmojiMetadata("\uD83D\uDE0E", listOf("cool", "sunglasses", "confident"), "Smiling face with sunglasses"),
            EmojiMetadata("\uD83E\uDD23", listOf("laugh", "rolling", "floor", "rofl", "lol"), "Rolling on the floor laughing"),
            EmojiMetadata("\uD83D\uDE2D", listOf("cry", "sad", "tears", "sobbing"), "Loudly crying face"),

            // Hearts & Symbols
            EmojiMetadata("\u2764\uFE0F", listOf("heart", "love", "red"), "Red heart"),
            EmojiMetadata("\uD83D\uDC95", listOf("hearts", "two", "love", "pink"), "Two hearts"),
            EmojiMetadata("\u2728", listOf("sparkles", "stars", "shine", "glitter"), "Sparkles"),
            EmojiMetadata("\uD83D\uDD25", listOf("fire", "flame", "hot", "burn"), "Fire"),

            // Hands & People
            EmojiMetadata("\uD83D\uDC4D", listOf("thumbs", "up", "yes", "like", "approve", "ok"), "Thumbs up"),
            EmojiMetadata("\uD83D\uDC4C", listOf("ok", "okay", "hand", "perfect"), "OK hand"),
            EmojiMetadata("\uD83D\uDC4F", listOf("clap", "applause", "congrats", "bravo"), "Clapping hands"),
            EmojiMetadata("\uD83D\uDE4F", listOf("pray", "please", "thanks", "hope", "wish"), "Folded hands"),
            EmojiMetadata("\uD83D\uDCAA", listOf("strong", "muscle", "flex", "power"), "Flexed biceps"),
            EmojiMetadata("\uD83D\uDC4B", listOf("wave", "hello", "hi", "bye"), "Waving hand"),

            // Celebration & Objects
            EmojiMetadata("\uD83C\uDF89", listOf("party", "celebrate", "confetti", "celebration"), "Party popper"),
            EmojiMetadata("\uD83C\uDF82", listOf("cake", "birthday", "celebration"), "Birthday cake"),
            EmojiMetadata("\uD83C\uDF81", listOf("gift", "present", "birthday", "wrap"), "Wrapped gift"),
            EmojiMetadata("\uD83C\uDF88", listOf("balloon", "party", "celebrate"), "Balloon"),
            EmojiMetadata("\uD83C\uDF8A", listOf("confetti", "ball", "party", "celebrate"), "Confetti ball"),

            // Weather & Nature
            EmojiMetadata("\u2600\uFE0F", listOf("sun", "sunny", "bright", "day"), "Sun"),
            EmojiMetadata("\uD83C\uDF19", listOf("moon", "crescent", "night"), "Crescent moon"),
            EmojiMetadata("\u2B50", listOf("star", "favorite", "best"), "Star"),
            EmojiMetadata("\uD83C\uDF08", listOf("rainbow", "colors", "pride"), "Rainbow"),
            EmojiMetadata("\uD83C\uDF40", listOf("clover", "four", "leaf", "luck"), "Four leaf clover"),

            // Food & Drink
            EmojiMetadata("\uD83C\uDF4E", listOf("apple", "fruit", "red", "food"), "Red apple"),
            EmojiMetadata("\uD83C\uDF55", listOf("pizza", "food", "slice"), "Pizza"),
            EmojiMetadata("\u2615", listOf("coffee", "tea", "hot", "drink", "beverage"), "Hot beverage"),
            EmojiMetadata("\uD83C\uDF7B", listOf("beer", "cheers", "drink"), "Clinking beer mugs"),
            EmojiMetadata("\uD83C\uDF70", listOf("cake", "dessert", "sweet"), "Shortcake"),
            EmojiMetadata("\uD83C\uDFB5", listOf("music", "note", "song"), "Musical note"),

            // Technology & Game
            EmojiMetadata("\uD83D\uDCF1", listOf("phone", "mobile", "cell", "smartphone"), "Mobile phone"),
            EmojiMetadata("\uD83D\uDCBB", listOf("laptop", "computer", "pc"), "Laptop"),
            EmojiMetadata("\uD83C\uDFAE", listOf("game", "video", "controller"), "Video game"),
            EmojiMetadata("\uD83D\uDCF7", listOf("camera", "photo", "picture"), "Camera"),

            // Misc Popular
            EmojiMetadata("\uD83E\uDD14", listOf("thinking", "hmm", "consider"), "Thinking face"),
            EmojiMetadata("\uD83D\uDE0F", listOf("smirk", "sly", "smug"), "Smirking face"),
            EmojiMetadata("\uD83D\uDE09", listOf("wink", "flirt"), "Winking face"),
            EmojiMetadata("\uD83D\uDE44", listOf("eye", "roll", "annoyed"), "Face with rolling eyes"),
            EmojiMetadata("\uD83D\uDE2C", listOf("grimace", "awkward", "nervous"), "Grimacing face"),
            EmojiMetadata("\uD83E\uDD2D", listOf("shh", "quiet", "silence"), "Face with hand over mouth"),
            EmojiMetadata("\uD83E\uDD29", listOf("star", "struck", "eyes"), "Star-struck"),
            EmojiMetadata("\uD83E\uDD20", listOf("cowboy", "hat", "face"), "Cowboy hat face"),
            EmojiMetadata("\uD83E\uDD11", listOf("money", "face", "rich"), "Money-mouth face"),
            EmojiMetadata("\uD83E\uDD2F", listOf("mind", "blown", "shocked"), "Exploding head"),

            // Colors & Shapes
            EmojiMetadata("\uD83D\uDC9B", listOf("yellow", "heart", "love", "gold"), "Yellow heart"),
            EmojiMetadata("\uD83D\uDC9A", listOf("green", "heart", "love"), "Green heart"),
            EmojiMetadata("\uD83D\uDC99", listOf("blue", "heart", "love"), "Blue heart"),
            EmojiMetadata("\uD83D\uDC9C", listOf("purple", "heart", "love"), "Purple heart"),
            EmojiMetadata("\uD83D\uDDA4", listOf("black", "heart", "dark"), "Black heart"),
            EmojiMetadata("\uD83E\uDD0D", listOf("white", "heart", "love"), "White heart"),
            EmojiMetadata("\uD83E\uDDE1", listOf("orange", "heart", "love"), "Orange heart"),
            EmojiMetadata("\uD83E\uDD0E", listOf("brown", "heart", "love"), "Brown heart"),

            // Gestures (additional)
            EmojiMetadata("\uD83D\uDC4E", listOf("thumbs", "down", "no", "dislike"), "Thumbs down"),
            EmojiMetadata("\u270C\uFE0F", listOf("peace", "victory", "two"), "Victory hand"),
            EmojiMetadata("\uD83E\uDD18", listOf("rock", "metal", "horns"), "Sign of the horns"),
            EmojiMetadata("\uD83E\uDD1D", listOf("handshake", "deal", "agreement"), "Handshake"),
            EmojiMetadata("\uD83E\uDD1E", listOf("fingers", "crossed", "luck", "hope"), "Crossed fingers"),
            EmojiMetadata("\uD83E\uDD1F", listOf("love", "you", "gesture"), "Love-you gesture"),

            // Animals
            EmojiMetadata("\uD83D\uDC36", listOf("dog", "puppy", "pet"), "Dog face"),
            EmojiMetadata("\uD83D\uDC31", listOf("cat", "kitty", "pet"), "Cat face"),
            EmojiMetadata("\uD83D\uDC2D", listOf("mouse", "rodent"), "Mouse face"),
            EmojiMetadata("\uD83D\uDC30", listOf("rabbit", "bunny"), "Rabbit face"),
            EmojiMetadata("\uD83E\uDD8A", listOf("fox", "animal"), "Fox"),
            EmojiMetadata("\uD83D\uDC3B", listOf("bear", "animal"), "Bear"),
            EmojiMetadata("\uD83D\uDC3C", listOf("panda", "bear"), "Panda"),

            // Nature
            EmojiMetadata("\uD83C\uDF39", listOf("rose", "flower", "red"), "Rose"),
            EmojiMetadata("\uD83C\uDF3B", listOf("sunflower", "flower", "yellow"), "Sunflower"),
            EmojiMetadata("\uD83C\uDF37", listOf("tulip", "flower"), "Tulip"),
            EmojiMetadata("\uD83C\uDF3A", listOf("hibiscus", "flower"), "Hibiscus"),
            EmojiMetadata("\uD83C\uDF44", listOf("mushroom", "toadstool"), "Mushroom"),
            EmojiMetadata("\uD83C\uDF1F", listOf("glowing", "star", "shine"), "Glowing star"),
            EmojiMetadata("\u26A1", listOf("lightning", "zap", "electric"), "High voltage"),
            EmojiMetadata("\u2614", listOf("rain", "umbrella", "weather"), "Umbrella with rain drops"),
            EmojiMetadata("\u2744\uFE0F", listOf("snow", "cold", "winter"), "Snowflake"),
            EmojiMetadata("\u2601\uFE0F", listOf("cloud", "weather"), "Cloud"),
        )
    }
}
