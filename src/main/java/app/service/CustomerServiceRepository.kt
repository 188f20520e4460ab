/*
 * Gets the customer-service endpoints through the API factory the repository holds. Each method
 * casts the inherited repositoryManager back to ApiClientFactory, asks it for CustomerServiceApi
 * on every call, and returns what that API call returns, unchanged. Nothing is cached or
 * subscribed here.
 */
package app.service

import viewmodel.CategoryListViewModel
import apiclient.ApiClientFactory
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.business.user.api.CustomerServiceApi

/**
 * The factory goes straight to the CategoryListViewModel constructor, and the methods read it back
 * through the inherited repositoryManager.
 */
class CustomerServiceRepository(repositoryManager: ApiClientFactory) :
    CategoryListViewModel(repositoryManager) {
    /**
      场景：目前通过这个接口获取whatsapp链接
     */
    fun getWhatsappJumpLink() =
        (repositoryManager as ApiClientFactory).obtainService(CustomerServiceApi::class.java)
            .getJumpLink("whatsapp")

    /**
      结果：返回obs
     */
    fun getPersonalization2() =
        (repositoryManager as ApiClientFactory).obtainService(CustomerServiceApi::class.java)
            .getPersonalization()

    /**
     * 结果：返回obs
     */
    fun updatePersonalization(personalizationUpdateRequest: PersonalizationUpdateRequest) =
        (repositoryManager as ApiClientFactory).obtainService(CustomerServiceApi::class.java)
            .personalizationUpdate(personalizationUpdateRequest)


    /**
     * Takes no arguments and sends none, returning userInfo()'s result just as the methods above
     * do.
     */
    fun getUserInfo() =
        (repositoryManager as ApiClientFactory).obtainService(CustomerServiceApi::class.java)
            .userInfo()
}
