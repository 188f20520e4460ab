package app.callback

import android.app.Application
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import io.reactivex.rxjava3.functions.Function as Mapper
import java.io.File
import top.zibin.luban.Luban

class CompressFileMapper(
    val viewModel: SearchFilterViewModel,
    val file: File,
) : Mapper<Any, Any> {
    // The emitted value is not used; the file given at construction is the one compressed.
    override fun apply(value: Any): Any {
        val application = viewModel.getApplication<Application>()
        // Files under 100 KB are kept as they are; the builder is given exactly one file.
        return Luban.with(application).load(file.path).ignoreBy(100).get()[0]
    }
}
