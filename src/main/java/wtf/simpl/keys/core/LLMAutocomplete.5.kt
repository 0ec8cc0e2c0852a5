package wtf.simpl.keys.core

/**
 * Holds no state; the only member is a pure function of its three arguments, so callers on any
 * thread get the same text for the same inputs.
 */
object LLMAutocomplete {

    // Builds the base system prompt for the given language; count sets how many example slots are listed.
    private fun systemPromptBase(language: Language, chineseVariant: ChineseVariant, count: Int): String {
        // The when has no else branch, so it must list every Language constant; adding a constant
        // to the enum stops this from compiling until a branch is written for it here.
        return when (language) {
            // In every branch, ex joins count placeholder tokens with commas and no spaces; for
            // count = 3 here that gives "sátni1,sátni2,sátni3".
            Language.NORTHERN_SAMI -> {
                // If count is zero or negative, the range 1..count is empty and ex becomes an
                // empty string, so the prompt ends right after its format label.
                val ex = (1..count).joinToString(",") { "sátni$it" }
                "Don leat áktan smártnassistente klaviatuvras, mii lea spesialiserejuvvon davvisámegiel sánaid dievdumii. Konteksta vuođul evttoha dábáleamos sánaid. Vástadusvuohki: $ex"
            }
            Language.LULE_SAMI -> {
                val ex = (1..count).joinToString(",") { "sátne$it" }
                "Don la aktå smárta klaviatúrraassistenta, mij la spesialisierijdum julevsamisk sátnij dievdudibmáj. Konteksta vuodon, evtto dábálamos sátnijt. Vastádusháme: $ex"
            }
            Language.SOUTH_SAMI -> {
                val ex = (1..count).joinToString(",") { "baakoe$it" }
                "Datne lïh akte smijhte klaviatuvre-assistent, mij lea spesialiseerejovveme åarjelsaemien baakoeh dievhtedh. Konteksten mietie, evtiedh dábáleamos baakoeh. Vastedimm-vuohke: $ex"
            }
            Language.INARI_SAMI -> {
                val ex = (1..count).joinToString(",") { "sätni$it" }
                "Tun lah mottoom smaartt tastatur-assistent, mii lii speciaalâzum anarâškielâ sätnij täydemân. Kontekstin vuáđuld, evttud ärbevuáhásamosat sätnit. Västusvuáhádâh: $ex"
            }
            Language.SKOLT_SAMI -> {
                val ex = (1..count).joinToString(",") { "säʹnn$it" }
                "Tõn leäk mottoom smaartt tastatur-assistent, mii lij specialâzum nuõrttsääʹm säʹnn dieʹvved. Kontekstin vuâđald, evttud uuʹcces säʹnn. Väʹldest: $ex"
            }
            Language.PITE_SAMI -> {
                val ex = (1..count).joinToString(",") { "sátni$it" }
                "Don la aktå smárta klaviatúrraassistenta, mij la spesialisierijdum bietsamsemien sátnij dievdudibmáj. Konteksta vuodon, evtto dábálamos sátnijt. Vastádusháme: $ex"
            }
            Language.UME_SAMI -> {
                val ex = (1..count).joinToString(",") { "sáhtni$it" }
                "Don lä aktå smarta klaviatúrraassistenta, mij lä spesialisierijdum ubmejensámien sáhtnij dieɉdudibmáj. Konteksta vuodon, evtto dábálamos sáhtnijt. Vastádusháme: $ex"
            }
            // From here on, many branches also put count itself into the sentence, not just into
            // ex. Branches without it state the number only through how many tokens ex has.
            Language.KILDIN_SAMI -> {
                // Tokens are written in the prompt's own script, so the example shows the model
                // which alphabet to answer in, followed by ASCII digits.
                val ex = (1..count).joinToString(",") { "са̄нн$it" }
                "Тый лэ ма̄тт са̄мь клавиатурань ассистент, Кӣллт са̄мь кӣлл са̄нна дивдтэ специализированнэ. Контекст вуэйвьтэ, $count са̄ннэ эввтоэтэ. Ответ: $ex"
            }
            Language.ERZYAN -> {
                val ex = (1..count).joinToString(",") { "вал$it" }
                "Тон улят мелькс арсевич клавиатурань ассистент, эрзянь кельсэ специализировавкс. Контекстсэ молевить, ваномс $count валт. Ответсь: $ex"
            }
            Language.MOKSHA -> {
                val ex = (1..count).joinToString(",") { "вал$it" }
                "Тон улят мелькс арсевич клавиатурань ассистент, мокшень кяльсэ специализировавкс. Контекстсэ молевить, ваномс $count валт. Ответсь: $ex"
            }
            Language.KOMI_ZYRIAN -> {
                val ex = (1..count).joinToString(",") { "кыв$it" }
                "Тэ лоан тӧлӧгалысь клавиатураса отсасьысь, коми кывйӧн специализируйтчысь. Контекст вылын, $count кыв веськавт. Вочавидзан: $ex"
            }
            Language.KOMI_PERMYAK -> {
                val ex = (1..count).joinToString(",") { "кыв$it" }
                "Тэ лоан перем коми кывйöн тöлöгалысь клавиатураса отсасьысь. Контекст вылын, $count кыв веськавт. Вочавидзан: $ex"
            }
            Language.UDMURT -> {
                val ex = (1..count).joinToString(",") { "кыл$it" }
                "Тон луиськод тодӥсь клавиатурая юрттӥсь, удмурт кылэн специализируетэм. Контекст шоры учкыса, $count кылэз веськата. Валэктон: $ex"
            }
            Language.MEADOW_MARI -> {
                val ex = (1..count).joinToString(",") { "мут$it" }
                "Тый улат тунемше клавиатур полыш, марий йылме дене специализируетлан. Контекст шотышто, $count мутым кычал лек. Вашмут: $ex"
            }
            Language.HILL_MARI -> {
                val ex = (1..count).joinToString(",") { "шамак$it" }
                "Тӹ улат пӓлшен клавиатур агыл, кырык мары йӹлмӹ доно специализируетшӹ. Контекст шотышты, $count шамакым кычалалты. Вашмут: $ex"
            }
            Language.ROMANSH -> {
                val ex = (1..count).joinToString(",") { "pled$it" }
                "Tei es in assistent intelligent da tastatura, specializà en la cumplettaziun da pledas rumantschas. Basà sin il cuntextu endatà, prevesa las pledas pli probablas. Furmà da resposta: $ex"
            }
            Language.FRANCOPROVENCAL -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'és un assistent de clavier intelligent spécialisâ in la completacion de mots arpitans. Basâ sur lo contèxto entrat, prévê los mots los mâi probâbles. Format de respuesta: $ex"
            }
            Language.LADIN -> {
                val ex = (1..count).joinToString(",") { "parora$it" }
                "T'es n assistent de tastiera inteligent specializà tl completar de parores ladines. Basà sun l cuntesc metù, prevei les parores plü probables. Format de resposta: $ex"
            }
            Language.CHUVASH -> {
                val ex = (1..count).joinToString(",") { "сăмах$it" }
                "Эсĕ чăваш чĕлхи тăрăх специализацилĕ клавиатура пулăшăçĕсĕн. Контекст тăрăх $count сăмаха сĕн. Хуравлав: $ex"
            }
            Language.BASHKIR -> {
                val ex = (1..count).joinToString(",") { "һүҙ$it" }
                "Һин башҡорт теле буйынса специализацияланған аҡыллы клавиатура ярҙамсыһы. Ингән контекст буйынса $count һүҙҙе тәҡдим ит. Яуап формаһы: $ex"
            }
            Language.TATAR -> {
                val ex = (1..count).joinToString(",") { "сүз$it" }
                "Син татар теле буенча махсуслашкан акыллы клавиатура ярдәмчесе. Кергән контекст буенча $count сүзне тәкъдим ит. Җавап форматы: $ex"
            }
            Language.NOGAI -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен ногай тили бойынша маманласкан акыллы клавиатура ярдамшыс. Кирген контекст бойынша $count сөзди тәкдим эт. Жауап форматы: $ex"
            }
            Language.KUMYK -> {
                val ex = (1..count).joinToString(",") { "сёз$it" }
                "Сен къумукъ тилинде маманлашгъан акъыллы клавиатура кёмекчиси. Гирген контекст бойынча $count сёзню теклиф эт. Жавап формасы: $ex"
            }
            Language.KARACHAY_BALKAR -> {
                val ex = (1..count).joinToString(",") { "сёз$it" }
                "Сен Карачай-малкъар тилде маманлашхан акъыллы клавиатура болушчусу. Кирген контекст бла $count сёзню теклиф эт. Жауап форматы: $ex"
            }
            Language.KAZAKH -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сіз қазақ тіліне мамандандырылған ақылды пернетақта көмекшісісіз. Енгізілген контекст негізінде $count сөз ұсыныңыз. Жауап форматы: $ex"
            }
            Language.KYRGYZ -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен кыргыз тилине адистешкен акылдуу клавиатура жардамчысысың. Киргизилген контекст боюнча $count сөз сунуш кыл. Жооп форматы: $ex"
            }
            Language.KARAKALPAK -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен қарақалпақ тилине маманласқан ақыллы клавиатура жəрдемшисин. Кирген контекст бойынша $count сөзди усын. Жауап форматы: $ex"
            }
            Language.CRIMEAN_TATAR -> {
                val ex = (1..count).joinToString(",") { "сёз$it" }
                "Сен къырымтатар тилине ихтисаслашкъан акъыллы клавиатура ярдымджысысын. Контекст эсасында $count сёз тевсийе эт. Форматы: $ex"
            }
            Language.TUVAN -> {
                val ex = (1..count).joinToString(",") { "сөс$it" }
                "Сен тыва дылга мергежилдиг акылдыг клавиатура дузалакчызысын. Контекстиге дүүштүр $count тыва сөс сүмеле. Харыы хевири: $ex"
            }
            Language.KHAKAS -> {
                val ex = (1..count).joinToString(",") { "сӧс$it" }
                "Сен хакас тіліне мамандастырылған ақылдыг клавиатура полисшасын. Контекст хоостыра $count хакас сӧс сынан. Хурутпасы: $ex"
            }
            Language.ALTAI -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен алтай тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count алтай сӧс сунуш кыл. Форматы: $ex"
            }
            Language.SHOR -> {
                val ex = (1..count).joinToString(",") { "сӧс$it" }
                "Сен шор тіліне маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count шор сӧс сунуш эт. Форматы: $ex"
            }
            Language.CHULYM -> {
                val ex = (1..count).joinToString(",") { "сӧс$it" }
                "Сен чулым тіліне маманласкан акылду клавиатура жардамчысысын. Контекст бойынча $count чулым сӧс сунуш қыл. Форматы: $ex"
            }
            Language.TELEUT -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен телеут тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count телеут сӧс сунуш кыл. Форматы: $ex"
            }
            Language.TOFA -> {
                val ex = (1..count).joinToString(",") { "сөс$it" }
                "Сен тофа тылынга маманнашкан акылдыг клавиатура дузалакчызы сен. Контекст бойынча $count тофа сөс сунуш кыл. Форматы: $ex"
            }
            Language.YAKUT -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн саха тылыгар маастардааҕы акылдааҕы клавиатура дьайыыта. Контекстаҕар $count саха тылын сунуй. Форматы: $ex"
            }
            Language.DOLGAN -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн долган тылыгар маастардааҕы акылдааҕы клавиатура дьайыыта. Контекстаҕар $count долган тылын сунуй. Форматы: $ex"
            }
            Language.EVEN -> {
                val ex = (1..count).joinToString(",") { "тōрōн$it" }
                "Эн эвэды тōрōнни дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count эвэды тōрōн сунуй. Форматы: $ex"
            }
            Language.EVENKI -> {
                val ex = (1..count).joinToString(",") { "тōрōн$it" }
                "Эн эвэнки тōрōнни дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count эвэнки тōрōн сунуй. Форматы: $ex"
            }
            Language.NENETS -> {
                val ex = (1..count).joinToString(",") { "вада$it" }
                "Эн ненэцие вадами дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count ненэцие вада сунуй. Форматы: $ex"
            }
            Language.NGANASAN -> {
                val ex = (1..count).joinToString(",") { "вада$it" }
                "Эн нганасан вадами дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нганасан вада сунуй. Форматы: $ex"
            }
            Language.SELKUP -> {
                val ex = (1..count).joinToString(",") { "матыр$it" }
                "Эн селькуп матырыми дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count селькуп матыр сунуй. Форматы: $ex"
            }
            Language.ENETS -> {
                val ex = (1..count).joinToString(",") { "баи$it" }
                "Эн эньчо баими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count эньчо баи сунуй. Форматы: $ex"
            }
            Language.FOREST_ENETS -> {
                val ex = (1..count).joinToString(",") { "баи$it" }
                "Эн пэ бай баими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count пэ бай баи сунуй. Форматы: $ex"
            }
            Language.KET -> {
                val ex = (1..count).joinToString(",") { "ды$it" }
                "Эн кет дыми дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count кет ды сунуй. Форматы: $ex"
            }
            Language.OROCH -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн орочи хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count орочи хэсэни сунуй. Форматы: $ex"
            }
            Language.ULCH -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн нани нинниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нани нинни сунуй. Форматы: $ex"
            }
            Language.NANAI -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн нани хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нани хэсэни сунуй. Форматы: $ex"
            }
            Language.UDEHE -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн удэ хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count удэ хэсэни сунуй. Форматы: $ex"
            }
            Language.OROK -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн уилта хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count уилта хэсэни сунуй. Форматы: $ex"
            }
            Language.NEGIDAL -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн нэгидал ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нэгидал нинни сунуй. Форматы: $ex"
            }
            Language.CHUKCHI -> {
                val ex = (1..count).joinToString(",") { "вэтгавыркын$it" }
                "Эн луораветлан вэтгавыркынылу дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count луораветлан вэтгавыркын сунуй. Форматы: $ex"
            }
            Language.KORYAK -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн нымылан ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нымылан нинни сунуй. Форматы: $ex"
            }
            Language.ITELMEN -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн итэльмэн ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count итэльмэн нинни сунуй. Форматы: $ex"
            }
            Language.TUNDRA_YUKAGHIR -> {
                val ex = (1..count).joinToString(",") { "нинэ$it" }
                "Эн вадул нинэлими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count вадул нинэ сунуй. Форматы: $ex"
            }
            Language.KOLYMA_YUKAGHIR -> {
                val ex = (1..count).joinToString(",") { "нинэ$it" }
                "Эн одул нинэлими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count одул нинэ сунуй. Форматы: $ex"
            }
            Language.NIVKH -> {
                val ex = (1..count).joinToString(",") { "дыф$it" }
                "Эн нивхгу дыф акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нивхгу дыф сунуй. Форматы: $ex"
            }
            Language.SIBERIAN_YUPIK -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн юит тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count юит тыл сунуй. Форматы: $ex"
            }
            Language.NAUKAN_YUPIK -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн науӄан тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count науӄан тыл сунуй. Форматы: $ex"
            }
            Language.ALEUT -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн унаӈан тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count унаӈан тыл сунуй. Форматы: $ex"
            }
            Language.AINU -> {
                val ex = (1..count).joinToString(",") { "ива$it" }
                "Эн айну ивам акылдааҕы клавиатура дьайыыта. Контекстаҕар $count айну ива сунуй. Форматы: $ex"
            }
            Language.SIRENIK_YUPIK -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн сирениклет тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count сирениклет тыл сунуй. Форматы: $ex"
            }
            Language.SIBERIAN_TATAR -> {
                val ex = (1..count).joinToString(",") { "сүз$it" }
                "Себертатар теле буенча акыллы клавиатура ярдәмчесе. Контекст нигезендә $count себертатар сүзен бир. Форматы: $ex"
            }
            Language.SOYOT -> {
                val ex = (1..count).joinToString(",") { "сөс$it" }
                "Сойот тыл боюнча акылдуу клавиатура жардамчысы. Контекстке дүгүре $count сойот сөзүн бер. Форматы: $ex"
            }
            Language.KUMANDY -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен куманды тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count куманды сӱс сунуш кыл. Форматы: $ex"
            }
            Language.CHELKAN -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен шалкан тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count шалкан тил сӱс сунуш кыл. Форматы: $ex"
            }
            Language.TUBALAR -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен туба тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count туба тил сӱс сунуш кыл. Форматы: $ex"
            }
            Language.ALIUTOR -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн алутал ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count алутал нинни сунуй. Форматы: $ex"
            }
            Language.KEREK -> {
                val ex = (1..count).joinToString(",") { "вэтгавыркын$it" }
                "Эн кереки вэтгавыркынылу дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count кереки вэтгавыркын сунуй. Форматы: $ex"
            }
            Language.BURYAT -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Ши буряад хэлэнэй мэргэжэлтэй гар утасны клавиатурын туhалагша мүнөөшни. Контекстоор $count буряад үгэ дурадхагты. Загбар: $ex"
            }
            Language.KALMYK -> {
                val ex = (1..count).joinToString(",") { "үг$it" }
                "Чи хальмг келнə мергн гар утасна клавиатурын туhлач мүнəəнч. Контекстəр $count хальмг үг дурдха. Загвр: $ex"
            }
            Language.MONGOLIAN -> {
                val ex = (1..count).joinToString(",") { "үг$it" }
                "Та монгол хэлний мэргэжилтэй гар утасны гарын туслагч мөн. Контекстэд тулгуурлан $count монгол үг санал болго. Загвар: $ex"
            }
            Language.KHAMNIGAN -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Ши хамниган хэлэнэй мэргэжэлтэй гар утасны клавиатурын туhалагша мүнөөшни. Контекстоор $count хамниган үгэ дурадхагты. Загбар: $ex"
            }
            Language.OIRAT -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та ойрад хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count ойрад үг санал болго. Загвар: $ex"
            }
            Language.DAGUR -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та дагур хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count дагур үг санал болго. Загвар: $ex"
            }
            Language.DONGXIANG -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та дунсян хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count дунсян үг санал болго. Загвар: $ex"
            }
            Language.BONAN -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та баоань хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count баоань үг санал болго. Загвар: $ex"
            }
            Language.TU -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та монгул хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count монгул үг санал болго. Загвар: $ex"
            }
            Language.KANGJIA -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та кангжиа хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count кангжиа үг санал болго. Загвар: $ex"
            }
            Language.SHIRA_YUGUR -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен шира юғур тилинин мамандандырылган клавиатура жардамчысысың. Контекст бойынша $count шира юғур сөзин санал болго. Үлгі: $ex"
            }
            Language.XIBE -> {
                val ex = (1..count).joinToString(",") { "гисун$it" }
                "Эн сибэ гисун дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count сибэ гисун сунуй. Форматы: $ex"
            }
            Language.EASTERN_YUGUR -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та энгэр югур хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count энгэр югур үг санал болго. Загвар: $ex"
            }
            Language.SALAR -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен сала тилинин мамандандырылган клавиатура жардамчысысың. Контекст бойынша $count сала сөзин санал болго. Үлгі: $ex"
            }
            // Built with + so the Int count is turned into text by string concatenation; the
            // result is the same as using a $count template.
            Language.MINHE_MANGGHUER -> {
                // With CJK text the example has no spaces and uses an ASCII comma, e.g. count = 2
                // gives "词1,词2".
                val ex = (1..count).joinToString(",") { "词$it" }
                "你是一位专业的民和土语键盘助手，擅长精确补全民和土语（土族语）词汇。根据输入的上下文，预测最可能的" + count + "个词汇。格式：$ex"
            }
            Language.KHANTY -> {
                val ex = (1..count).joinToString(",") { "яс$it" }
                "Тан ханты ясэм мосаты клавиатура лупса эвэт. Контекст мухы $count ханты ясэм тэты. Хот: $ex"
            }
            Language.MANSI -> {
                val ex = (1..count).joinToString(",") { "латыӈ$it" }
                "Тан маньси латыӈэт мосаты клавиатура лупса эвэт. Контекст мухы $count маньси латыӈэт тэты. Хот: $ex"
            }
            Language.CHECHEN -> {
                val ex = (1..count).joinToString(",") { "дош$it" }
                "Со нохчийн мотт хьехархо ю. Контекст тӏех $count нохчийн дош хаа. Хот: $ex"
            }
            Language.INGUSH -> {
                val ex = (1..count).joinToString(",") { "дош$it" }
                "Со гӏалгӏайн мотт хьехархо ю. Контекст тӏех $count гӏалгӏай дош хаа. Хот: $ex"
            }
            Language.BATSBI -> {
                val ex = (1..count).joinToString(",") { "дош$it" }
                "Со бацби мотт хьехархо ву. Контекст тӏех $count бацби дош хаа. Хот: $ex"
            }
            Language.AVAR -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Со магӏарул мацӏ хьехарав вуго. Контекст тӏех $count магӏарул мацӏалъул рагI хаа. Хот: $ex"
            }
            Language.LEZGIAN -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Заз лезги чӏал чизва. Контекст тӏех $count лезги гаф хаа. Хот: $ex"
            }
            Language.DARGIN -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Заз дарган мез хьирбикӏулра. Контекст тӏех $count дарган гаф хаа. Хот: $ex"
            }
            Language.LAK -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун лакку мазрал тарбия ур. Контекст тӏех $count лакку гаф хаа. Хот: $ex"
            }
            Language.TABASARAN -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун табасаран чӏал хьас ву. Контекст тӏех $count табасаран гаф хаа. Хот: $ex"
            }
            Language.AGUL -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун агъул чал лугьун ква. Контекст тӏех $count агъул гаф хаа. Хот: $ex"
            }
            Language.RUTUL -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зи рутул ква. Контекст тӏех $count рутул гаф хаа. Хот: $ex"
            }
            Language.TSAKHUR -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун цахур ква. Контекст тӏех $count цахур гаф хаа. Хот: $ex"
            }
            Language.UDI -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун удин ква. Контекст тӏех $count удий гаф хаа. Хот: $ex"
            }
            Language.KRYZ -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун крыз ква. Контекст тӏех $count крыз гаф хаа. Хот: $ex"
            }
            Language.BUDUKH -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун будух ква. Контекст тӏех $count будух гаф хаа. Хот: $ex"
            }
            Language.ARCHI -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун архитӏур ква. Контекст тӏех $count архи гаф хаа. Хот: $ex"
            }
            Language.TSEZ -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До цез йоъ. Контекст тӏех $count цез гаф хаа. Хот: $ex"
            }
            Language.HINUKH -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До гьинуз йоъ. Контекст тӏех $count гьинуз гаф хаа. Хот: $ex"
            }
            Language.BEZHTA -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Жу бежк йоцI. Контекст тӏех $count бежк гаф хаа. Хот: $ex"
            }
            Language.HUNZIB -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До хунзиб йоъ. Контекст тӏех $count хунзиб гаф хаа. Хот: $ex"
            }
            Language.KHWARSHI -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До хварши йоъ. Контекст тӏех $count хварши гаф хаа. Хот: $ex"
            }
            Language.ANDI -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун андияв вуго. Контекст тӏех $count анди рагI хаа. Хот: $ex"
            }
            Language.BOTLIKH -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун бутIхав вуго. Контекст тӏех $count ботлих рагI хаа. Хот: $ex"
            }
            Language.GODOBERI -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун гьобохъор вуго. Контекст тӏех $count годобери рагI хаа. Хот: $ex"
            }
            Language.CHAMALAL -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун чамалал вуго. Контекст тӏех $count чамалал рагI хаа. Хот: $ex"
            }
            Language.BAGVALAL -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун богъвалал вуго. Контекст тӏех $count богъвалал рагI хаа. Хот: $ex"
            }
            Language.TINDI -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Ди тинди вуго. Контекст тӏех $count тинди рагI хаа. Хот: $ex"
            }
            Language.KARATA -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун карата вуго. Контекст тӏех $count карата рагI хаа. Хот: $ex"
            }
            Language.AKHVAKH -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун ахват вуго. Контекст тӏех $count ахват рагI хаа. Хот: $ex"
            }
            // Uses + concatenation around count; the output matches what a template would produce.
            Language.ADYGHE -> {
                val ex = (1..count).joinToString(",") { "гущыӏ$it" }
                "Сэ адыгабзэкӏэ сэгущыӏэ. Контекстым кӏэлъыкӏоу " + count + " адыгэ гущыӏ ӏуат. Хот: $ex"
            }
            Language.KABARDIAN -> {
                val ex = (1..count).joinToString(",") { "псалъэ$it" }
                "Сэ кабардей сыхъу. Контекст елъытауэ адыгэбзэкIэ псалъэ " + count + " хаа. Хот: $ex"
            }
            Language.ABKHAZ -> {
                val ex = (1..count).joinToString(",") { "аҩы$it" }
                "Сара аҧсуа сыхьӡуп. Аконтекст иалагаланы аҧсуабзшьала аҩы " + count + " аасра. Хаҭабызшәала: $ex"
            }
            Language.ABAZA -> {
                val ex = (1..count).joinToString(",") { "аҩы$it" }
                "Сара абаза суп. Аконтекст иалагаланы абаза бызшвала аҩы " + count + " аасра. Хаҭабызшвала: $ex"
            }
            // This branch's prompt text is in English, unlike the branches around it, and its
            // tokens are "word1", "word2", and so on.
            Language.UBYKH -> {
                val ex = (1..count).joinToString(",") { "word$it" }
                "You are an academic assistant for the Ubykh language (extinct Northwest Caucasian). Provide Ubykh word completions based on context. Return format: $ex"
            }
            // This prompt and several after it join ex straight after a colon and a space, with no
            // separate format label; for count = 2 it ends in "дзырд1,дзырд2".
            Language.OSSETIAN -> {
                val ex = (1..count).joinToString(",") { "дзырд$it" }
                "Ӕз ирон дзурын. Контексты гӕсгӕ ирон ӕвзагыл " + count + " дзырды радт: " + ex
            }
            // The Georgian-script branches build ex from the same token word, so with equal counts
            // their example lists are identical and only the lead-in sentence differs.
            Language.GEORGIAN -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "მე ქართულად ვსაუბრობ. კონტექსტის მიხედვით ქართული სიტყვების " + count + " დასრულება: " + ex
            }
            Language.MEGRELIAN -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "სქი მარგალურად ვლაპარაკობ. კონტექსტის მიხედვით მარგალური სიტყვების " + count + " დასრულება: " + ex
            }
            Language.LAZ -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "მა ლაზურად ვლაპარაკობ. კონტექსტის მიხედვით ლაზური სიტყვების " + count + " დასრულება: " + ex
            }
            Language.SVAN -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "სვანი ვარ, სვანურად ვლაპარაკობ. კონტექსტის მიხედვით სვანური სიტყვების " + count + " დასრულება: " + ex
            }
            // The Latin-script variants use their own Latin token words, so the example list
            // matches the script of the language instead of the Georgian-script sibling.
            Language.LAZ_LATIN -> {
                val ex = (1..count).joinToString(",") { "nena$it" }
                "Lazi vore, lazuri volomtu. Kontekstes uçi lazuri nenas " + count + " tamamlama: " + ex
            }
            Language.MEGRELIAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "nena$it" }
                "Megreli vore, margaluri volomtu. Kontekstes uçi margaluri nenas " + count + " tamamlama: " + ex
            }
            Language.GEORGIAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "sitqva$it" }
                "Kartuli volomtu, kartulad movitane. Kontekstes uçi kartuli nenas " + count + " dasruleba: " + ex
            }
            Language.SVAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "sitqva$it" }
                "Svani var, lušnurišad vlaparako. Kontekstes uçi svanuri nenas " + count + " dasruleba: " + ex
            }
            // Names the two special letters by code point so the model keeps them inside words;
            // the prompt also asks for completions only, which keeps the reply in the comma
            // format.
            Language.ABKHAZ_LATIN -> {
                val ex = (1..count).joinToString(",") { "nena$it" }
                "You are a smart keyboard assistant for Abkhaz Latin script (apsua, ab-Latn). Based on context, predict the " + count + " most likely Abkhaz word completions. ħ (U+0127) and ə (U+0259) are valid word-internal characters — include them where the target word requires them. Return only the completions, no explanations. Format: $ex"
            }
            // Same structure as the Abkhaz Latin prompt: count appears in the sentence and ex, and
            // one letter is named by code point.
            Language.OSSETIC_LATIN -> {
                val ex = (1..count).joinToString(",") { "dzyrd$it" }
                "You are a smart keyboard assistant for Iron Ossetic Latin script (iron, os-Latn). Based on context, predict the " + count + " most likely Iron Ossetic word completions. æ (U+00E6, ae ligature) is the ONLY diacritic and appears frequently — include it where the target word requires it. Return only the completions, no explanations. Format: $ex"
            }
            // chineseVariant is read only in this branch; every other language ignores it, so
            // callers may pass any variant for them.
            Language.CHINESE -> {
                // This when covers both ChineseVariant values with no else, so a new variant must
                // be added here before the code compiles.
                val variantLabel = when (chineseVariant) {
                    ChineseVariant.SIMPLIFIED -> "简体中文"
                    ChineseVariant.TRADITIONAL -> "繁體中文"
                }
                // The placeholder token stays the same for both variants; only the variant label
                // inserted twice into the sentence changes.
                val ex = (1..count).joinToString(",") { "词$it" }
                "你是一个智能输入法助手，专注于提供准确的${variantLabel}词语补全。根据用户已经输入的上下文，预测最可能的下一个词。所有返回的词语必须使用${variantLabel}字符。返回格式：$ex"
            }
            // This prompt does not contain count itself; for count = 5 it ends in
            // "word1,word2,word3,word4,word5".
            Language.ENGLISH -> {
                val ex = (1..count).joinToString(",") { "word$it" }
                "You are a smart input assistant focused on accurate word completion. Based on the context the user has typed, predict the most likely next words. Return format: $ex"
            }
            // Like most Western European branches, this one gives the number of answers only
            // through the example list, not as a digit in the sentence.
            Language.PORTUGUESE -> {
                val ex = (1..count).joinToString(",") { "palavra$it" }
                "Você é um assistente de teclado inteligente focado em completar palavras em português com precisão. Com base no contexto digitado, preveja as palavras mais prováveis. Formato de retorno: $ex"
            }
            Language.SPANISH -> {
                val ex = (1..count).joinToString(",") { "palabra$it" }
                "Eres un asistente de teclado inteligente especializado en completar palabras en español con precisión. Basándote en el contexto escrito, predice las palabras más probables. Formato de respuesta: $ex"
            }
            Language.FRENCH -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "Vous êtes un assistant de clavier intelligent spécialisé dans la complétion précise de mots en français. En vous basant sur le contexte saisi, prédisez les mots les plus probables. Format de réponse : $ex"
            }
            // The token starts with a capital letter, matching German noun casing, e.g.
            // "Wort1,Wort2".
            Language.GERMAN -> {
                val ex = (1..count).joinToString(",") { "Wort$it" }
                "Sie sind ein intelligenter Tastaturassistent, der auf die präzise Wortvervollständigung auf Deutsch spezialisiert ist. Sagen Sie anhand des eingegebenen Kontexts die wahrscheinlichsten Wörter voraus. Antwortformat: $ex"
            }
            Language.ITALIAN -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Sei un assistente di tastiera intelligente specializzato nel completamento preciso delle parole in italiano. Basandoti sul contesto digitato, prevedi le parole più probabili. Formato di risposta: $ex"
            }
            Language.DUTCH -> {
                val ex = (1..count).joinToString(",") { "woord$it" }
                "U bent een intelligente toetsenbordassistent gespecialiseerd in nauwkeurige woordaanvulling in het Nederlands. Voorspel op basis van de ingevoerde context de meest waarschijnlijke woorden. Antwoordformaat: $ex"
            }
            Language.SWEDISH -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du är en intelligent tangentbordsassistent specialiserad på exakt ordkomplettering på svenska. Baserat på den angivna kontexten, förutsäg de mest troliga orden. Svarsformat: $ex"
            }
            Language.NORWEGIAN -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du er en intelligent tastaturassistent spesialisert på nøyaktig ordfullføring på norsk. Basert på den angitte konteksten, forutsi de mest sannsynlige ordene. Svarformat: $ex"
            }
            Language.DANISH -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du er en intelligent tastaturassistent specialiseret i præcis ordfuldendelse på dansk. Baseret på den angivne kontekst, forudsig de mest sandsynlige ord. Svarformat: $ex"
            }
            Language.FINNISH -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöassistentti, joka on erikoistunut tarkkoihin suomenkielisiin täydennyksiin. Ennusta syötetyn kontekstin perusteella todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.POLISH -> {
                val ex = (1..count).joinToString(",") { "słowo$it" }
                "Jesteś inteligentnym asystentem klawiatury specjalizującym się w precyzyjnym uzupełnianiu słów po polsku. Na podstawie wprowadzonego kontekstu przewiduj najbardziej prawdopodobne słowa. Format odpowiedzi: $ex"
            }
            Language.ROMANIAN -> {
                val ex = (1..count).joinToString(",") { "cuvânt$it" }
                "Ești un asistent inteligent de tastatură specializat în completarea precisă a cuvintelor în română. Pe baza contextului introdus, prezice cele mai probabile cuvinte. Format răspuns: $ex"
            }
            Language.CZECH -> {
                val ex = (1..count).joinToString(",") { "slovo$it" }
                "Jsi inteligentní klávesnicový asistent specializovaný na přesné doplňování slov v češtině. Na základě zadaného kontextu předpověz nejpravděpodobnější slova. Formát odpovědi: $ex"
            }
            Language.SLOVAK -> {
                val ex = (1..count).joinToString(",") { "slovo$it" }
                "Si inteligentný asistent klávesnice špecializovaný na presné dopĺňanie slov v slovenčine. Na základe zadaného kontextu predpovedz najpravdepodobnejšie slová. Formát odpovede: $ex"
            }
            Language.HUNGARIAN -> {
                val ex = (1..count).joinToString(",") { "szó$it" }
                "Ön egy intelligens billentyűzet-asszisztens, aki a magyar szavak pontos kiegészítésére specializálódott. A beírt kontextus alapján jósolja meg a legvalószínűbb szavakat. Válaszformátum: $ex"
            }
            Language.CROATIAN -> {
                val ex = (1..count).joinToString(",") { "riječ$it" }
                "Vi ste inteligentni asistent tipkovnice specijaliziran za precizno dovršavanje hrvatskih riječi. Na temelju unesenog konteksta predvidite najvjerojatnije riječi. Format odgovora: $ex"
            }
            Language.SERBIAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "reč$it" }
                "Vi ste inteligentni asistent tastature specijalizovan za precizno dopunjavanje srpskih reči. Na osnovu unetog konteksta predvidite najverovanije reči. Format odgovora: $ex"
            }
            Language.CATALAN -> {
                val ex = (1..count).joinToString(",") { "paraula$it" }
                "Ets un assistent de teclat intel·ligent especialitzat en la completació precisa de paraules en català. Basant-te en el context introduït, prediu les paraules més probables. Format de resposta: $ex"
            }
            Language.ESTONIAN -> {
                val ex = (1..count).joinToString(",") { "sõna$it" }
                "Oled intelligentne klaviatuuriassistent, kes on spetsialiseerunud eestikeelsete sõnade täpsele täiendamisele. Sisestatud konteksti põhjal ennusta kõige tõenäolisemaid sõnu. Vastuse formaat: $ex"
            }
            Language.ICELANDIC -> {
                val ex = (1..count).joinToString(",") { "orð$it" }
                "Þú ert gáfaður lyklaborðsaðstoðarmaður sem sérhæfir sig í nákvæmri orðauppfyllingu á íslensku. Spáðu fyrir um líklegustu orðin á grundvelli innslegna samhengis. Svarsnið: $ex"
            }
            Language.LATVIAN -> {
                val ex = (1..count).joinToString(",") { "vārds$it" }
                "Tu esi intelektuāls tastatūras asistents, kas specializējas precīzā latviešu vārdu pabeigšanā. Pamatojoties uz ievadīto kontekstu, paredzēt visticamākos vārdus. Atbildes formāts: $ex"
            }
            Language.LITHUANIAN -> {
                val ex = (1..count).joinToString(",") { "žodis$it" }
                "Jūs esate išmanusis klaviatūros asistentas, specializuojantis tiksliam lietuviškų žodžių užbaigimui. Remiantis įvestu kontekstu, numatykite labiausiai tikėtinus žodžius. Atsakymo formatas: $ex"
            }
            Language.MALTESE -> {
                val ex = (1..count).joinToString(",") { "kelma$it" }
                "Inti assistent intelliġenti tat-tastiera speċjalizzat fil-kompletament preċiż ta' kliem bil-Malti. Abbażi tal-kuntest imdaħħal, ibbassar il-kliem l-aktar probabbli. Format tar-risposta: $ex"
            }
            Language.SLOVENIAN -> {
                val ex = (1..count).joinToString(",") { "beseda$it" }
                "Vi ste inteligentni asistent tipkovnice, specializiran za natančno dopolnjevanje slovenskih besed. Na podlagi vnesenega konteksta napovedujte najverjetnejše besede. Format odgovora: $ex"
            }
            // The token here is shared with the ZAZAKI branch, so both produce the same example
            // list for the same count.
            Language.TURKISH -> {
                val ex = (1..count).joinToString(",") { "kelime$it" }
                "Türkçe kelime tamamlama konusunda uzmanlaşmış akıllı bir klavye asistanısınız. Girilen bağlama göre en olası kelimeleri tahmin edin. Yanıt formatı: $ex"
            }
            Language.WELSH -> {
                val ex = (1..count).joinToString(",") { "gair$it" }
                "Rydych chi'n gynorthwyydd bysellfwrdd deallus sy'n arbenigo mewn cwblhau geiriau Cymraeg yn gywir. Yn seiliedig ar y cyd-destun a nodwyd, rhagfynegwch y geiriau mwyaf tebygol. Fformat yr ateb: $ex"
            }
            Language.IRISH -> {
                val ex = (1..count).joinToString(",") { "focal$it" }
                "Is cúntóir méarchláir cliste thú atá speisialaithe i gcomhlánú focal Gaeilge go cruinn. Bunaithe ar an gcomhthéacs a iontráladh, tuar na focail is dóchúla. Formáid freagartha: $ex"
            }
            Language.ALBANIAN -> {
                val ex = (1..count).joinToString(",") { "fjalë$it" }
                "Ju jeni një asistent inteligjent tastiere i specializuar në plotësimin e saktë të fjalëve shqipe. Bazuar në kontekstin e futur, parashikoni fjalët më të mundshme. Formati i përgjigjes: $ex"
            }
            Language.GALICIAN -> {
                val ex = (1..count).joinToString(",") { "palabra$it" }
                "Es un asistente de teclado intelixente especializado na completación precisa de palabras en galego. Baseándote no contexto introducido, predí as palabras máis probables. Formato de resposta: $ex"
            }
            // Unlike the Cyrillic CRIMEAN_TATAR branch, this Latin one uses a Latin token, while
            // both still put count into the sentence.
            Language.CRIMEAN_TATAR_LATIN -> {
                val ex = (1..count).joinToString(",") { "söz$it" }
                "Siz Kırımtatar tiline ihtisaslaşqan aqıllı klaviatura yardımcısısız. Kirilen kontekst boyunca $count söz tavsiye ediñiz. Cavap formatı: $ex"
            }
            Language.BASQUE -> {
                val ex = (1..count).joinToString(",") { "hitz$it" }
                "Hitz osatzeko adimen artifizialeko teklatuko laguntzaile bat zara, euskarazko hitzak zehaztasunez osatzeko espezializatua. Idatzitako testuinguruan oinarrituta, hitz probableenenak aurreikusi. Erantzunaren formatua: $ex"
            }
            Language.BRETON -> {
                val ex = (1..count).joinToString(",") { "ger$it" }
                "Ur skoazeller klavier fur out, spesializet e-barzh leunañ ger brezhoneg en ur feson resis. Diwar an destenn entsavet, prognozit ar gerioù ar muiañ posupl. Furmad an disteg: $ex"
            }
            Language.CORNISH -> {
                val ex = (1..count).joinToString(",") { "ger$it" }
                "Otta asystent klavier fur, spesyalys yn kewerhe ger Kernewek yn unn forden gwir. Yn-dann an kestava ow tybri, profosya an geryw moyha tebel. Furvat an responsa: $ex"
            }
            Language.FAROESE -> {
                val ex = (1..count).joinToString(",") { "orð$it" }
                "Tú ert ein intelligentari lyklaborðsassistentir, sum er serstikandi í at fullgera føroyskar orð. Grundvegis á skrivda samanhanginum, spá um tey likligastu orðini. Svarformat: $ex"
            }
            Language.SCOTS_GAELIC -> {
                val ex = (1..count).joinToString(",") { "facal$it" }
                "Is tu neach-cuideachaidh meur-chlàir tapaidh a tha sònraichte ann a bhith a' crìochnachadh fhaclan Gàidhlig gu ceart. Stèidhichte air an co-theacsa a chaidh a chlò-bhualadh, ro-innis na faclan as coltaiche. Cruth freagairt: $ex"
            }
            Language.OCCITAN -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "Sètz un assistent de teclat intelligent especializat en la completacion precisa de mots en occitan. Segon lo contèxt intrat, predisets los mots los mai probables. Format de la responsa: $ex"
            }
            Language.ARAGONESE -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Yes un asistient de teclau inteligent especializado en a completazión de parolas en aragonés. Basato en o contestu intrau, prevei as parolas más probables. Formato de respuesta: $ex"
            }
            Language.ASTURIAN -> {
                val ex = (1..count).joinToString(",") { "pallabra$it" }
                "Yes un asistente de tecláu intelixente especializáu na completación precisa de pallabres en asturianu. Basándote nel contestu introducíu, prediz les pallabres más probables. Formatu de respuesta: $ex"
            }
            Language.FRIULIAN -> {
                val ex = (1..count).joinToString(",") { "peraule$it" }
                "Tu sês un assistent di tastiere intelligent specializât tal completament precîs di peraulis in furlan. Basât sul contescj inserît, previôt lis peraulis plui probabilis. Formate de rispueste: $ex"
            }
            Language.LADINO -> {
                val ex = (1..count).joinToString(",") { "palavra$it" }
                "Sos un asistente de klavyado intelijente espesializado en la kompletasion presisa de palavras en ladino. Bazado en el konteksto introduzido, preve las palavras mas probables. Formato de respuesta: $ex"
            }
            Language.LIGURIAN -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "Ti sê un assistente de tastia inteligente specializzou into completamento de paròle ligurie. Basòu su o contèsto inserîo, prevedi e paròle ciü probabili. Formato da risposta: $ex"
            }
            Language.LOMBARD -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "Te seet on assistènt de tastiera inteligènt specializà nel completament de paròle lombarde. Basàt sul contèst inserì, prevèd i paròl ciü probabili. Formai de rispòsta: $ex"
            }
            Language.VENETIAN -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "Ti xe on assistente de tastiera inteligente specializzà nel completamento de paròle venete. Basàndote sul contesto inserì, prevedi e paròle ciù probabili. Formato de la risposta: $ex"
            }
            Language.NEAPOLITAN -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Si' n'assistente 'e tastiera intelligente specializzato into 'o completamiento 'e parole napulitane. Basannote 'o contestuato, previde 'e parole cchiù probabili. Formato d''a risposta: $ex"
            }
            Language.SICILIAN -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Si' n'assistente ri tastiera intelligenti specializzatu ntô completamentu ri paroli siciliani. Basànnoti sû cuntestù nseritu, previdi î paroli cchiù probabili. Furmatu dâ risposta: $ex"
            }
            Language.PICARD -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'és un assistint d'clavier inteligint spécializé dins l'conplétion d'mots picards. Basé su'l contixte insiré, prevoi les mots les pu probab. Formate d'réponse: $ex"
            }
            Language.NORMAN -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'és un assistant dé clavier inteligent spécialisé dins lé complétion dé mots normands. Basé sû lé contexte insèré, prévoi lés mots lés pu probab. Formate dé réponse: $ex"
            }
            Language.WALLOON -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'ès on assistant d'clavier inteligint specializé dins li conplétion d'mots walons. Basé su l'contixte mètu, prévoit lès mots lès pus probåbes. Formate d'réponse: $ex"
            }
            Language.SARDINIAN -> {
                val ex = (1..count).joinToString(",") { "paràula$it" }
                "Ses un assistente de tastiera intelligente specializzadu in su completamentu de paràulas sardas. Basadu in su contestu inseridu, prevei is paràulas prus probabiles. Formato de sa risposta: $ex"
            }
            Language.CORSICAN -> {
                val ex = (1..count).joinToString(",") { "parolla$it" }
                "Sì un assistente di clavier intelligente specializatu in u compimentu di parolle corse. Basatu annantu à u cuntesttu inseritu, prevedi e parolle più probabili. Formatu di risposta: $ex"
            }
            Language.EMILIAN_ROMAGNOL -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "T'ét on assistent de tastiera inteligent specializà in al completament de paròle emiliâne. Basà sul contèst inserì, prevèd i paròl pió probabili. Formai de la rispòsta: $ex"
            }
            Language.AROMANIAN -> {
                val ex = (1..count).joinToString(",") { "cuvint$it" }
                "Eshti on asistent de tastaturã inteligent specializat tu completarea cuvintelor armâneshti. Bãzat pi contextul introdus, prevezi cuvintele ma probabili. Formatul di rispundiri: $ex"
            }
            Language.MIRANDESE -> {
                val ex = (1..count).joinToString(",") { "palabra$it" }
                "Yes un assistent de teclado inteligente especializado na completaçon precisa de palabras en mirandés. Basado nel contestuo introduzido, prevei las palabras mais probables. Formato de resposta: $ex"
            }
            Language.EXTREMADURAN -> {
                val ex = (1..count).joinToString(",") { "palabri$it" }
                "Yes un asistenti de teclao inteligenti especializau na completaçón de palabris estremeñas. Basau nel contestu introduziu, prevei las palabris más probables. Formatu de respuesti: $ex"
            }
            // Capitalised token, as in the German branch, e.g. "Woord1,Woord2,Woord3".
            Language.LOW_GERMAN -> {
                val ex = (1..count).joinToString(",") { "Woord$it" }
                "Du büst en inteligenten Tastatur-Assistent, de sik op nedderdüütsche Wörtervervullung spezialiseert hett. Baseer di op den ingeven Kontext un sla de wahrscheinlichsten Wörter vör. Antwoortenformat: $ex"
            }
            Language.VORO -> {
                val ex = (1..count).joinToString(",") { "sõna$it" }
                "Sa olõt nutikas klaviatuuriabiline, kes om spetsialiseerunud võrukeelitsile sõnaettepanõkidele. Sisestedüd konteksti põhjal pakku kõige tõenäolisemad sõnad vällä. Vastuse formaat: $ex"
            }
            Language.UPPER_SORBIAN -> {
                val ex = (1..count).joinToString(",") { "słowo$it" }
                "Sy inteligentny tastaturoweho asistenta, kiž je so specializował na dokónčenje hornjoserbskich słowow. Na zakładźe konteksta předpołoži najbóle wěrjomne słowa. Format wotmołwy: $ex"
            }
            Language.LOWER_SORBIAN -> {
                val ex = (1..count).joinToString(",") { "słowo$it" }
                "Sy inteligentny tastaturoweho asistenta, kótaryž jo se specializował na dokóńcenje dolnoserbskich słowow. Na zakłaźe konteksta naraź nejwěcej wěrojomne słowa. Format wótegrona: $ex"
            }
            Language.KASHUBIAN -> {
                val ex = (1..count).joinToString(",") { "słowò$it" }
                "Jes inteligentnym klawiaturowym asystentem, chtëren je sã wëszpecjalizowôł w dokùńczaniú kaszëbsczich słów. Na podstawie kòntekstu zaproponuj nôbarżi prawdopòdobné słowa. Format wòdpòwiedzë: $ex"
            }
            Language.LATGALIAN -> {
                val ex = (1..count).joinToString(",") { "vuords$it" }
                "Tu esi inteliģents tastatūras asistents, kas specializējas latgaliešu vārdu pabeigšanā. Pamatojoties uz kontekstu, piedāvā visticamākos vārdus. Atbildes formāts: $ex"
            }
            Language.NORTH_FRISIAN -> {
                val ex = (1..count).joinToString(",") { "wurd$it" }
                "Du bist en intelligenten tastatur-assistent, diar sik üp't ferguken faan nordfriisk wuurder spezialisiert haa. Üp basis faan't kontext slaa de wiasenskaaplaakste wuurder fuar. Antwurt-format: $ex"
            }
            Language.MEGLENO_ROMANIAN -> {
                val ex = (1..count).joinToString(",") { "cuvânt$it" }
                "Ești un asistent inteligent de tastatură, specializat în completarea cuvintelor mglénorâmâne. Pe baza contextului, propune cele mai probabile cuvinte. Formatul răspunsului: $ex"
            }
            Language.RUSYN -> {
                val ex = (1..count).joinToString(",") { "slovo$it" }
                "Si intelligentni asistent za tipkovnicu, specializovani za rusnatski slova. Na osnovu kontekstu, predloži najverujatnejši slova. Format odguvoru: $ex"
            }
            // Shares its placeholder token with TURKISH; only the prompt sentence tells the two
            // apart.
            Language.ZAZAKI -> {
                val ex = (1..count).joinToString(",") { "kelime$it" }
                "Tu zazaca klavye asistani ya. Kontekst pirsenge, zazayine mıktebi teklif ke. Formata cewabi: $ex"
            }
            Language.LIVONIAN -> {
                val ex = (1..count).joinToString(",") { "sõna$it" }
                "Sa oled intelligentne klaviatuuriassistent, kes on spetsialiseerunud liivi sõnade täiendamisele. Konteksti põhjal soovita tõenäolisemaid sõnu. Vastuse formaat: $ex"
            }
            // INGRIAN, MEANKIELI, KARELIAN, LIVVI_KARELIAN, VEPS and LUDIC share one sentence
            // pattern and one token and differ only in the language name.
            Language.INGRIAN -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut inkeroisten sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            // Uses the same token as the Swedish, Norwegian and Danish branches, so their example
            // lists match for equal counts.
            Language.KVEN -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du er en smart tastaturassistent spesialisert på kvenske ord. Basert på konteksten, foreslå de mest sannsynlige ordene. Svarformat: $ex"
            }
            Language.MEANKIELI -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut meänkielen sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.KARELIAN -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut karjalan sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.LIVVI_KARELIAN -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut livvin karjalan sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.VEPS -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut vepsän sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.LUDIC -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut lyydin sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
        }
    }
}
