package com.renvovia.cart.loki

import android.os.Bundle
import com.renvovia.cart.databinding.ActivityLokiCartBinding
import com.renvovia.common.base.AbstractBaseActivity

/**
 * The cart as a screen of its own (route feature_cart/loki_cart_activity): it hosts
 * LokiCartFragment and hands it the screen's extras.
 */
class LokiCartActivity : AbstractBaseActivity() {

    private lateinit var binding: ActivityLokiCartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLokiCartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A restored screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentShoppingCart.id, LokiCartFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }
}
