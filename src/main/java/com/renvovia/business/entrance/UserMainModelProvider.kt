/*
 * Factory object that builds a new CustomerServiceRepository, backed by a fresh ApiClientFactory,
 * on each invoke.
 */
package com.renvovia.business.entrance

import androidx.work.impl.x_2
import apiclient.ApiClientFactory
import app.service.CustomerServiceRepository

object UserMainModelProvider : () -> CustomerServiceRepository {
    override fun invoke(): CustomerServiceRepository {
        // application 未初始化时抛出异常
        x_2.j!!
        return CustomerServiceRepository(
            ApiClientFactory()
        )
    }
}
