/*
 * Holds a fixed, in-code set of nineteen help articles and answers lookups over it. The articles
 * are built once into a single list when the singleton object is first accessed. Each public
 * method only reads that list and never changes it. One method returns the list whole, one filters
 * it by category, one filters it by a text query through each article's own matches check, and one
 * finds a single article by id. There is no mutable state, so no call order is required, and every
 * result keeps the declaration order of the list, which groups articles by category.
 */
package wtf.simpl.keys.core

/**
 * Central manager for all help articles and documentation.
 * Provides access to bundled help content with search and filtering capabilities.
 */
object HelpContentManager {
    
    /**
     * Built in declaration order, which is also the order every lookup returns: three
     * GETTING_STARTED, four FEATURES, two INPUT_METHODS, three SETTINGS, four TROUBLESHOOTING and
     * three ABOUT articles. Every id is distinct, so getArticleById can match at most one entry.
     * Each body is a raw string passed through trimIndent, which drops the blank first line and
     * the whitespace-only line before the closing quotes, then strips the smallest common indent.
     * The body lines start at column zero, so that indent is zero and nested bullets keep their
     * three-space indent. A new article's position in this list decides where it appears in every
     * result.
     */
    private val defaultArticles = listOf(
        // Getting Started
        HelpArticle(
            id = "enable-keyboard",
            title = "How to Enable the Keyboard",
            category = HelpCategory.GETTING_STARTED,
            content = """
To start using Polyglot Keyboard, follow these steps:

1. Open the Settings app on your device
2. Navigate to System → Languages & Input → On-screen keyboard
3. Tap "Manage on-screen keyboards"
4. Find "Polyglot Keyboard" and enable it

The keyboard is now installed and ready to use!

To switch to Polyglot Keyboard while typing:
• Tap the keyboard icon in the navigation bar
• Select "Polyglot Keyboard" from the list

Or use the keyboard switcher shortcut (varies by device).
            """.trimIndent(),
            keywords = listOf("setup", "install", "enable", "add", "keyboard", "switch")
        ),
        HelpArticle(
            id = "first-time-setup",
            title = "First Time Setup",
            category = HelpCategory.GETTING_STARTED,
            content = """
When you first open the Polyglot Keyboard app, you'll see an interactive onboarding guide that covers:

1. Welcome & Feature Overview
   • Learn about the keyboard's key capabilities

2. Language Selection
   • Choose which languages you want to use
   • You can change this later in Settings

3. Permissions Explanation
   • Understand what permissions are needed and why

4. Interactive Tutorials
   • Chinese Pinyin Input (ni1hao3 → 你好)
   • Emoji Skin Tones (long-press to customize)
   • Voice Dictation (how to use the microphone)

5. Quick Settings
   • Choose your theme (light/dark/auto)
   • Set haptic feedback intensity
   • Enable or disable key sounds

You can revisit this tutorial anytime from Settings → Show Onboarding Again.
            """.trimIndent(),
            keywords = listOf("onboarding", "tutorial", "first time", "setup", "guide", "welcome")
        ),
        HelpArticle(
            id = "permissions",
            title = "Microphone Permission for Voice Dictation",
            category = HelpCategory.GETTING_STARTED,
            content = """
Voice dictation requires microphone permission to function:

How to grant permission:
1. Open the Polyglot Keyboard app
2. Scroll to the "Voice Dictation" section
3. Tap "Grant Permission"
4. Select "Allow" when prompted

Why microphone access is needed:
• Voice dictation requires audio input
• Audio is sent to our transcription service
• No other data is accessed or transmitted

What's NOT accessed:
✗ Your personal data
✗ Other apps or files
✗ Typed text (unless you explicitly use dictation)

You can use all other keyboard features without microphone permission.

To revoke permission:
• Settings → Apps → Polyglot Keyboard → Permissions → Microphone → Deny
            """.trimIndent(),
            keywords = listOf("permission", "microphone", "voice", "dictation", "audio", "privacy")
        ),
        
        // Features
        HelpArticle(
            id = "long-press-accents",
            title = "Long-Press Accent Variants",
            category = HelpCategory.FEATURES,
            content = """
Access accent variants by long-pressing letter keys:

Examples:
• Long-press 'e' → é è ê ë ē ė ę
• Long-press 'a' → á à â ä ã å ā
• Long-press 'n' → ñ
• Long-press 'c' → ç
• Long-press 's' → ß ś š

How to use:
1. Tap and hold any letter key
2. Accent options appear above the key
3. Slide your finger to the desired accent
4. Release to insert the character

This works for many European languages including Spanish, French, German, Portuguese, and more.
            """.trimIndent(),
            keywords = listOf("accent", "long-press", "hold", "variants", "diacritic", "special characters", "é", "ñ", "ü")
        ),
        HelpArticle(
            id = "voice-dictation",
            title = "Voice Dictation",
            category = HelpCategory.FEATURES,
            content = """
Speak instead of typing using voice dictation:

How to use:
1. Tap the microphone icon (🎤) on your keyboard
2. Speak clearly into your device
3. Tap the microphone icon again to stop
4. Your speech is transcribed and inserted as text

Requirements:
• Microphone permission granted
• Internet connection
• Signed in with email

Tips for best results:
• Speak at a normal pace
• Minimize background noise
• Pause briefly before stopping recording

Note: Only the audio is sent during dictation. No other data is transmitted.
            """.trimIndent(),
            keywords = listOf("voice", "dictation", "speech", "microphone", "audio", "transcribe", "speak", "whisper")
        ),
        HelpArticle(
            id = "emoji-picker",
            title = "Emoji Picker and Skin Tones",
            category = HelpCategory.FEATURES,
            content = """
Access thousands of emojis with customizable skin tones:

Opening the Emoji Picker:
• Tap the emoji button (😀) on your keyboard
• Browse categories: Smileys, Hearts, Celebrations, Food, Activities

Changing Skin Tones:
1. Long-press any emoji that supports skin tones
2. A popup shows all available variations
3. Tap your preferred tone
4. Your selection is remembered for future use

Recent Emojis:
• Your recently used emojis appear at the top
• Quick access to your favorites
• Automatically tracked

Emoji Search:
• Use the search bar to find emojis by name or keyword
• Example: Search "heart" to see ❤️ 💙 💚 💛 🧡 💜

Emoji Favorites:
• Star your most-used emojis for quick access
• Find them in the Favorites category
            """.trimIndent(),
            keywords = listOf("emoji", "skin tone", "emoticon", "smiley", "picker", "favorites", "search")
        ),
        HelpArticle(
            id = "word-suggestions",
            title = "Word Suggestions and Autocomplete",
            category = HelpCategory.FEATURES,
            content = """
Smart word suggestions without aggressive auto-correction:

How it works:
• As you type, suggestions appear above the keyboard
• Tap a suggestion to insert it
• Suggestions are based on:
  - Common words in your language
  - Words you've used before (learned words)
  - Context from what you're typing

LLM-Powered Suggestions (Optional):
When signed in:
• Advanced context-aware suggestions
• Better predictions for longer phrases
• Multi-language support

No Aggressive Auto-Correction:
• Your typed text is not automatically replaced
• You stay in control of what's inserted
• Tapping space keeps your original text

Learned Words:
• The keyboard remembers words you frequently use
• Clear learned words anytime from Settings → Dictionary Management
            """.trimIndent(),
            keywords = listOf("suggestions", "autocomplete", "prediction", "learned words", "LLM", "AI")
        ),
        HelpArticle(
            id = "chinese-pinyin",
            title = "Chinese QWERTY Pinyin Input",
            category = HelpCategory.INPUT_METHODS,
            content = """
Type Chinese characters using QWERTY pinyin input:

How It Works:
• Type pinyin letters on the standard QWERTY keyboard
• Use tone digits (1–5) as syllable delimiters for precise input
• Select the desired character from the candidate bar

Example: Typing "你好" (nǐ hǎo):
1. Type "ni3" → Select "你"
2. Type "hao3" → Select "好"

Or type without tones for fuzzy matching:
• Type "nihao" → candidates include 你好

Features:
• Automatic pinyin segmentation
• Frequency-based candidate ranking with LRU cache
• Multi-character phrase prediction
• Learns your most-used characters
• Traditional Chinese character output

Tips:
• Tone digits make selection faster and more accurate
• Scroll the candidate bar to see more options
            """.trimIndent(),
            keywords = listOf("chinese", "pinyin", "qwerty", "hanzi", "traditional", "拼音", "tone")
        ),
        HelpArticle(
            id = "chinese-t9",
            title = "Chinese T9 Input",
            category = HelpCategory.INPUT_METHODS,
            content = """
Type Chinese characters using the T9 nine-key layout:

How It Works:
• Switch to the 9-Grid keyboard layout in Settings
• Each number key (2–9) represents a group of letters
• Press a key once, twice, or more to cycle through its letters
• The keyboard predicts Chinese words from your digit sequence

T9 Key Map:
• 2 → a, b, c
• 3 → d, e, f
• 4 → g, h, i
• 5 → j, k, l
• 6 → m, n, o
• 7 → p, q, r, s
• 8 → t, u, v
• 9 → w, x, y, z

Example: Typing "你" (nǐ):
• "你" has pinyin "ni" → digits 6 (mno) + 4 (ghi) = "64"
• Type "64" and select 你 from the candidate bar

Features:
• Context-aware word prediction using LLM
• Supports prefix matching (e.g. "94" can start "xiang", "xiao", "you")
• Frequency-based candidate ranking

Tips:
• Use the candidate bar to pick the intended character
• Longer digit sequences narrow down candidates
            """.trimIndent(),
            keywords = listOf("t9", "chinese", "nine", "grid", "nine-key", "九宫格", "T9", "input method")
        ),
        
        // Settings
        HelpArticle(
            id = "theme-appearance",
            title = "Theme and Appearance",
            category = HelpCategory.SETTINGS,
            content = """
Customize the keyboard's appearance:

Theme Options:
• Light Mode: White background, black keys
• Dark Mode: Black background, dark keys
• Auto: Matches your device's appearance setting

How to change:
1. Open the Polyglot Keyboard app
2. Scroll to Settings section
3. Tap "Theme"
4. Select your preferred mode

The theme change takes effect immediately in all apps.

Accessibility:
All themes are designed to meet WCAG AA contrast standards for readability.
            """.trimIndent(),
            keywords = listOf("theme", "appearance", "light", "dark", "mode", "color", "style")
        ),
        HelpArticle(
            id = "haptic-feedback",
            title = "Haptic Feedback",
            category = HelpCategory.SETTINGS,
            content = """
Configure tactile feedback when typing:

Enable/Disable Haptics:
1. Open the Polyglot Keyboard app
2. Find "Haptic Feedback" in Settings
3. Toggle on/off

Adjust Intensity:
• Light: Subtle vibration on keypress
• Medium: Moderate tactile feedback (default)
• Strong: Pronounced vibration

Choose the intensity that feels most comfortable for your typing style.

Note: Haptic feedback requires additional battery power. Disable it to conserve battery life.
            """.trimIndent(),
            keywords = listOf("haptic", "vibration", "tactile", "feedback", "intensity", "touch")
        ),
        HelpArticle(
            id = "data-management",
            title = "Data Management",
            category = HelpCategory.SETTINGS,
            content = """
Manage your keyboard's stored data:

Learned Words:
The keyboard remembers words you frequently type to improve suggestions.

View learned words count:
• Settings → Dictionary Management

Clear learned words:
• Tap "Clear Learned Words"
• Confirm the action
• All learned words are deleted

This is useful if:
• You want to start fresh
• You're giving your device to someone else
• Autocomplete suggestions are incorrect

Account:
Your session is stored securely on device.

To sign out:
• Open the app → Settings → Sign Out

Analytics Data:
If you've opted into analytics:
• Settings → Analytics → View Data

Disable analytics anytime:
• Settings → Analytics → Toggle off
            """.trimIndent(),
            keywords = listOf("data", "learned words", "clear", "delete", "privacy", "management", "account")
        ),
        
        // Troubleshooting
        HelpArticle(
            id = "keyboard-not-appearing",
            title = "Keyboard Not Appearing",
            category = HelpCategory.TROUBLESHOOTING,
            content = """
If Polyglot Keyboard doesn't show up when typing:

1. Verify Installation:
   • Settings → System → Languages & Input → On-screen keyboard
   • Check if "Polyglot Keyboard" is enabled
   • If not, enable it from "Manage on-screen keyboards"

2. Switch to the Keyboard:
   • Tap the keyboard icon in the navigation bar
   • Select "Polyglot Keyboard"

3. Set as Default:
   • Settings → System → Languages & Input → On-screen keyboard
   • Tap "Default keyboard"
   • Select "Polyglot Keyboard"

4. Check Device Compatibility:
   • Requires Android 8.0 (API 26) or later

5. Restart Your Device:
   • Sometimes Android needs a restart after installing a keyboard

6. Reinstall the App:
   • Uninstall Polyglot Keyboard
   • Restart your device
   • Reinstall from Google Play Store
   • Follow setup steps again

If issues persist, see "Reporting Bugs" in this help section.
            """.trimIndent(),
            keywords = listOf("not working", "not showing", "missing", "invisible", "install", "troubleshoot")
        ),
        HelpArticle(
            id = "voice-not-working",
            title = "Voice Dictation Not Working",
            category = HelpCategory.TROUBLESHOOTING,
            content = """
If voice dictation isn't functioning:

1. Check Microphone Permission:
   • Settings → Apps → Polyglot Keyboard → Permissions
   • Ensure "Microphone" is allowed

2. Verify Bundle Key Setup:
   • Open Polyglot Keyboard app
   • Scroll to "Voice Typing"
   • Ensure your Bundle Key is activated
   • Open the website if you still need to purchase or activate one

3. Check Internet Connection:
   • Voice dictation requires internet access
   • Try both WiFi and mobile data

4. Test Microphone:
   • Open your device's voice recorder app
   • Record a quick test
   • If that doesn't work, your microphone may have a hardware issue

5. Review Pending Recordings:
   • If network failed during transcription, recordings are saved
   • Open app → Pending Recordings
   • Retry failed transcriptions when online

If problems continue, check "Reporting Bugs" for how to get support.
            """.trimIndent(),
            keywords = listOf("voice", "dictation", "microphone", "not working", "permission", "api")
        ),
        HelpArticle(
            id = "performance-issues",
            title = "Performance Issues",
            category = HelpCategory.TROUBLESHOOTING,
            content = """
If the keyboard feels slow or laggy:

1. Disable LLM Suggestions (if configured):
   • LLM-powered suggestions require network calls
   • Turn off LLM suggestions for the languages you don't need
   • This will disable advanced suggestions but improve speed

2. Reduce Learned Words:
   • Large learned word dictionaries can slow suggestions
   • Settings → Dictionary Management → Clear Learned Words

3. Disable Haptic Feedback:
   • Haptics can introduce slight delays
   • Settings → Haptic Feedback → Toggle off

4. Check Device Performance:
   • Close unused background apps
   • Restart your device
   • Ensure Android OS is up to date

5. Reinstall the Keyboard:
   • Sometimes a fresh install resolves performance issues

6. Report Performance Data:
   • If analytics is enabled, performance metrics help us improve
   • Settings → Analytics → Enable

If issues persist after trying these steps, see "Reporting Bugs".
            """.trimIndent(),
            keywords = listOf("slow", "lag", "performance", "speed", "delay", "freeze", "optimization")
        ),
        HelpArticle(
            id = "reporting-bugs",
            title = "Reporting Bugs",
            category = HelpCategory.TROUBLESHOOTING,
            content = """
Found a bug? We appreciate your feedback!

How to report:
1. Open Polyglot Keyboard app
2. Scroll to "Feedback & Support" section
3. Tap "Send Feedback"
4. Select "Bug Report"
5. Fill in the details:
   • Brief title summarizing the issue
   • Detailed description of what happened
   • Steps to reproduce the bug
   • What you expected to happen
6. Review system information (automatically included)
7. Tap "Send"

What to include in a good bug report:
• Clear steps to reproduce the issue
• Expected behavior vs actual behavior
• Frequency: Does it happen every time or intermittently?

What happens next:
• Your feedback is sent via email to the development team
• We review all bug reports
• Critical issues are prioritized for fixes

Alternative reporting methods:
• GitHub Issues: https://code.example/sample-org/sample-app/issues

Thank you for helping improve Polyglot Keyboard!
            """.trimIndent(),
            keywords = listOf("bug", "report", "feedback", "issue", "problem", "support", "help", "contact")
        ),
        
        // About
        HelpArticle(
            id = "privacy",
            title = "Privacy and Data Collection",
            category = HelpCategory.ABOUT,
            content = """
Your privacy is important. Here's what Polyglot Keyboard does (and doesn't do) with your data:

✓ What We DO:
• Store learned words locally on your device
• Save your Bundle Key session securely on device
• Cache emoji selections and preferences locally
• Send only audio data during voice dictation

✗ What We DON'T Do:
• We do NOT store or transmit anything you type (except during voice dictation)
• We do NOT track your keystrokes or typing behavior
• We do NOT sell or share any personal data

Optional Analytics:
If you opt-in to analytics (Settings → Analytics):
• Daily aggregated usage counts
• No individual keypresses or typed content
• No personally identifiable information
• Data is anonymized before sending
• Opt-out anytime with immediate effect

Third-Party Services:
When you use voice dictation:
• Audio is sent through Polyglot's hosted backend for transcription
• Subject to Polyglot and upstream provider privacy policies

Questions? Contact privacy@sample-app.example
            """.trimIndent(),
            keywords = listOf("privacy", "data", "collection", "security", "personal", "tracking")
        ),
        HelpArticle(
            id = "about",
            title = "About Polyglot Keyboard",
            category = HelpCategory.ABOUT,
            content = """
Polyglot Keyboard is a multilingual mobile keyboard designed for polyglots, language learners, and anyone who needs efficient multi-language typing.

Key Features:
• Multi-language support (English and Chinese Traditional)
• Chinese QWERTY Pinyin input with tone-digit delimiters
• AI-powered suggestions (optional)
• Voice dictation (hosted backend)
• Accent variants for European languages via long-press
• Emoji picker with skin tones and favorites
• Privacy-first design with on-device privacy mode

Version: 1.0.0
Release Date: December 27, 2024

Platform Support:
• iOS 16.0+
• Android 8.0+ (API 26+)

License: MIT License

Contact:
• Email: hello@sample-app.example
• Website: https://sample-app.example
• GitHub: https://code.example/sample-org/sample-app

Thank you for using Polyglot Keyboard!
            """.trimIndent(),
            keywords = listOf("about", "version", "info", "credits", "contact", "email", "website")
        ),
        HelpArticle(
            id = "feature-requests",
            title = "Feature Requests",
            category = HelpCategory.ABOUT,
            content = """
Have an idea for a new feature? We'd love to hear it!

How to submit a feature request:
1. Open Polyglot Keyboard app
2. Scroll to "Feedback & Support" section
3. Tap "Send Feedback"
4. Select "Feature Request"
5. Describe your idea:
   • What feature you'd like
   • Why it would be useful
   • How you envision it working
6. Tap "Send"

What makes a good feature request:
• Clear description of the feature
• Explanation of the use case or problem it solves
• Ideas for how it could be implemented (optional)

Where feature requests go:
• Reviewed by the development team
• Added to the public roadmap if prioritized
• Tracked in GitHub Issues

Follow development:
• GitHub: https://code.example/sample-org/sample-app
• Roadmap: /docs/roadmap.md

Your feedback shapes the future of Polyglot Keyboard!
            """.trimIndent(),
            keywords = listOf("feature", "request", "suggestion", "idea", "feedback", "roadmap")
        )
    )
    
    /**
     * Get all help articles
     */
    fun getAllArticles(): List<HelpArticle> {
        // Returns the stored list itself rather than a copy, so every call yields the same
        // instance, which callers see only through the read-only List type. With the list as
        // declared, the result has nineteen entries in the category-grouped order described above.
        return defaultArticles
    }
    
    /**
     * Get articles filtered by category
     */
    fun getArticlesByCategory(category: HelpCategory): List<HelpArticle> {
        // filter walks the whole list and keeps each article whose category equals the argument,
        // building a new list in the original order. For example, INPUT_METHODS gives two entries,
        // the chinese-pinyin article followed by chinese-t9, while SETTINGS gives
        // theme-appearance, haptic-feedback and data-management. A category that no article uses
        // gives an empty list, not null.
        return defaultArticles.filter { it.category == category }
    }
    
    /**
     * Search articles by query; an empty query returns all articles
     */
    fun searchArticles(query: String): List<HelpArticle> {
        // Only a zero-length query takes this shortcut, and it returns the same list instance as
        // getAllArticles. A query made only of spaces is not empty, so it falls through to the
        // per-article check below instead of returning everything.
        if (query.isEmpty()) return defaultArticles
        // Each article is tested with its own matches function against the query exactly as
        // passed. Nothing here trims the query or changes its case, so any such handling is up to
        // matches. Matching articles keep their list order, and a query that matches nothing
        // yields an empty list rather than null.
        return defaultArticles.filter { it.matches(query) }
    }
    
    /**
     * Get article by ID
     */
    fun getArticleById(id: String): HelpArticle? {
        // find scans in list order and stops at the first article whose id equals the argument
        // exactly, using case-sensitive string equality. It returns null when no article matches.
        // For example, "enable-keyboard" returns the first article in the list, while
        // "Enable-Keyboard" or an unknown id returns null. If a duplicate id were ever added to
        // the list, the earlier entry would always win and the later one could never be reached by
        // id.
        return defaultArticles.find { it.id == id }
    }
}
