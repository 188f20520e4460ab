/*
 * Hosts one UserMainTabLayoutFragment under a toolbar, and the router opens it at host "user",
 * path "fragment_container". onCreate inflates the layout, sets the refund-management title,
 * builds the fragment with tab_type 1 and commits it synchronously, then wires the back arrow and
 * the status-bar styling. Activity results are forwarded to that fragment, so mFragment must be
 * assigned in onCreate before any result can arrive.
 */
package com.renvovia.user.main.view

import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.user.R
import com.renvovia.user.databinding.UserFragmentContainerActivityBinding
import com.xiaojinzi.component.anno.RouterAnno


@RouterAnno(host = "user", path = "fragment_container")
class UserFragmentContainerActivity : AbstractBaseActivity() {

    private lateinit var mFragment: UserMainTabLayoutFragment
    private lateinit var binding: UserFragmentContainerActivityBinding

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Giving the restored bundle the activity's class loader lets parcelable classes from this
        // module be unmarshalled when super.onCreate restores saved state.
        if (savedInstanceState != null && classLoader != null) {
            savedInstanceState.setClassLoader(classLoader)
        }
        super.onCreate(savedInstanceState)
        binding = UserFragmentContainerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.getIntExtra("fragment_on_stage", 1)
        // 动态设置 Title
        binding.rToolbar.setTitle(com.renvovia.android.infrastructure.i18n.R.string.refund_manage_page_title)

        // 初始化 Fragment
        val tabType = 1 // 退货标签页
        val args = Bundle().apply { 
            putInt("tab_type", tabType) 
        }
        
        // 创建 Fragment 实例并设置参数
        mFragment = UserMainTabLayoutFragment().apply { arguments = args }

        // replace swaps out any fragment that super.onCreate restored into R.id.fragment, so the
        // attached fragment is always the one mFragment points to. commitNow attaches it before
        // onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, mFragment)
            .commitNow()

        binding.rToolbar.setLeftClickListener {
            // 返回上一页
            finish()
        }
        // Makes the status bar transparent, sizes binding.statusBar as its placeholder, uses dark
        // status icons and a black navigation bar. Nothing takes effect until init() runs last.
        ImmersionBar.with(this).run {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(com.renvovia.common.R.color.common_black)
            init()
        }

    }



}
