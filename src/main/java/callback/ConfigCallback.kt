package callback

import com.google.gson.JsonParser
import com.renvovia.android.library.config.UbConfigInstance
import com.renvovia.android.library.config.dto.ConfigResultDto
import com.google.android.material.shape.f_2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Reads the remote config answer: its "data" object becomes a [ConfigResultDto] for onSuccess.
 * A failed call or an answer without data changes nothing; the next fetch tries again.
 */
class ConfigCallback(
    private val kind: Int,
    private val owner: UbConfigInstance,
    private val onSuccess: (ConfigResultDto) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) return
            val body = it.body?.string() ?: return
            val data = runCatching { JsonParser.parseString(body).asJsonObject.get("data") }.getOrNull()
            if (data == null || !data.isJsonObject) return
            onSuccess(f_2.d().fromJson(data, ConfigResultDto::class.java))
        }
    }
}
