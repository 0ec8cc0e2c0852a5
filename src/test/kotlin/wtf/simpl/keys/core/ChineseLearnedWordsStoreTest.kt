package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ChineseLearnedWordsStoreTest {

    @Test
    fun `imported groups are exported again and stored in the format the migration reads`() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val store = ChineseLearnedWordsStore.getInstance(context)
        store.importData(JSONObject("""{"wo": {"我": 3, "握": 1}, "nh": {"你好": 2}}"""))
        val exported = store.exportData()
        assertEquals(3, exported.getJSONObject("wo").getInt("我"))
        assertEquals(2, exported.getJSONObject("nh").getInt("你好"))
        val stored = context.getSharedPreferences("chinese_learned_words", Context.MODE_PRIVATE)
        assertEquals(1, JSONObject(stored.getString("wo", null)!!).getInt("握"))
    }
}
