/*
 * Builds a LocationDelegate around a new ApiClientFactory each time it is invoked.
 */
package com.renvovia.business.location

import app.context.AppContext
import apiclient.ApiClientFactory

internal object LocationRepoLocationModel2 : () -> LocationDelegate {
    override fun invoke(): LocationDelegate {
        AppContext.get()
        val repositoryManager = ApiClientFactory()
        return LocationDelegate(repositoryManager)
    }
}
