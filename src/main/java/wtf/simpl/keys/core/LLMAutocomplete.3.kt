package wtf.simpl.keys.core

class LLMAutocomplete {

    // Builds the instruction text for the model in the target language. The line with the
    // already typed text is only added when there is some context.
    private fun buildPrompt(
        prefix: String,
        context: String,
        language: Language,
        chineseVariant: ChineseVariant,
        count: Int,
    ): String {
        // The empty check is on `context` itself, and every non-Chinese branch tests
        // `contextText.isEmpty()`, which is the same condition. An empty context therefore drops
        // the whole "already typed" line in every language, so a prompt with no context starts
        // straight at the prefix line.
        val contextText = if (context.isEmpty()) {
            ""
        } else {
            "已输入的文字：\"$context\"\n"
        }
        // Every enum case is listed by hand, so the `when` is exhaustive with no `else`; adding a
        // constant to Language fails to compile until it gets a branch here, whether a new prompt
        // or a place in the shared fallback list.
        return when (language) {
            // Chinese is the only branch that uses `chineseVariant`. Every other language ignores
            // it, so a caller can pass any variant for them without changing the result.
            Language.CHINESE -> {
                // This `when` over ChineseVariant has no `else` either, so a new variant will not
                // compile until it is given its own script instruction.
                val variantInstruction = when (chineseVariant) {
                    ChineseVariant.SIMPLIFIED -> {
                        "请只使用简体中文字符。"
                    }
                    ChineseVariant.TRADITIONAL -> {
                        "請只使用繁體中文字符。"
                    }
                }

                """
                ${contextText}正在输入的拼音/部分文字："$prefix"
                请根据上下文，给出最可能的${count}个中文词语或短语补全，用逗号分隔。${variantInstruction}只返回补全结果，不要解释。
                """.trimIndent()
            }

            // From this branch on, each template inlines its own conditional label, so the context
            // line is written separately per language. A change to how context is shown has to be
            // made in every branch; editing `contextText` alone is not enough.
            Language.BASHKIR -> {
                """
                ${if (contextText.isEmpty()) "" else "Яҙылған: \"$context\"\n"}Хәҙер яҙа: "$prefix"
                Контекст буйынса $count башҡорт һүҙен тәҡдим ит, өтөрҙәр менән айыр. Тик һүҙҙәрҙе генә бир, аңлатмаһыҙ.
            """.trimIndent()
            }

            Language.TATAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылган: \"$context\"\n"}Хәзер яза: "$prefix"
                Контекст буенча $count татар сүзен тәкъдим ит, өтерләр белән аер. Бары тик сүзләрне генә бир, аңлатмасыз.
            """.trimIndent()
            }

            Language.NOGAI -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылган: \"$context\"\n"}Азир язады: "$prefix"
                Контекст бойынша $count ногай сөзин тәкдим эт, үтирлер менен айыр. Тек сөзлерди гана бер, анлатмасыз.
            """.trimIndent()
            }

            Language.KUMYK -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылгъан: \"$context\"\n"}Гьали язады: "$prefix"
                Контекст бойынча $count къумукъ сёзню теклиф эт, баш белгилер булан айыр. Тек сёзлени гана бер, англатмасыз.
            """.trimIndent()
            }

            Language.KARACHAY_BALKAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылгъан: \"$context\"\n"}Хазыр жазады: "$prefix"
                Контекст бла $count Карачай-малкъар сёзню теклиф эт, запятой бла айыр. Тек сёзлени бер, ангылатмасыз.
            """.trimIndent()
            }

            Language.KAZAKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылған: \"$context\"\n"}Қазір жазуда: "$prefix"
                Контекст негізінде $count қазақ сөзін ұсын, үтірлермен бөл. Тек сөздерді бер, түсіндірмесіз.
            """.trimIndent()
            }

            Language.KYRGYZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылган: \"$context\"\n"}Азыр жазат: "$prefix"
                Контекст боюнча $count кыргыз сөзүн сунуш кыл, үтүрлөр менен бөл. Тек сөздөрдү бер, түшүндүрмөсүз.
            """.trimIndent()
            }

            Language.KARAKALPAK -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылган: \"$context\"\n"}Ҳəзир жазады: "$prefix"
                Контекст бойынша $count қарақалпақ сөзин усын, үтирлер менен айыр. Тек сөзлерди бер, анлатпасыз.
            """.trimIndent()
            }

            Language.CRIMEAN_TATAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылгъан: \"$context\"\n"}Азырда яза: "$prefix"
                Контекст эсасында $count къырымтатар сёз тевсийе эт, вергюллер иле айыр. Тек сёзлерни бер, изааты олмадан.
            """.trimIndent()
            }

            Language.TUVAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижиттинген: \"$context\"\n"}Ам бижиде: "$prefix"
                Контекст-биле $count тыва сөстү үтпүктерлер-биле ылгаарын. Чүгле сөстерни бер, тайылбырлавайн.
            """.trimIndent()
            }

            Language.KHAKAS -> {
                """
                ${if (contextText.isEmpty()) "" else "Пасхан: \"$context\"\n"}Чазы пасчабын: "$prefix"
                Контекст хоостыра $count хакас сӧсті суйла, ӱтӱрлернің ала айыр. Тее сӧстерні пір, анлатпасыс.
            """.trimIndent()
            }

            Language.ALTAI -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count алтай сӧс сунуш кыл, ӱтӱрлер менен айыр. Тек сӧстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.SHOR -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижитилген: \"$context\"\n"}Ам бижидет: "$prefix"
                Контекст бойынча $count шор сӧс сунуш эт, ӱтӱрлер менен айыр. Тек сӧстерди бер, анлатмасыз.
            """.trimIndent()
            }

            Language.CHULYM -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижілген: \"$context\"\n"}Ам бижійт: "$prefix"
                Контекст бойынча $count чулым сӧс сунуш қыл, ӱтӱрлер менен айыр. Тек сӧстерді бер, анлатмасыз.
            """.trimIndent()
            }

            Language.TELEUT -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count телеут сӧс сунуш кыл, ӱтӱрлер менен айыр. Тек сӧстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.TOFA -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count тофа сӧс сунуш кыл, ӱтӱрлер менен айыр. Тек сӧстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.YAKUT -> {
                """
                ${if (contextText.isEmpty()) "" else "Суруллубут: \"$context\"\n"}Суруйабын: "$prefix"
                Контекстаҕар $count саха тылын сурукка ааҕар оҥорон биэр, итэгэстэринэн арааран. Тек тылдьыты биэр, быhаарыы суох.
            """.trimIndent()
            }

            Language.DOLGAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Суруллубут: \"$context\"\n"}Суруйабын: "$prefix"
                Контекстаҕар $count долган тылын сурукка ааҕар оҥорон биэр, итэгэстэринэн арааран. Тек тылдьыты биэр, быhаарыы суох.
            """.trimIndent()
            }

            Language.EVEN -> {
                """
                ${if (contextText.isEmpty()) "" else "Тōрōмни: \"$context\"\n"}Тōрōтчабни: "$prefix"
                Контекст тōлōнду $count эвэды тōрōн сунуй, тарак менен айыр. Тек тōрōн биэр, быhаарыы суох.
            """.trimIndent()
            }

            Language.EVENKI -> {
                """
                ${if (contextText.isEmpty()) "" else "Тōрōмни: \"$context\"\n"}Тōрōтчабни: "$prefix"
                Контекст тōлōнду $count эвэнки тōрōн сунуй, тарак менен айыр. Тек тōрōн биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NENETS -> {
                """
                ${if (contextText.isEmpty()) "" else "Ненэцие вада: \"$context\"\n"}Вада: "$prefix"
                Контекст тōлōнду $count ненэцие вада сунуй, тарак менен айыр. Тек вада биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NGANASAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Нганасан вада: \"$context\"\n"}Вада: "$prefix"
                Контекст тōлōнду $count нганасан вада сунуй, тарак менен айыр. Тек вада биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.SELKUP -> {
                """
                ${if (contextText.isEmpty()) "" else "Селькуп матыр: \"$context\"\n"}Матыр: "$prefix"
                Контекст тōлōнду $count селькуп матыр сунуй, тарак менен айыр. Тек матыр биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ENETS -> {
                """
                ${if (contextText.isEmpty()) "" else "Эньчо баи: \"$context\"\n"}Баи: "$prefix"
                Контекст тōлōнду $count эньчо баи сунуй, тарак менен айыр. Тек баи биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.FOREST_ENETS -> {
                """
                ${if (contextText.isEmpty()) "" else "Пэ бай: \"$context\"\n"}Баи: "$prefix"
                Контекст тōлōнду $count пэ бай баи сунуй, тарак менен айыр. Тек баи биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KET -> {
                """
                ${if (contextText.isEmpty()) "" else "Кет ды: \"$context\"\n"}Ды: "$prefix"
                Контекст тōлōнду $count кет ды сунуй, тарак менен айыр. Тек ды биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.OROCH -> {
                """
                ${if (contextText.isEmpty()) "" else "Орочи хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count орочи хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ULCH -> {
                """
                ${if (contextText.isEmpty()) "" else "Нани нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count нани нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NANAI -> {
                """
                ${if (contextText.isEmpty()) "" else "Нани хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count нани хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.UDEHE -> {
                """
                ${if (contextText.isEmpty()) "" else "Удэ хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count удэ хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.OROK -> {
                """
                ${if (contextText.isEmpty()) "" else "Уилта хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count уилта хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NEGIDAL -> {
                """
                ${if (contextText.isEmpty()) "" else "Нэгидал нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count нэгидал нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.CHUKCHI -> {
                """
                ${if (contextText.isEmpty()) "" else "Луораветлан вэтгавыркын: \"$context\"\n"}Вэтгавыркын: "$prefix"
                Контекст тōлōнду $count луораветлан вэтгавыркын сунуй, тарак менен айыр. Тек вэтгавыркын биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KORYAK -> {
                """
                ${if (contextText.isEmpty()) "" else "Нымылан нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count нымылан нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ITELMEN -> {
                """
                ${if (contextText.isEmpty()) "" else "Итэльмэн нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count итэльмэн нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.TUNDRA_YUKAGHIR -> {
                """
                ${if (contextText.isEmpty()) "" else "Вадул нинэ: \"$context\"\n"}Нинэ: "$prefix"
                Контекст тōлōнду $count вадул нинэ сунуй, тарак менен айыр. Тек нинэ биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KOLYMA_YUKAGHIR -> {
                """
                ${if (contextText.isEmpty()) "" else "Одул нинэ: \"$context\"\n"}Нинэ: "$prefix"
                Контекст тōлōнду $count одул нинэ сунуй, тарак менен айыр. Тек нинэ биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NIVKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Нивхгу дыф: \"$context\"\n"}Дыф: "$prefix"
                Контекст тōлōнду $count нивхгу дыф сунуй, тарак менен айыр. Тек дыф биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.SIBERIAN_YUPIK -> {
                """
                ${if (contextText.isEmpty()) "" else "Юит тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count юит тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NAUKAN_YUPIK -> {
                """
                ${if (contextText.isEmpty()) "" else "Науӄан тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count науӄан тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ALEUT -> {
                """
                ${if (contextText.isEmpty()) "" else "Унаӈан тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count унаӈан тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.AINU -> {
                """
                ${if (contextText.isEmpty()) "" else "Айну ива: \"$context\"\n"}Ива: "$prefix"
                Контекстаҕар $count айну ива сунуй, тарак менен айыр. Тек ива биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.SIRENIK_YUPIK -> {
                """
                ${if (contextText.isEmpty()) "" else "Сирениклет тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count сирениклет тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.SIBERIAN_TATAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Себертатар теле: \"$context\"\n"}Сүз: "$prefix"
                Контекстка $count себертатар сүзе бир, аларны аер. Тек сүз кайтар, аңлатмасыз.
            """.trimIndent()
            }

            Language.SOYOT -> {
                """
                ${if (contextText.isEmpty()) "" else "Сойот тыл: \"$context\"\n"}Сөс: "$prefix"
                Контекстка дүгүре $count сойот сөзүн бер, тарак менен айыр. Тек сөс бер, тайылбасыз.
            """.trimIndent()
            }

            Language.KUMANDY -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count куманды сӱс сунуш кыл, ӱтӱрлер менен айыр. Тек сӱстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.CHELKAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count шалкан тил сӱс сунуш кыл, ӱтӱрлер менен айыр. Тек сӱстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.TUBALAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count туба тил сӱс сунуш кыл, ӱтӱрлер менен айыр. Тек сӱстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.ALIUTOR -> {
                """
                ${if (contextText.isEmpty()) "" else "Алутал нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count алутал нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KEREK -> {
                """
                ${if (contextText.isEmpty()) "" else "Кереки вэтгавыркын: \"$context\"\n"}Вэтгавыркын: "$prefix"
                Контекст тōлōнду $count кереки вэтгавыркын сунуй, тарак менен айыр. Тек вэтгавыркын биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.BURYAT -> {
                """
                ${if (contextText.isEmpty()) "" else "Буряад хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count буряад үгэ дурадха, таслалтаар хуваа. Зүгөөр үгэ бэшэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.KALMYK -> {
                """
                ${if (contextText.isEmpty()) "" else "Хальмг келн: \"$context\"\n"}Үг: "$prefix"
                Контекстт $count хальмг үг сана, таслалар хуваа. Зуг үг биш, тайлбаргүй.
            """.trimIndent()
            }

            Language.MONGOLIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Монгол хэл: \"$context\"\n"}Үг: "$prefix"
                Контекст дотор $count монгол үг санал болго, таслалаар тусга. Зөвхөн үг, тайлбаргүй.
            """.trimIndent()
            }

            Language.KHAMNIGAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Хамниган хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count хамниган үгэ дурадха, таслалтаар хуваа. Зүгөөр үгэ бэшэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.OIRAT -> {
                """
                ${if (contextText.isEmpty()) "" else "Ойрад хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count ойрад үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.DAGUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Дагур хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count дагур үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.DONGXIANG -> {
                """
                ${if (contextText.isEmpty()) "" else "Дунсян хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count дунсян үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.BONAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Баоань хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count баоань үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.TU -> {
                """
                ${if (contextText.isEmpty()) "" else "Монгул хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count монгул үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.KANGJIA -> {
                """
                ${if (contextText.isEmpty()) "" else "Кангжиа хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count кангжиа үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.SHIRA_YUGUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Шира Юғур тили: \"$context\"\n"}Тил: "$prefix"
                Контекст бойынша $count шира юғур сөзин тәкдим эт, үтирлер менен айыр. Тек сөзлерди гана бер, анлатмасыз.
            """.trimIndent()
            }

            Language.XIBE -> {
                """
                ${if (contextText.isEmpty()) "" else "Сибэ гисун: \"$context\"\n"}Гисун: "$prefix"
                Контекст тōлōнду $count сибэ гисун сунуй, тарак менен айыр. Тек гисун биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.EASTERN_YUGUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Энгэр Югур хэл: \"$context\"\n"}Үг: "$prefix"
                Контекстийн дагуу $count энгэр югур үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.SALAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Сала тили: \"$context\"\n"}Тил: "$prefix"
                Контекст бойынша $count сала сөзин тәкдим эт, үтирлер менен айыр. Тек сөзлерди гана бер, анлатмасыз.
            """.trimIndent()
            }

            // This branch uses Chinese text and puts the count straight into the sentence, as in
            // the CHINESE branch, but it does not use `chineseVariant`.
            Language.MINHE_MANGGHUER -> {
                """
                ${if (contextText.isEmpty()) "" else "民和土语: \"$context\"\n"}词: "$prefix"
                根据上下文推荐${count}个民和土语单词，用逗号分隔。只给单词，不要解释。
            """.trimIndent()
            }

            Language.KHANTY -> {
                """
                ${if (contextText.isEmpty()) "" else "Ханты яс: \"$context\"\n"}Яс: "$prefix"
                Контекст мухы $count ханты ясэм тэты, мэнгэт мосты. Тек ясэмэт, пус щос.
            """.trimIndent()
            }

            Language.MANSI -> {
                """
                ${if (contextText.isEmpty()) "" else "Манси латыӈ: \"$context\"\n"}Латыӈ: "$prefix"
                Контекст мухы $count маньси латыӈэт тэты, мэнгэт мосты. Тек латыӈэт, пус щос.
            """.trimIndent()
            }

            Language.CHECHEN -> {
                """
                ${if (contextText.isEmpty()) "" else "Нохчийн мотт: \"$context\"\n"}Дош: "$prefix"
                Контекст тӏех $count нохчийн дош хаа. Тек дошнаш, объяснени дац.
            """.trimIndent()
            }

            Language.INGUSH -> {
                """
                ${if (contextText.isEmpty()) "" else "Гӏалгӏайн мотт: \"$context\"\n"}Дош: "$prefix"
                Контекст тӏех $count гӏалгӏай дош хаа. Тек дошнаш, объяснени дац.
            """.trimIndent()
            }

            Language.BATSBI -> {
                """
                ${if (contextText.isEmpty()) "" else "Бацби мотт: \"$context\"\n"}Дош: "$prefix"
                Контекст тӏех $count бацби дош хаа. Тек дошнаш, объяснени дац.
            """.trimIndent()
            }

            Language.AVAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Магӏарул мацӏ: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count магӏарул мацӏалъул рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.LEZGIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Лезги чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count лезги гаф хаа. Тек гафар, ихтилат дац.
            """.trimIndent()
            }

            Language.DARGIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Дарган мез: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count дарган гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.LAK -> {
                """
                ${if (contextText.isEmpty()) "" else "Лакку маз: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count лакку гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.TABASARAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Таб чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count табасаран гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.AGUL -> {
                """
                ${if (contextText.isEmpty()) "" else "Агъул чал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count агъул гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.RUTUL -> {
                """
                ${if (contextText.isEmpty()) "" else "Рутул чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count рутул гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.TSAKHUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Цахур чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count цахур гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.UDI -> {
                """
                ${if (contextText.isEmpty()) "" else "Удий чал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count удий гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.KRYZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Крыз чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count крыз гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.BUDUKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Будух чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count будух гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.ARCHI -> {
                """
                ${if (contextText.isEmpty()) "" else "Архелли мицци: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count архи гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.TSEZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Цез мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count цез гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.HINUKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Гьинуз мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count гьинуз гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.BEZHTA -> {
                """
                ${if (contextText.isEmpty()) "" else "Бежк мёцI: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count бежк гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.HUNZIB -> {
                """
                ${if (contextText.isEmpty()) "" else "Хунзиб мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count хунзиб гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.KHWARSHI -> {
                """
                ${if (contextText.isEmpty()) "" else "Хварши мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count хварши гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.ANDI -> {
                """
                ${if (contextText.isEmpty()) "" else "Анди мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count анди рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.BOTLIKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Ботлих мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count ботлих рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.GODOBERI -> {
                """
                ${if (contextText.isEmpty()) "" else "Годобери мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count годобери рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.CHAMALAL -> {
                """
                ${if (contextText.isEmpty()) "" else "Чамалал мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count чамалал рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.BAGVALAL -> {
                """
                ${if (contextText.isEmpty()) "" else "Багвалал мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count богъвалал рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.TINDI -> {
                """
                ${if (contextText.isEmpty()) "" else "Тинди мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count тинди рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.KARATA -> {
                """
                ${if (contextText.isEmpty()) "" else "Карата мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count карата рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.AKHVAKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Ахват мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count ахват рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.ADYGHE -> {
                """
                ${if (contextText.isEmpty()) "" else "Адыгабзэ: \"$context\"\n"}Гущыӏ: "$prefix"
                Контекстым кӏэлъыкӏоу $count адыгэ гущыӏ ӏуат. Гущыӏэхэр зэгурыӏуагъэу, гур къыумыӏуат.
            """.trimIndent()
            }

            Language.KABARDIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Адыгэбзэ: \"$context\"\n"}Псалъэ: "$prefix"
                Контекст елъытауэ адыгэбзэкIэ псалъэ $count хаа. Тек псалъэхэр, объяснени дац.
            """.trimIndent()
            }

            Language.ABKHAZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Аҧсуабзшьа: \"$context\"\n"}Аҩы: "$prefix"
                Аконтекст иазку аҧсуабзшьала $count аҩы аасра. Хаҭабызшәала, объяснени мап.
            """.trimIndent()
            }

            Language.ABAZA -> {
                """
                ${if (contextText.isEmpty()) "" else "Абаза бызшва: \"$context\"\n"}Аҩы: "$prefix"
                Аконтекст иазку абаза бызшвала $count аҩы аасра. Хаҭабызшвала, объяснени мап.
            """.trimIndent()
            }

            // This branch writes its instruction in English, unlike the native-language branches
            // around it, but it keeps the same two-line shape: an optional context line, then the
            // prefix line followed by the instruction.
            Language.UBYKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Ubykh context: \"$context\"\n"}Prefix: "$prefix"
                Academic Ubykh text — given the context, provide $count Ubykh words starting with this prefix. Words only, no explanations.
            """.trimIndent()
            }

            Language.OSSETIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Ирон ӕвзаг: \"$context\"\n"}Дзырд: "$prefix"
                Контексты гӕсгӕ ирон ӕвзагыл $count дзырды радт. Дзырдтӕ, объяснени нӕ хъӕуы.
            """.trimIndent()
            }

            Language.GEORGIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "ქართული: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით ქართულად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            Language.MEGRELIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "მარგალური: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით მარგალურად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            Language.LAZ -> {
                """
                ${if (contextText.isEmpty()) "" else "ლაზური: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით ლაზურად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            Language.SVAN -> {
                """
                ${if (contextText.isEmpty()) "" else "სვანური: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით სვანურად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            // The Latin-script variants have their own branches, separate from their Cyrillic or
            // Georgian-script counterparts, so a change to one script's prompt does not carry over
            // to the other.
            Language.LAZ_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Lazuri: \"$context\"\n"}Prefix: "$prefix"
                Lazuri nena isini. Kontekstes uçi lazurişa $count nena momiç. Mara nena, açiklama va.
            """.trimIndent()
            }

            Language.MEGRELIAN_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Margaluri: \"$context\"\n"}Prefix: "$prefix"
                Megreli vore, margaluri volomtu. Kontekstes uçi margalurişa $count nena momiç. Mara nena, açiklama va.
            """.trimIndent()
            }

            Language.GEORGIAN_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Kartuli: \"$context\"\n"}Prefix: "$prefix"
                Kartuli volomtu, kartulad movitane. Kontekstes uçi kartulad $count sitqva momeçit. Mxolod sitqvebi, ganmarteba ara.
            """.trimIndent()
            }

            Language.SVAN_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Lušnuri: \"$context\"\n"}Prefix: "$prefix"
                Svani var, lušnurišad vlaparako. Kontekstes uçi svanuri nenas $count tamamlama momiçit. Mxolod sitqvebi, ganmarteba ara.
            """.trimIndent()
            }

            // Like the other Latin-script branches, this one uses an English "Prefix:" label and
            // an English instruction.
            Language.ABKHAZ_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Apsua: \"$context\"\n"}Prefix: "$prefix"
                Abkhaz latin script. Based on context, suggest the $count most likely Abkhaz word completions, separated by commas. Return only the completions, no explanations.
            """.trimIndent()
            }

            Language.OSSETIC_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Iron: \"$context\"\n"}Prefix: "$prefix"
                Ossetic latin script. Based on context, suggest the $count most likely Ossetic word completions, separated by commas. Return only the completions, no explanations.
            """.trimIndent()
            }

            // All the languages listed here share one English prompt. Moving a language into its
            // own branch also means removing it from this list, because Kotlin reports a duplicate
            // condition and the first matching branch would win otherwise.
            Language.ENGLISH, Language.PORTUGUESE, Language.SPANISH, Language.FRENCH, Language.GERMAN, Language.ITALIAN, Language.DUTCH, Language.SWEDISH, Language.NORWEGIAN, Language.DANISH, Language.FINNISH, Language.POLISH, Language.ROMANIAN, Language.CZECH, Language.SLOVAK, Language.HUNGARIAN, Language.CROATIAN, Language.SERBIAN_LATIN, Language.CATALAN, Language.ESTONIAN, Language.ICELANDIC, Language.LATVIAN, Language.LITHUANIAN, Language.MALTESE, Language.SLOVENIAN, Language.TURKISH, Language.WELSH, Language.IRISH, Language.ALBANIAN, Language.GALICIAN, Language.CRIMEAN_TATAR_LATIN, Language.BASQUE, Language.BRETON, Language.CORNISH, Language.FAROESE, Language.SCOTS_GAELIC, Language.OCCITAN, Language.ARAGONESE, Language.ASTURIAN, Language.FRIULIAN, Language.LADINO, Language.LIGURIAN, Language.LOMBARD, Language.VENETIAN, Language.NEAPOLITAN, Language.SICILIAN, Language.PICARD, Language.NORMAN, Language.WALLOON, Language.SARDINIAN, Language.CORSICAN, Language.EMILIAN_ROMAGNOL, Language.AROMANIAN, Language.MIRANDESE, Language.EXTREMADURAN, Language.LOW_GERMAN, Language.VORO, Language.UPPER_SORBIAN, Language.LOWER_SORBIAN, Language.KASHUBIAN, Language.LATGALIAN, Language.NORTH_FRISIAN, Language.MEGLENO_ROMANIAN, Language.RUSYN, Language.ZAZAKI, Language.LIVONIAN, Language.INGRIAN, Language.KVEN, Language.MEANKIELI, Language.KARELIAN, Language.LIVVI_KARELIAN, Language.VEPS, Language.LUDIC, Language.NORTHERN_SAMI, Language.LULE_SAMI, Language.SOUTH_SAMI, Language.INARI_SAMI, Language.SKOLT_SAMI, Language.PITE_SAMI, Language.UME_SAMI, Language.KILDIN_SAMI, Language.ERZYAN, Language.MOKSHA, Language.KOMI_ZYRIAN, Language.KOMI_PERMYAK, Language.UDMURT, Language.MEADOW_MARI, Language.HILL_MARI, Language.ROMANSH, Language.FRANCOPROVENCAL, Language.LADIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Already typed: \"$context\"\n"}Currently typing: "$prefix"
                Based on context, suggest the $count most likely word completions, separated by commas. Return only the completions, no explanations.
            """.trimIndent()
            }

            // This branch comes after the shared list but is still reached, because CHUVASH is not
            // in that list. In a `when` on an enum, order only matters for overlapping cases.
            Language.CHUVASH -> {
                """
                ${if (contextText.isEmpty()) "" else "Çырнă: \"$context\"\n"}Халь çырать: "$prefix"
                Контекст тăрăх $count чăваш сăмаха сĕнтер, запятăйсемпе уйăр. Çеç сăмахсем кăна пар, ăнлантарусăр.
            """.trimIndent()
            }
        }
    }
}
