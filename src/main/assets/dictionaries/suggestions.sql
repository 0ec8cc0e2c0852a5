-- Source of suggestions.db, the read-write suggestion database of SuggestionDatabaseHelper (copied to databases/). The
-- build (build/android.groovy) runs it through sqlite3. Learned words go into the same table with user_added = 1.
-- English words live in en_dict.sql: this table has no bundled English rows, since prefix queries rank every English
-- row of it as a learned word.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE suggestions (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    language TEXT NOT NULL,
    frequency INTEGER NOT NULL DEFAULT 1,
    user_added INTEGER NOT NULL DEFAULT 0
);
CREATE INDEX idx_suggestions_word ON suggestions(language, word);

-- A few common words of other languages (language = the Language constant's name), commoner words higher.
INSERT INTO suggestions (word, language, frequency) VALUES
('de', 'SPANISH', 1000), ('que', 'SPANISH', 950), ('el', 'SPANISH', 900), ('la', 'SPANISH', 850),
('en', 'SPANISH', 800), ('para', 'SPANISH', 750), ('por', 'SPANISH', 700), ('como', 'SPANISH', 650),
('pero', 'SPANISH', 600), ('hola', 'SPANISH', 550), ('gracias', 'SPANISH', 500), ('bueno', 'SPANISH', 450),
('de', 'FRENCH', 1000), ('le', 'FRENCH', 950), ('et', 'FRENCH', 900), ('pour', 'FRENCH', 850),
('dans', 'FRENCH', 800), ('que', 'FRENCH', 750), ('pas', 'FRENCH', 700), ('bonjour', 'FRENCH', 650),
('merci', 'FRENCH', 600), ('bien', 'FRENCH', 550), ('avec', 'FRENCH', 500), ('comment', 'FRENCH', 450),
('der', 'GERMAN', 1000), ('die', 'GERMAN', 950), ('und', 'GERMAN', 900), ('das', 'GERMAN', 850),
('ist', 'GERMAN', 800), ('nicht', 'GERMAN', 750), ('mit', 'GERMAN', 700), ('hallo', 'GERMAN', 650),
('danke', 'GERMAN', 600), ('gut', 'GERMAN', 550), ('heute', 'GERMAN', 500), ('morgen', 'GERMAN', 450);
