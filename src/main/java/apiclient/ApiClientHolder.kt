package apiclient

/**
 * Hands out Retrofit services for the models.
 */
interface ApiClientHolder {

    fun <T> create(service: Class<T>): T

    fun <T> createApi(service: Class<T>): T = create(service)
}
