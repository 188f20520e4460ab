package app.callback

import android.app.Application
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Function as Mapper
import java.io.File

class CompressFileMapper(
    val viewModel: SearchFilterViewModel,
    val file: File,
) : Mapper<Any, Any> {
    // The emitted value is not used; the file given at construction is the one compressed.
    override fun apply(value: Any): Any {
        // A new builder is made per call, so nothing carries over between emissions.
        val application = viewModel.getApplication<Application>()
        val builder = top.zibin.luban.c_2()
        builder.b = 100
        builder.a = application
        builder.c = ArrayList()
        builder.c.add(top.zibin.luban.b_2(file, 0))
        builder.b = 100
        // Only the first result is returned; the builder is given exactly one file.
        return builder.a()[0] as File
    }
}
