package shopbackend

/** What the backend replacement recorded of the app's tracking, for tests outside this package. */
object Records {
    fun trackedEventCodes(backend: ShopBackend): List<String> =
        backend.data().getAsJsonObject("tracking")?.getAsJsonArray("beeEvents")
            ?.mapNotNull { it.asJsonObject.get("code")?.asString }.orEmpty()
}
