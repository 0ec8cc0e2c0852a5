/*
 * Describes Polish as a configuration of EuropeanLatinInputEngine. The class overrides no methods,
 * only five properties, so every typing, long-press and suggestion step runs in the inherited code
 * and this class only supplies data for it. The accent table has sixteen keys: eight lowercase
 * letters and their uppercase twins, each mapping to accented letters of the same case. Only 'z'
 * and 'Z' offer two choices, kept acute first and dot second, so 'z' gives ź then ż. Letters
 * outside the table, such as 'b', have no entry at all rather than an empty list.
 */
package wtf.simpl.keys.core

/**
 * Polish keyboard layout descriptor plus full [EuropeanLatinInputEngine]
 * behavior: Polish diacritic expansions on long press (ą ć ę ł ń ó ś ż ź)
 * and a bundled common-Polish-word frequency corpus.
 */
class PolishInputEngine : EuropeanLatinInputEngine() {

    /**
     * The value is a bare BCP 47 primary language subtag with no region or script part, so it
     * names Polish as a language rather than the variant of one country; a tag such as "pl-PL"
     * would be a different string and would not equal this one.
     */
    override val bcp47Code: String = "pl"

    /**
     * A fixed literal: the native name "Polski" framed by a left and a right arrow character.
     * Because it is a constant rather than a lookup, it stays the same whatever the device
     * language is. Editing it changes only the displayed text, not the language tag.
     */
    override val spaceBarLabel: String = "◀ Polski ▶"

    /**
     * Refers to the POLISH_INPUT member of FeatureFlags.Feature by symbol rather than by string,
     * so renaming or removing that member breaks this line at compile time instead of leaving a
     * silent mismatch.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.POLISH_INPUT

    // Polish diacritic expansions (lowercase + uppercase).
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ą'),
        'c' to listOf('ć'),
        'e' to listOf('ę'),
        'l' to listOf('ł'),
        'n' to listOf('ń'),
        'o' to listOf('ó'),
        's' to listOf('ś'),
        'z' to listOf('ź', 'ż'),
        'A' to listOf('Ą'),
        'C' to listOf('Ć'),
        'E' to listOf('Ę'),
        'L' to listOf('Ł'),
        'N' to listOf('Ń'),
        'O' to listOf('Ó'),
        'S' to listOf('Ś'),
        'Z' to listOf('Ź', 'Ż'),
    )

    /**
     * Words are stored exactly as written, grouped by part of speech under the inline headings.
     * Case is kept, so proper names and greetings start with a capital ("Polska", "Cześć"), "OK"
     * is all caps, and the rest are lowercase. Inflected forms are separate entries: "być", "jest"
     * and "są" are three words, so a form is only present if it is listed itself. listOf keeps the
     * written order, and entries hold Polish letters such as ą or ż directly rather than their
     * base letters.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Determiners
        "ten", "ta", "to", "ci", "te", "tamten", "tamta", "tamto", "każdy", "każda", "każde", "żaden", "żadna", "żadne", "jakiś", "jakaś", "jakieś", "kilka", "kilku", "kilkoro",
        // Possessives
        "mój", "moja", "moje", "moi", "twój", "twoja", "twoje", "twoi", "jego", "jej", "ich", "nasz", "nasza", "nasze", "nasi", "wasz", "wasza", "wasze", "wasi",
        // Conjunctions
        "i", "oraz", "ale", "lecz", "jednak", "więc", "dlatego", "zatem", "że", "czy", "gdy", "kiedy", "jak", "bo", "ponieważ", "chociaż", "jeśli", "jeżeli", "gdyby", "skoro", "choć",
        // Prepositions
        "w", "na", "do", "z", "ze", "od", "po", "przez", "przy", "dla", "o", "nad", "pod", "przed", "za", "między", "obok", "wokół", "bez", "według", "mimo", "poza", "wzdłuż", "podczas",
        // Adverbs + connectors
        "też", "ani", "zarówno", "albo", "ponadto", "chyba", "dopóki",
        // Pronouns
        "ja", "ty", "on", "ona", "ono", "my", "wy", "oni", "one", "mnie", "mi", "ciebie", "go", "nas", "wam", "im", "się", "sobie", "kto", "co", "który", "która", "które", "wszystko", "nic", "coś", "ktoś", "nikt", "wszyscy", "sam", "sami",
        // Verbs
        "być", "jest", "jestem", "jesteś", "jesteśmy", "jesteście", "są", "był", "była", "byli", "były",
        "mieć", "ma", "mam", "masz", "mamy", "macie", "mają", "miał", "miała", "mieli",
        "móc", "może", "mogę", "możesz", "możemy", "możecie", "mogą", "mógł", "mogła", "mogli",
        "musieć", "musi", "muszę", "musisz", "musimy", "muszą", "musiał", "musiała",
        "chcieć", "chce", "chcę", "chcesz", "chcemy", "chcą", "chciał", "chciała", "chcieli",
        "wiedzieć", "wie", "wiem", "wiesz", "wiemy", "wiedzą", "wiedział", "wiedziała",
        "iść", "idzie", "idę", "idziesz", "idziemy", "idą", "szedł", "szła", "szli",
        "przyjść", "przychodzi", "przyszedł", "przyszła",
        "robić", "robi", "robię", "robisz", "robimy", "robią", "robił", "robiła",
        "mówić", "mówi", "mówię", "mówisz", "mówimy", "mówią", "mówił", "mówiła",
        "widzieć", "widzi", "widzę", "widzisz", "widzimy", "widzą", "widział", "widziała",
        "słyszeć", "słyszy", "słyszę", "słyszysz", "słyszymy", "słyszą",
        "dać", "daje", "daję", "dajesz", "dajemy", "dają", "dał", "dała", "dali",
        "wziąć", "bierze", "biorę", "bierzesz", "bierzemy", "biorą", "wziął", "wzięła",
        "powiedzieć", "powie", "powiem", "powiesz", "powiemy", "powiedzą", "powiedział", "powiedziała",
        "myśleć", "myśli", "myślę", "myślisz", "myślimy", "myślą", "myślał", "myślała",
        "znaleźć", "znajdzie", "znajdę", "znajdziesz", "znajdziemy", "znalazł", "znalazła",
        "pracować", "pracuje", "pracuję", "pracujesz", "pracujemy", "pracują", "pracował", "pracowała",
        "mieszkać", "mieszka", "mieszkam", "mieszkasz", "mieszkamy", "mieszkają",
        "żyć", "żyje", "żyję", "żyjesz", "żyjemy", "żyją", "żył", "żyła",
        "grać", "gra", "gram", "grasz", "gramy", "grają", "grał", "grała",
        "czytać", "czyta", "czytam", "czytasz", "czytamy", "czytają",
        "pisać", "pisze", "piszę", "piszesz", "piszemy", "piszą", "pisał", "pisała",
        "jeść", "je", "jem", "jesz", "jemy", "jedzą", "jadł", "jadła",
        "pić", "pije", "piję", "pijesz", "pijemy", "piją", "pił", "piła",
        "kupić", "kupuje", "kupuję", "kupujesz", "kupujemy", "kupują", "kupił", "kupiła",
        "pomóc", "pomaga", "pomagam", "pomagasz", "pomagamy", "pomagają",
        "zacząć", "zaczyna", "zaczynam", "zaczynasz", "zaczynamy", "zaczynają",
        "skończyć", "kończy", "kończę", "kończysz", "kończymy", "kończą",
        "zmienić", "zmienia", "zmieniam", "zmieniasz", "zmieniamy", "zmieniają",
        "uczyć", "uczy", "uczę", "uczysz", "uczymy", "uczą",
        "pamiętać", "pamięta", "pamiętam", "pamiętasz", "pamiętamy", "pamiętają",
        "rozumieć", "rozumie", "rozumiem", "rozumiesz", "rozumiemy", "rozumieją",
        "pytać", "pyta", "pytam", "pytasz", "pytamy", "pytają",
        "odpowiedzieć", "odpowiada", "odpowiadam", "odpowiadasz", "odpowiadamy",
        "czekać", "czeka", "czekam", "czekasz", "czekamy", "czekają",
        // Nouns
        "czas", "rok", "dzień", "godzina", "minuta", "tydzień", "miesiąc",
        "mężczyzna", "kobieta", "dziecko", "rodzina", "matka", "ojciec", "rodzice",
        "dom", "szkoła", "miasto", "kraj", "świat", "życie", "pieniądze",
        "ulica", "rzecz", "miejsce", "strona", "noc", "rano", "południe", "wieczór",
        "woda", "chleb", "jedzenie", "mięso", "warzywo", "owoc",
        "samochód", "autobus", "pociąg", "samolot", "rower",
        "książka", "gazeta", "telewizja", "telefon", "komputer",
        "powietrze", "morze", "góra", "las", "rzeka",
        "kolor", "imię", "język", "słowo", "pytanie", "odpowiedź",
        "problem", "rozwiązanie", "wynik",
        "przyjaciel", "przyjaciółka", "kolega", "sąsiad", "szef",
        "okno", "stół", "krzesło", "drzwi",
        "ubranie", "but", "torba", "kurtka",
        "zdrowie", "szczęście", "miłość", "pokój",
        "wolność",
        "Polska", "Warszawa", "Kraków", "Wrocław", "Gdańsk", "Europa",
        "milion", "miliard", "tysiąc", "sto",
        // Adjectives
        "dobry", "dobra", "dobre",
        "zły", "zła", "złe",
        "duży", "duża", "duże",
        "mały", "mała", "małe",
        "nowy", "nowa", "nowe",
        "stary", "stara", "stare",
        "młody", "młoda",
        "piękny", "piękna", "piękne",
        "szybki", "szybka", "szybkie",
        "wolny", "wolna",
        "ciepły", "ciepła",
        "zimny", "zimna",
        "długi", "długa",
        "krótki", "krótka",
        "trudny", "trudna",
        "łatwy", "łatwa",
        "właściwy", "właściwa",
        "prawdziwy",
        "pełny", "pełna",
        "pusty", "pusta",
        "czysty", "czysta",
        "brudny", "brudna",
        "szczęśliwy", "szczęśliwa",
        "smutny", "smutna",
        "zmęczony", "zmęczona",
        "bogaty", "bogata",
        "biedny", "biedna",
        "mądry", "mądra",
        "silny", "silna",
        "słaby", "słaba",
        // Adverbs + miscellaneous
        "nie", "jeszcze", "już", "tylko", "zawsze", "nigdy", "często", "dobrze", "źle",
        "naprawdę", "właśnie", "teraz", "dzisiaj", "wczoraj", "jutro",
        "tutaj", "tam", "wszędzie",
        "dlaczego", "gdzie",
        "tak", "oczywiście",
        "zwłaszcza", "czasami", "normalnie",
        // Greetings + common social phrases
        "Cześć", "Dobranoc", "Pa", "Proszę", "Dziękuję", "Przepraszam",
        "OK", "Gratulacje",
    )
}
