/*
 * Keeps learned Chinese words in a private SharedPreferences file and moves them in and out as
 * nested JSON. getInstance creates one shared instance lazily with double-checked locking, holding
 * the application context rather than the caller's. exportData reads every stored group and parses
 * its text back into a JSON object. importData writes the groups back in one edit batch, in the
 * same text form. The companion also holds VALID_SYLLABLES, a set built by splitting a
 * whitespace-separated literal.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONObject

/**
 * Chinese words the user has picked, grouped by the pinyin initials they were typed with, each
 * with a pick count. Kept in the SharedPreferences file "chinese_learned_words": one key per
 * initials, its value a JSON object of word → count (the format SuggestionDatabaseHelper migrates
 * into its shortcuts table).
 */
class ChineseLearnedWordsStore private constructor(context: Context) {

    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** All groups as `{ initials: { word: count } }`. */
    fun exportData(): JSONObject {
        val data = JSONObject()
        // prefs.all returns every key of the file; a value that is not a String is skipped.
        // JSONObject(words) throws JSONException on text that is not a JSON object, and nothing
        // here catches it.
        for ((initials, words) in prefs.all) {
            if (words is String) data.put(initials, JSONObject(words))
        }
        return data
    }

    /**
     * Stores every group of [data] (`{ initials: { word: count } }`), replacing the stored group of
     * the same initials; groups not named in [data] are kept.
     */
    fun importData(data: JSONObject) {
        // The edit block defaults to apply(), so the whole batch is written asynchronously as one
        // change rather than one write per group.
        prefs.edit {
            for (initials in data.keys()) {
                // optJSONObject gives null for a value that is not a JSON object, so that key is
                // skipped. The group is stored as its JSON text, the form exportData parses back.
                data.optJSONObject(initials)?.let { putString(initials, it.toString()) }
            }
        }
    }

    companion object {
        private const val PREFS_NAME = "chinese_learned_words"

        @Volatile
        private var instance: ChineseLearnedWordsStore? = null

        fun getInstance(context: Context): ChineseLearnedWordsStore {
            // The first read avoids locking once an instance exists. The second read, inside the
            // lock, stops two threads that both saw null from each building an instance.
            return instance ?: synchronized(this) {
                // Only the application context is kept, whichever context the first caller passes;
                // later callers' contexts are ignored.
                instance ?: ChineseLearnedWordsStore(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /** Every toneless Mandarin pinyin syllable, with 'v' standing for ü. */
        val VALID_SYLLABLES: Set<String> = """
            a o e ai ei ao ou an en ang eng er
            yi ya yo ye yao you yan yin yang ying yong wu wa wo wai wei wan wen wang weng yu yue yuan yun
            ba bo bai bei bao ban ben bang beng bi bie biao bian bin bing bu
            pa po pai pei pao pou pan pen pang peng pi pie piao pian pin ping pu
            ma mo me mai mei mao mou man men mang meng mi mie miao miu mian min ming mu
            fa fo fei fou fan fen fang feng fu
            da de dai dei dao dou dan den dang deng dong di dia die diao diu dian ding du duo dui duan dun
            ta te tai tei tao tou tan tang teng tong ti tie tiao tian ting tu tuo tui tuan tun
            na ne nai nei nao nou nan nen nang neng nong ni nie niao niu nian nin niang ning
            nu nuo nuan nv nve nue
            la lo le lai lei lao lou lan lang leng long li lia lie liao liu lian lin liang ling
            lu luo luan lun lv lve lue
            ga ge gai gei gao gou gan gen gang geng gong gu gua guo guai gui guan gun guang
            ka ke kai kei kao kou kan ken kang keng kong ku kua kuo kuai kui kuan kun kuang
            ha he hai hei hao hou han hen hang heng hong hu hua huo huai hui huan hun huang
            ji jia jie jiao jiu jian jin jiang jing jiong ju jue juan jun
            qi qia qie qiao qiu qian qin qiang qing qiong qu que quan qun
            xi xia xie xiao xiu xian xin xiang xing xiong xu xue xuan xun
            zha zhe zhi zhai zhei zhao zhou zhan zhen zhang zheng zhong
            zhu zhua zhuo zhuai zhui zhuan zhun zhuang
            cha che chi chai chao chou chan chen chang cheng chong
            chu chua chuo chuai chui chuan chun chuang
            sha she shi shai shei shao shou shan shen shang sheng
            shu shua shuo shuai shui shuan shun shuang
            re ri rao rou ran ren rang reng rong ru rua ruo rui ruan run
            za ze zi zai zei zao zou zan zen zang zeng zong zu zuo zui zuan zun
            ca ce ci cai cao cou can cen cang ceng cong cu cuo cui cuan cun
            sa se si sai sao sou san sen sang seng song su suo sui suan sun
        """.trim().split(Regex("\\s+")).toSet()
    }
}
