/*
 * Builds a LokiApi from the model's client holder on each invoke; the cast throws if the holder is
 * not an ApiClientFactory.
 */
package com.renvovia.components.base

import apiclient.ApiClientFactory

internal class LokiModelServiceLambda(private val lokiModel: LokiModel) : () -> LokiApi {
    override fun invoke(): LokiApi {
        val apiClientFactory = lokiModel.apiClientHolder as ApiClientFactory
        return apiClientFactory.create(LokiApi::class.java)
    }
}
