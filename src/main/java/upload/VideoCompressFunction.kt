package upload

import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Function as h_2

/**
 * The compression stage of a video upload: turns the page's file path into the file to upload.
 * No video transcoder is part of this build, so the recorded file is uploaded as it is and
 * [compressRef] (the temporary file the upload observer deletes afterwards) stays empty.
 */
class VideoCompressFunction(
    private val needCompress: Boolean,
    private val quality: String,
    private val compressRef: Ref.ObjectRef<Any?>
) : h_2<String, File> {
    override fun apply(path: String): File = File(path)
}
