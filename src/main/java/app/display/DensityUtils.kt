package app.display

import android.content.Context
import app.context.AppContext
import com.renvovia.android.library.config.LibraryConfig
import org.json.JSONObject
import java.io.File

/**
 * Screen density conversion, the instrument report files kept in the cache folder, and whether
 * the remote config instance is ready to read.
 */
object DensityUtils {

    private const val INSTRUMENT_DIR = "instrument"

    /**
     * True once the default remote config instance exists, so getDefaultInstance() will not throw.
     */
    @JvmStatic
    val configEnabled: Boolean
        get() = LibraryConfig.defaultInstance != null

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun instrumentDir(): File? {
        val dir = File(AppContext.getApplication().cacheDir, INSTRUMENT_DIR)
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    /**
     * The report file's content as JSON, or null when it is missing or not valid JSON.
     */
    @JvmStatic
    fun readJson(fileName: String?): JSONObject? {
        val dir = instrumentDir() ?: return null
        if (fileName == null) return null
        return try {
            JSONObject(File(dir, fileName).readText())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Deletes a report once it has been sent.
     */
    @JvmStatic
    fun clearReport(reportId: String?): Boolean {
        val dir = instrumentDir() ?: return false
        if (reportId == null) return false
        return File(dir, reportId).delete()
    }
}
