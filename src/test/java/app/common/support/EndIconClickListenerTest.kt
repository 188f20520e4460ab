/*
 * Runs the app's Observable call adapter against a local HTTP server with two routes: one that
 * holds each request for two seconds and one that always answers 404. A call disposed while the
 * server still holds it must send no error to its observer or to RxJava's global handler. A call
 * that gets an error status must reach a blocking caller as an HttpException.
 */
package app.common.support

import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The app's Observable call adapter (NetInitializer's): how a call ends when it fails or is left. */
class EndIconClickListenerTest {

    interface Api {
        @GET("/slow")
        fun slow(): Observable<String>

        @GET("/missing")
        fun missing(): Observable<String>
    }

    @Test
    fun aCallLeftInFlightEndsQuietlyAndAFailedOneReachesItsObserver() {
        val arrived = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back from server.address for the
        // base URL.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The latch tells the test that the request reached the server, and the sleep keeps the
        // call in flight long enough to dispose it.
        server.createContext("/slow") { exchange ->
            arrived.countDown()
            Thread.sleep(2000)
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write("\"ok\"".toByteArray()) }
        }
        // A length of -1 sends the 404 with no body.
        server.createContext("/missing") { exchange -> exchange.sendResponseHeaders(404, -1); exchange.close() }
        // Pooled handler threads keep the two-second sleep in /slow from stalling the server's
        // other exchanges.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        val undelivered = Collections.synchronizedList(ArrayList<Throwable>())
        // RxJava hands errors it can no longer deliver, such as those after a dispose, to this
        // handler; collecting them here lets the assertion below count them.
        RxJavaPlugins.setErrorHandler { undelivered.add(it) }
        try {
            val api = Retrofit.Builder().baseUrl("http://localhost:${server.address.port}/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(EndIconClickListener())
                .build().create(Api::class.java)

            // A screen left while its call is in flight disposes it: no error goes anywhere.
            val inFlight = api.slow().subscribeOn(Schedulers.io()).subscribe({}, { undelivered.add(it) })
            // Waiting for the latch makes the dispose happen while the request is inside the
            // handler, not before it was sent.
            arrived.await(5, TimeUnit.SECONDS)
            inFlight.dispose()
            // Gives any late error half a second to reach the list before it is checked.
            Thread.sleep(500)
            assertEquals(emptyList<Throwable>(), undelivered.toList())

            // blockingFirst rethrows the error that /missing's 404 produced.
            val refused = assertThrows(HttpException::class.java) { api.missing().blockingFirst() }
            assertEquals(404, refused.code())
        } finally {
            // Restores RxJava's default error handler, so later tests in the JVM are not affected.
            RxJavaPlugins.reset()
            server.stop(0)
        }
    }
}
