/*
 * Holds the fixed emoji set for the picker as one read-only list of named categories, built once
 * when the object is first used. Each category pairs a title with its emoji strings, and the list
 * order is the page order.
 */
package wtf.simpl.keys.ui

/**
 * The emoji the picker pages through, one [EmojiCategory] per page after the home page, in the
 * order the help text names them.
 */
object EmojiDatabase {
    /**
     * Order matters: a category's index decides its page after the home page, so inserting one
     * shifts every later page. Sizes differ: Smileys, Food and Activities have thirty-six emoji,
     * Hearts and Celebrations twenty-four.
     */
    val categories: List<EmojiCategory> = listOf(
        EmojiCategory(
            "Smileys",
            listOf(
                "😀", "😃", "😄", "😁", "😆", "😅", "😂", "🤣", "😊", "😇", "🙂", "🙃",
                "😉", "😌", "😍", "🥰", "😘", "😋", "😛", "😜", "🤪", "🤔", "🤨", "😐",
                "😏", "😒", "🙄", "😬", "😔", "😢", "😭", "😤", "😡", "😱", "😴", "😎",
            )
        ),
        EmojiCategory(
            "Hearts",
            listOf(
                "❤️", "🧡", "💛", "💚", "💙", "💜", "🖤", "🤍", "🤎", "💔", "❣️", "💕",
                "💞", "💓", "💗", "💖", "💘", "💝", "💟", "❤️‍🔥", "❤️‍🩹", "😻", "💑", "💏",
            )
        ),
        EmojiCategory(
            "Celebrations",
            listOf(
                "🎉", "🎊", "🥳", "🎂", "🍰", "🧁", "🎁", "🎈", "🎀", "🎆", "🎇", "✨",
                "🪅", "🎄", "🎃", "🕯️", "🥂", "🍾", "🏆", "🥇", "🎖️", "🎗️", "🪩", "🎐",
            )
        ),
        EmojiCategory(
            "Food",
            listOf(
                "🍏", "🍎", "🍐", "🍊", "🍋", "🍌", "🍉", "🍇", "🍓", "🍒", "🍑", "🥭",
                "🍍", "🥥", "🥑", "🍅", "🥕", "🌽", "🥦", "🍞", "🧀", "🥚", "🍳", "🥞",
                "🍔", "🍟", "🍕", "🌭", "🌮", "🍝", "🍜", "🍣", "🍦", "🍩", "🍪", "☕",
            )
        ),
        EmojiCategory(
            "Activities",
            listOf(
                "⚽", "🏀", "🏈", "⚾", "🎾", "🏐", "🏉", "🎱", "🏓", "🏸", "🥊", "⛳",
                "🏹", "🎣", "🤿", "🎿", "⛷️", "🏂", "🏋️", "🚴", "🏊", "🧗", "🎯", "🎮",
                "🎲", "🧩", "♟️", "🎨", "🎭", "🎤", "🎧", "🎸", "🎹", "🥁", "🎻", "🎳",
            )
        ),
    )
}
