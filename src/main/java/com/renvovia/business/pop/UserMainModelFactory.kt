package com.renvovia.business.pop

import androidx.work.impl.x_2
import apiclient.ApiClientFactory
import app.service.CustomerServiceRepository

object UserMainModelFactory : () -> CustomerServiceRepository {
    override fun invoke(): CustomerServiceRepository {
        // Fails when the application has not been initialized yet
        x_2.j
        // A new client and repository are built on every call; nothing is reused between calls.
        val http = ApiClientFactory()
        return  CustomerServiceRepository(http)
    }
}
