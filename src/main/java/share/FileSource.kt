package share

import android.net.Uri
import com.renvovia.common.util.FileUris
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.File

/**
 * Gives the content uri other apps may read [file] through (the app's FileProvider).
 */
class FileSource(private val file: File, private val kind: Int) : SingleOnSubscribe<Uri> {

    override fun subscribe(emitter: SingleEmitter<Uri>) {
        emitter.onSuccess(FileUris.fileToUri(file))
    }
}
