/*
 * Opens a home preview by validating two intent extras and hosting a NewBrandHomeFragment built
 * from them. Missing or invalid input closes the activity at once.
 */
package com.renvovia.home

import android.os.Bundle
import viewmodel.CategoryListViewModel
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.home.databinding.ActivityHomePreviewBinding
import com.xiaojinzi.component.anno.RouterAnno

@RouterAnno(host = "feature_home", path = "new_home_preview")
class HomePreviewActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, ActivityHomePreviewBinding>() {
    override fun initData(savedInstanceState: Bundle?) {
        // runCatching turns a non-numeric timestamp, for which toLong throws, into null. A missing
        // extra is also null.
        val timestamp = runCatching { intent.getStringExtra("timestamp")?.toLong() }.getOrNull()
        val bucketId = intent.getStringExtra("bucketId")
        
        if (timestamp == null || bucketId.isNullOrEmpty()) {
            finish()
            return
        }
        
        val bundle = Bundle().apply {
            putLong("KEY_TIMESTAMP", timestamp)
            putString("bucketId", bucketId)
        }
        // The timestamp is passed on under KEY_TIMESTAMP, not under the name of the incoming
        // extra. The bucket id keeps its key.
        val fragment = NewBrandHomeFragment().apply { arguments = bundle }
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
    }
}
