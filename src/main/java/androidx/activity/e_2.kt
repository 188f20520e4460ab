/*
 * Acts as a function object: kind 0 reports the activity as fully drawn and returns null, while
 * any other kind returns the "ub-config" directory inside filesDir.
 */
package androidx.activity

import android.content.Context
import java.io.File

class e_2 (val context:Context, val kind:Int) :()->Any? {
    override fun invoke(): Any? {
        when(kind){
            0->{
                (context as ComponentActivity).reportFullyDrawn()
            }
            else->{
                val file = File(context.filesDir, "ub-config")
                // The result of mkdirs is ignored, so the same File comes back whether the
                // directory was just made or already there.
                file.mkdirs()
                return file
            }
        }
        return null
    }
}
