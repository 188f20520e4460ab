package tracking

/**
 * The tracking page name of the screen it marks.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TrackPage(val value: String)
