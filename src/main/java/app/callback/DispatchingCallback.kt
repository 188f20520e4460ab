/*
 * Packs many unrelated roles into one class that holds an int kind and two untyped slots, target
 * and value. Each constructor fixes kind and fills the slots, and each method casts the slots back
 * to the types its role needs, so calling a method meant for another setup throws
 * ClassCastException. The roles are a Firebase Auth user and token store in SharedPreferences, a
 * Reed-Solomon encoder that caches generator polynomials, barcode point and bit-matrix helpers,
 * gradient color stops, and holders that setters fill and build methods read. It also serves as a
 * callback for search results, image loads, wish-list events, login responses and opening a
 * sign-in URI.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment

import com.google.android.datatransport.cct.internal.ComplianceData.ProductIdOrigin
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.android.gms.internal.firebase_auth_api.zzagl
import com.google.android.gms.internal.firebase_auth_api.zzzh
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.auth.internal.RecaptchaActivity
import com.google.firebase.auth.internal.zzad
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzz
import com.google.firebase.auth.zzan
import com.google.gson.Gson
import com.google.zxing.ResultPoint
import com.renvovia.android.infrastructure.component.biz.rate.RateImageLoadListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.multiLayout.GoodsImageProcessor as MultiLayoutConfig
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.RegisterOrLoginRequestBody
import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.common.imageloader.glide.progress.ImageLoadListener
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import com.renvovia.theme.view.ThmGoodsImgCard
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel

import io.reactivex.rxjava3.disposables.Disposable

import app.callback2.VoidAction
import com.google.zxing.common.BitMatrix
import app.callback2.Mapper
import app.callback2.ResultPredicate
import app.collections.CollectionUtils
import androidx.core.content.ContextCompat as ContextHelper
import h7.FileUtils as GoodsLayoutHelper
import app.lists.ListUtils
import app.logging.TaggedLogger
import app.observer.ResultCallback
import app.person.Person
import app.reedsolomon.GaloisField
import app.reedsolomon.GaloisFieldPoly
import app.tracking.EventTracker
import app.transport.BlobPair
import app.transport.ComplianceInfo
import app.transport.PrivacyContext
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app.context.ToastUtils
import login.LoginCache


import kotlin.math.roundToInt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject


/**
 * Implements five callback interfaces at once. The kind only matters inside onComplete(Task),
 * onError, onSubscribe, test and onComplete(), where kind 11, 16 or 27 picks a branch and every
 * other kind takes the else branch; no other method reads kind.
 */
class DispatchingCallback : Mapper, ImageLoadListener,
    OnCompleteListener<Any?>, ResultCallback, ResultPredicate {

    /**
     * Every constructor sets this once and nothing changes it afterwards; it only selects branches
     * in the kind-switched callbacks.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot, whose runtime type depends on the constructor or setter used. It holds
     * SharedPreferences for kind 14, GaloisField for kind 5 and an IntArray of colors for kind 18.
     * setFirstBlob, setName and setPrivacyContext overwrite it with other types.
     */
    @JvmField
    var target: Any? = null

    /**
     * Second untyped slot, paired with target. It holds TaggedLogger for kind 14, the growing
     * generator list for kind 5 and a FloatArray of stop positions for kind 18. setSecondBlob,
     * setIcon and setProductIdOrigin overwrite it.
     */
    @JvmField
    var value: Any? = null

    /**
     * General constructor for the callback roles. The caller must store in target and value the
     * types that the kind's methods cast to, because nothing is checked here. For example, kind 27
     * needs an auth type String in target and a LoginBrandViewModel in value.
     */
    constructor(type: Int, any: Any?, lParam: Any?) {
        this.kind = type
        this.target = any
        this.value = lParam
    }

    /**
     * Leaves both slots null and ignores the flag. The build methods then read whatever the
     * setters stored, so buildPerson gets a null name and icon if no setter ran first.
     */
    constructor(type: Int, flag: Boolean) {
        this.kind = type
    }

    /**
     * Same as the three-argument constructor with value given first; the flag is not stored.
     */
    constructor(value: Any?, type: Int, target: Any?, flag: Boolean) {
        this.kind = type
        this.value = value
        this.target = target
    }

    /**
     * Puts the androidx Fragment in target, which getActivity checks first; value stays null.
     */
    constructor(fragment: Fragment) {
        this.kind = 26
        this.target = fragment
    }

    /**
     * Seeds the generator cache with the degree-0 polynomial 1 at index 0, so generators[d] always
     * holds the generator of degree d. encode appends higher degrees only when asked for more
     * check symbols than the cache covers.
     */
    constructor(field: GaloisField) {
        this.kind = 5
        this.target = field
        val generators = ArrayList<GaloisFieldPoly>()
        this.value = generators
        generators.add(GaloisFieldPoly(field, intArrayOf(1)))
    }

    /**
     * Puts the platform Fragment in value and leaves target null, which is what makes getActivity
     * fall through to this fragment.
     */
    constructor(fragment: android.app.Fragment) {
        this.kind = 26
        this.value = fragment
    }

    /**
     * Store role. The preferences file name is a fixed prefix plus name, so each name gets its own
     * private file. An empty name fails checkNotEmpty before any file is opened. Using the
     * application context keeps the store independent of the caller's context lifetime.
     */
    constructor(context: Context, name: String) {
        this.kind = 14
        Preconditions.checkNotNull(context)
        Preconditions.checkNotEmpty(name)
        this.target = context.applicationContext.getSharedPreferences("com.google.firebase.auth.api.Store.$name", Context.MODE_PRIVATE)
        // The tag of this logger is used by parseUser and saveUser when they report errors.
        this.value = TaggedLogger("StorageHelpers")
    }

    /**
     * Copies two parallel lists into primitive arrays, colors[i] into target and positions[i] into
     * value. The length comes from colors, so positions must be at least as long. Each element
     * must be an Int or a Float respectively, or the cast throws; empty lists give empty arrays.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        this.kind = 18
        val size = colors.size
        this.target = IntArray(size)
        this.value = FloatArray(size)
        for (i in 0 until size) {
            (target as IntArray)[i] = colors[i] as Int
            (value as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two stops at the ends of the range: start at 0.0 and end at 1.0.
     */
    constructor(startColor: Int, endColor: Int) {
        this.kind = 18
        this.target = intArrayOf(startColor, endColor)
        this.value = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three evenly spaced stops, with the center color at 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 18
        this.target = intArrayOf(startColor, centerColor, endColor)
        this.value = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Stateless point helpers; JvmStatic lets Java call them without the companion instance.
     */
    companion object {
        /**
         * Moves the point one unit further from (fromX, fromY) on each axis; a coordinate equal to
         * the reference moves up by 1. For example, point (3, 7) away from (5, 5) becomes (2, 8).
         */
        @JvmStatic
        fun pushPointAway(point: ResultPoint, fromX: Float, fromY: Float): ResultPoint {
            val x = point.x
            val newX = if (x < fromX) x - 1.0f else x + 1.0f
            val y = point.y
            val newY = if (y < fromY) y - 1.0f else y + 1.0f
            return ResultPoint(newX, newY)
        }

        /**
         * Returns the point 1/(div+1) of the way from point toward to. For example, from (0, 0) to
         * (10, 20) with div 1 gives (5, 10). A div of -1 divides by zero and yields infinite or
         * NaN coordinates.
         */
        @JvmStatic
        fun interpolatePoint(point: ResultPoint, to: ResultPoint, div: Int): ResultPoint {
            val toX = to.x
            val fromX = point.x
            val divisor = (div + 1).toFloat()
            val toY = to.y
            val fromY = point.y
            return ResultPoint(fromX + (toX - fromX) / divisor, fromY + (toY - fromY) / divisor)
        }
    }

    /**
     * Rebuilds a zzad from the JSON that saveUser writes, reading the same keys. getString and
     * getBoolean throw when a required key is missing, which ends in the catch. The method returns
     * null when userInfos is empty, or after logging with the store's tag when one of the four
     * caught exception types occurs. FirebaseApp.getInstance throws IllegalStateException for an
     * unknown app name; that is not caught here, but loadUser swallows it.
     */
    fun parseUser(json: JSONObject): zzad? {
        val error: Throwable = try {
            val cachedTokenState = json.getString("cachedTokenState")
            val applicationName = json.getString("applicationName")
            val anonymous = json.getBoolean("anonymous")
            var version = "2"
            val storedVersion = json.getString("version")
            if (storedVersion != null) {
                version = storedVersion
            }
            val userInfos = json.getJSONArray("userInfos")
            val length = userInfos.length()
            // No provider entries means no user, and this returns without logging anything.
            if (length == 0) {
                return null
            }
            val providerData = ArrayList<zzz>(length)
            for (i in 0 until length) {
                providerData.add(zzz.z0(userInfos.getString(i)))
            }
            val app = FirebaseApp.getInstance(applicationName)
            val user = zzad(app, providerData)
            // An empty cachedTokenState skips F0, so the user is built without a token state.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                user.F0(zzagl.zzb(cachedTokenState))
            }
            if (!anonymous) {
                user.h = false
            }
            user.g = version
            // The userMetadata, userMultiFactorInfo and passkeyInfo sections are optional and read
            // only when present, so JSON without them still parses.
            if (json.has("userMetadata")) {
                val metadata = zzaf.a(json.getJSONObject("userMetadata"))
                if (metadata != null) {
                    user.i = metadata
                }
            }
            if (json.has("userMultiFactorInfo")) {
                val factorArray = json.getJSONArray("userMultiFactorInfo")
                if (factorArray != null) {
                    val factors = ArrayList<MultiFactorInfo?>()
                    for (i in 0 until factorArray.length()) {
                        val factorString = factorArray.getString(i)
                        val factorJson = JSONObject(factorString)
                        // Each factor is parsed according to its factorIdKey. "phone" and "totp"
                        // go to their own classes; any other value, or a missing key, adds null to
                        // the list.
                        val factorIdKey = factorJson.optString("factorIdKey")
                        factors.add(
                            if ("phone" == factorIdKey) PhoneMultiFactorInfo.B0(factorJson)
                            else if (factorIdKey == "totp") TotpMultiFactorInfo.B0(factorJson)
                            else null
                        )
                    }
                    user.J0(factors)
                }
            }
            if (json.has("passkeyInfo")) {
                val passkeyArray = json.getJSONArray("passkeyInfo")
                if (passkeyArray != null) {
                    val passkeys = ArrayList<zzan>()
                    for (i in 0 until passkeyArray.length()) {
                        val passkeyString = passkeyArray.getString(i)
                        passkeys.add(zzan.A0(JSONObject(passkeyString)))
                    }
                    user.m = passkeys
                    return user
                }
            }
            return user
        } catch (e: JSONException) {
            e
        } catch (e: ArrayIndexOutOfBoundsException) {
            e
        } catch (e: IllegalArgumentException) {
            e
        } catch (e: zzzh) {
            e
        }
        // Reached only from the catch clauses, which produce the exception as the try expression's
        // value; every non-failing path has already returned.
        Log.wtf((value as TaggedLogger).tag, error)
        return null
    }

    /**
     * Stores the zzf string of the token response under a key that a_2.o builds from a fixed
     * prefix and currentUser.C0(). getTokenResponse rebuilds the key from user.b.a, so both must
     * give the same text for the value to be found again. apply writes to disk asynchronously, but
     * reads from the same preferences see the new value at once.
     */
    fun saveTokenResponse(tokenResponse: zzagl, currentUser: FirebaseUser) {
        // Both checks throw NullPointerException before anything is written.
        Preconditions.checkNotNull(currentUser)
        Preconditions.checkNotNull(tokenResponse)
        (target as SharedPreferences).edit()
            .putString(
                androidx.media3.common.a_2.o("com.google.firebase.auth.GET_TOKEN_RESPONSE.", currentUser.C0()),
                tokenResponse.zzf()
            ).apply()
    }

    /**
     * Removes exactly the given key. No prefix is added here, so the caller must pass the full
     * key, such as the prefixed token key.
     */
    fun removeToken(key: String?) {
        (target as SharedPreferences).edit().remove(key).apply()
    }

    /**
     * Writes the user as one JSON string under the FIREBASE_USER key, which loadUser reads back.
     * Only zzad instances, including subclasses, are serialized; for any other FirebaseUser,
     * serialized stays null and nothing is written. Any exception while the JSON is built is
     * logged and rethrown wrapped in zzzh.
     */
    fun saveUser(currentUser: FirebaseUser) {
        Preconditions.checkNotNull(currentUser)
        val logger = value as TaggedLogger
        val json = JSONObject()
        var serialized: String? = null

        if (zzad::class.java.isAssignableFrom(currentUser.javaClass)) {
            val user = currentUser as zzad
            try {
                json.put("cachedTokenState", user.a.zzf())
                val app = FirebaseApp.getInstance(user.c)
                app.name
                json.put("applicationName", app.name)
                // loadUser only calls parseUser when it finds this exact type marker.
                json.put("type", "com.google.firebase.auth.internal.DefaultFirebaseUser")
                if (user.e != null) {
                    val userInfos = JSONArray()
                    val providerData = user.e
                    var size = providerData.size
                    // Caps the stored provider list at 30 entries and logs the real size; for
                    // example, 45 entries are cut to 30.
                    if (providerData.size > 30) {
                        logger.format(
                            "Provider user info list size larger than max size, truncating list to %d. Actual list size: %d",
                            30,
                            providerData.size
                        )
                        size = 30
                    }
                    // The last kept entry is only written here if a "firebase" provider was already seen
                    var foundFirebase = false
                    for (i in 0 until size) {
                        val info = providerData[i] as zzz
                        if (info.b == "firebase") {
                            foundFirebase = true
                        }
                        if (i == size - 1 && !foundFirebase) {
                            break
                        }
                        userInfos.put(info.A0())
                    }
                    if (!foundFirebase) {
                        // Look for the "firebase" provider beyond the trimmed part of the list
                        var index = size - 1
                        // Scans from the last kept index to the end of the full list and writes
                        // the first "firebase" entry it finds. If there is none, it writes the
                        // list's final entry, so the count still equals size. For example, with 45
                        // entries and "firebase" at index 40, entries 0 to 28 are written above
                        // and entry 40 is added here, for 30 in total. An empty list writes
                        // nothing and ends in the malformed-user log.
                        while (index < providerData.size && index >= 0) {
                            val info = providerData[index] as zzz
                            if (info.b == "firebase") {
                                userInfos.put(info.A0())
                                foundFirebase = true
                                break
                            }
                            if (index == providerData.size - 1) {
                                userInfos.put(info.A0())
                            }
                            index++
                        }
                        if (!foundFirebase) {
                            logger.format(
                                "Malformed user object! No Firebase Auth provider id found. Provider user info list size: %d, trimmed size: %d",
                                providerData.size,
                                size
                            )
                            // The full provider list is only dumped when it has fewer than 5
                            // entries, which keeps the log short.
                            if (providerData.size < 5) {
                                val builder = StringBuilder("Provider user info list:\n")
                                for (info in providerData) {
                                    builder.append("Provider - " + (info as zzz).b + "\n")
                                }
                                logger.format(builder.toString())
                            }
                        }
                    }
                    json.put("userInfos", userInfos)
                }
                json.put("anonymous", user.D0())
                // Always writes version "2", the same value parseUser falls back to.
                json.put("version", "2")
                val metadata = user.i
                if (metadata != null) {
                    val metadataJson = JSONObject()
                    // A JSONException from either put is ignored, and whatever was put before it
                    // is still stored.
                    try {
                        metadataJson.put("lastSignInTimestamp", metadata.a)
                        metadataJson.put("creationTimestamp", metadata.b)
                    } catch (e: JSONException) {
                    }
                    json.put("userMetadata", metadataJson)
                }

                // Phone factors come first, then TOTP factors, in one flat list; parseUser tells
                // them apart by factorIdKey, not by position.
                val multiFactor = user.l
                val factors: ArrayList<MultiFactorInfo>
                if (multiFactor != null) {
                    factors = ArrayList()
                    for (info in multiFactor.a as List<PhoneMultiFactorInfo>) {
                        factors.add(info)
                    }
                    for (info in multiFactor.b as List<TotpMultiFactorInfo>) {
                        factors.add(info)
                    }
                } else {
                    factors = ArrayList()
                }
                // Empty factor and passkey lists are left out entirely, which matches the has()
                // checks in parseUser.
                if (!factors.isEmpty()) {
                    val array = JSONArray()
                    for (count in 0 until factors.size) {
                        array.put(factors[count].A0())
                    }
                    json.put("userMultiFactorInfo", array)
                }
                val passkeys = user.m
                if (passkeys != null && !passkeys.isEmpty()) {
                    val array = JSONArray()
                    for (count in 0 until passkeys.size) {
                        val passkey = passkeys[count] as zzan
                        val passkeyJson = JSONObject()
                        // Passkeys are written here as JSON objects with the keys credentialId,
                        // name and displayName, whereas providers and factors are stored as their
                        // own A0 output.
                        passkeyJson.put("credentialId", passkey.a)
                        passkeyJson.put("name", passkey.b)
                        passkeyJson.put("displayName", passkey.c)
                        array.put(passkeyJson)
                    }
                    json.put("passkeyInfo", array)
                }
                serialized = json.toString()
            } catch (e: Exception) {
                Log.wtf(logger.tag, logger.format("Failed to turn object into JSON"), e)
                throw zzzh(e)
            }
        }
        // A null or empty string, as left for users that are not zzad, skips the write.
        if (!TextUtils.isEmpty(serialized)) {
            (target as SharedPreferences).edit().putString("com.google.firebase.auth.FIREBASE_USER", serialized)
                .apply()
        }
    }

    override fun onPlaceholderShown(drawable: Drawable?) {}

    /**
     * Turns the search response in value into a list of layout items and updates the view model in
     * target; the body argument is ignored. Filters are posted even when there are no goods. Page
     * state and stateLiveData always receive the same number, so both observers agree.
     */
    override fun apply(body: Any?): Any? {
        val multiLayoutInfoList = mutableListOf<Any?>()
        val viewModel = target as SearchFilterViewModel
        val result = value as SearchImageListResponseBody
        val filters = result.screenList
        viewModel.filterList.postValue(filters)
        val noGoods = CollectionUtils.isEmpty(result.goodsInfo)
        val stateData = viewModel.stateLiveData
        if (noGoods) {
            // empty search state
            viewModel.setPageState(2)
            stateData.postValue(2)
        } else {
            // Each item's position within this response, starting at 0, is passed to addGoodsItem.
            var index = 0
            val config = MultiLayoutConfig(true, 0, 0.toByte())
            val bodies = result.goodsInfo!!
            for (goods in bodies) {
                GoodsLayoutHelper.addGoodsItem(multiLayoutInfoList, goods, index, config)
                index++
            }
            // loadedCount accumulates across responses; for example, 20 already loaded plus 10
            // here makes 30.
            val loaded = viewModel.loadedCount
            val bodies2 = result.goodsInfo!!
            viewModel.loadedCount = bodies2.size + loaded
            // pagination search load more
            if (result.hasNextPage) {
                // The searchId is kept for the next request, and page is set to 2 whatever it held
                // before.
                viewModel.searchId = result.searchId
                viewModel.page = 2
                viewModel.setPageState(1)
                stateData.postValue(1)
            } else {
                viewModel.setPageState(2)
                stateData.postValue(2)
            }
        }
        // Empty when the response had no goods.
        return multiLayoutInfoList
    }

    /**
     * Builds a Person from the name in target and the icon in value, which setName and setIcon or
     * a constructor put there. The uri and key are cleared and both flags are forced to false.
     */
    fun buildPerson(): Person {
        val person = Person()
        person.name = target as String?
        person.icon = value as IconCompat?
        person.uri = null
        person.key = null
        person.isBot = false
        person.isImportant = false
        return person
    }

    /**
     * Pairs the PrivacyContext in target with the ProductIdOrigin in value, as stored by
     * setPrivacyContext and setProductIdOrigin; either may be null.
     */
    fun buildComplianceInfo(): ComplianceInfo {
        return ComplianceInfo(target as PrivacyContext?, value as ProductIdOrigin?)
    }

    /**
     * Pairs target and value as byte arrays, as set by setFirstBlob and setSecondBlob; nulls pass
     * through unchanged.
     */
    fun buildBlobPair(): BlobPair {
        return BlobPair(target as ByteArray?, value as ByteArray?)
    }

    // Reed-Solomon: writes ecBytes check symbols after the data symbols of toEncode
    fun encode(ecBytes: Int, toEncode: IntArray) {
        // Rejects zero check symbols and inputs that leave no room for data. For example, a
        // toEncode of size 10 with ecBytes 4 leaves 6 data symbols, while size 4 with ecBytes 4
        // throws.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = value as ArrayList<GaloisFieldPoly>
        val size = generators.size
        val field = target as GaloisField
        // Extends the cache until generators[ecBytes] exists. Each new degree d multiplies the
        // previous generator by the linear factor with coefficients 1 and expTable[d - 1 +
        // generatorBase]. For example, with only degree 0 cached and ecBytes 2, degrees 1 and 2
        // are built and kept for later calls.
        if (ecBytes >= size) {
            var lastGenerator = ListUtils.getFromEnd(generators, 1) as GaloisFieldPoly
            for (degree in generators.size..ecBytes) {
                val coefficients = IntArray(2)
                coefficients[0] = 1
                val expIndex = degree - 1 + field.generatorBase
                coefficients[1] = field.expTable[expIndex]
                lastGenerator = lastGenerator.multiply(GaloisFieldPoly(field, coefficients))
                generators.add(lastGenerator)
            }
        }
        val generator = generators[ecBytes]
        // Copies only the data part; the check-symbol slots at the end of toEncode are overwritten
        // below.
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Drops leading zero coefficients so the polynomial's degree is right. For example, data
        // 0, 0, 5, 7 becomes 5, 7, and all zeros collapse to the single coefficient 0.
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmedLength = dataBytes - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmedLength)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val length = infoCoefficients.size
        // shifted holds the data coefficients followed by ecBytes zeros, which multiplies the data
        // polynomial by x to the power ecBytes before the division.
        val shifted = IntArray(length + ecBytes)
        for (i in 0 until length) {
            shifted[i] = field.multiply(infoCoefficients[i], 1)
        }
        var remainder = GaloisFieldPoly(field, shifted)
        if (field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.isZero()) {
            throw IllegalArgumentException("Divide by 0")
        }
        // Polynomial long division by the generator. Each step scales the generator to cancel the
        // remainder's leading term. The loop ends once the remainder's degree drops below the
        // generator's degree, which is ecBytes, or the remainder is zero.
        val inverseLeadingTerm = field.inverse(generator.getCoefficient(generator.degree()))
        var quotient = field.zero
        while (remainder.degree() >= generator.degree() && !remainder.isZero()) {
            val degreeDifference = remainder.degree() - generator.degree()
            val scale = field.multiply(remainder.getCoefficient(remainder.degree()), inverseLeadingTerm)
            val term = generator.multiplyByMonomial(degreeDifference, scale)
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDifference, scale))
            remainder = remainder.addOrSubtract(term)
        }
        // The remainder's coefficients, highest degree first, are the check symbols.
        val coefficients = arrayOf(quotient, remainder)[1].coefficients
        // A remainder shorter than ecBytes is padded with leading zeros. For example, ecBytes 4
        // and a 3-coefficient remainder write one 0 and then the 3 values.
        val numZeroCoefficients = ecBytes - coefficients.size
        for (i in 0 until numZeroCoefficients) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.size)
    }

    /**
     * Prefers the androidx Fragment in target, then the platform Fragment in value. Returns null
     * when neither is set or the chosen fragment is not attached to an activity.
     */
    fun getActivity(): Activity? {
        var activity: Activity? = null
        val fragment = target as Fragment?
        if (fragment != null) {
            if (fragment != null) {
                activity = fragment.activity
            }
        } else {
            val platformFragment = value as android.app.Fragment?
            if (platformFragment != null) {
                activity = platformFragment.activity
            }
        }
        return activity
    }

    /**
     * Checks the point against the BitMatrix in target: x must be in 0 to width-1 inclusive, and y
     * must be above 0 and at most height-1. For example, in a 10 by 10 matrix, (0, 5) and (9, 9)
     * pass, while (5, 0) and (10, 5) fail.
     */
    fun isValid(point: ResultPoint): Boolean {
        val x = point.x
        if (x >= 0.0f) {
            val image = target as BitMatrix
            val width = image.width
            val valid = true
            if (x <= width - 1) {
                val y = point.y
                if (y > 0.0f && y <= image.height - 1) {
                    return valid
                }
            }
        }
        return false
    }

    /**
     * Fills the first half of the pair that buildBlobPair reads.
     */
    fun setFirstBlob(blob: ByteArray?) {
        target = blob
    }

    override fun onLoadStart() {}

    /**
     * Opens the Uri in task.result for the activity in target, passing the application id String
     * in value. Task.getResult throws if the task failed, so this expects a successful task.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            11 -> {
                // An intent with only an action; resolveActivity tells whether any activity can
                // handle VIEW at all.
                val intent = Intent("android.intent.action.VIEW")
                val activity = target as GenericIdpActivity
                val info = activity.packageManager.resolveActivity(intent, 0)
                val applicationId = value as String?
                if (info != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (services != null && !services.isEmpty()) {
                        val customTabIntent = Intent("android.intent.action.VIEW")
                        // A fresh intent has no extras, so this check always passes and a session
                        // extra with a null binder is added.
                        if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            val bundle = Bundle()
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                            customTabIntent.putExtras(bundle)
                        }
                        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                        customTabIntent.putExtras(Bundle())
                        customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                        customTabIntent.data = task.result as Uri?
                        ContextHelper.startActivity(activity, customTabIntent, null)
                    } else {
                        // Without a Custom Tabs service, it falls back to a plain browser intent
                        // tagged with the application id, in a new task and kept out of history.
                        val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        browserIntent.putExtra("com.android.browser.application_id", applicationId)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(browserIntent)
                    }
                } else {
                    // With no VIEW handler at all, the activity and id are passed to zzadk.zzb.
                    zzadk.zzb(activity, applicationId)
                }
                return
            }

            else -> {
                // Same flow for the RecaptchaActivity in target, except that the custom-tab intent
                // also gets the no-history and new-task flags.
                val activity = target as RecaptchaActivity
                val intent = Intent("android.intent.action.VIEW")
                val info = activity.packageManager.resolveActivity(intent, 0)
                val applicationId = value as String?
                if (info != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (services != null && !services.isEmpty()) {
                        val customTabIntent = Intent("android.intent.action.VIEW")
                        if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            val bundle = Bundle()
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                            customTabIntent.putExtras(bundle)
                        }
                        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                        customTabIntent.putExtras(Bundle())
                        customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                        customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        customTabIntent.data = task.result as Uri?
                        ContextHelper.startActivity(activity, customTabIntent, null)
                    } else {
                        val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        browserIntent.putExtra("com.android.browser.application_id", applicationId)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(browserIntent)
                    }
                } else {
                    zzadk.zzb(activity, applicationId)
                }
                return
            }
        }
    }

    /**
     * Any error posts loading status 3 on the AddWishListViewModel in value, for kind 16 and every
     * other kind alike.
     */
    override fun onError(p0: Throwable) {
        when (kind) {
            16 -> {
                (value as AddWishListViewModel).postLoadingStatus(3)
            }

            else -> {
                (value as AddWishListViewModel).postLoadingStatus(3)
            }
        }
    }

    /**
     * Hands the subscription to the view model in value through addDisposable, for every kind.
     */
    override fun onSubscribe(p0: Disposable) {
        when (kind) {
            16 -> {
                (value as AddWishListViewModel).addDisposable(p0)
            }

            else -> {
                (value as AddWishListViewModel).addDisposable(p0)
            }
        }
    }

    /**
     * Fills the second half of the pair that buildBlobPair reads, replacing whatever the
     * constructor stored in value.
     */
    fun setSecondBlob(blob: ByteArray?) {
        value = blob
    }

    /**
     * Stores the icon for buildPerson in value.
     */
    fun setIcon(icon: IconCompat?) {
        value = icon
    }

    /**
     * Forwards the bitmap to the optional listener in target, then sizes the ThmGoodsImgCard in
     * value. The image view's height keeps the bitmap's aspect ratio at the view's measured width;
     * for example, a 400 by 300 bitmap in a 200-pixel-wide view gets height 150. Before the view
     * is measured, its width is 0 and the height becomes 0.
     */
    override fun onResourceReady(bitmap: Bitmap, transition: ImageTransition<in Bitmap>?) {
        val listener = target as RateImageLoadListener?
        if (listener != null) {
            listener.onResourceReady(bitmap, transition)
        }
        val card = value as ThmGoodsImgCard
        val layoutParams = card.imageView.layoutParams
        val scaledWidth = bitmap.getScaledWidth(card.resources.displayMetrics)
        layoutParams.height = (bitmap.getScaledHeight(card.resources.displayMetrics).toFloat()
                / scaledWidth * card.imageView.measuredWidth).roundToInt()
        card.imageView.layoutParams = layoutParams
        // When heightMode is anything other than 1073741824, the card's own height is set to match
        // the image's.
        if (card.heightMode != 1073741824) {
            val cardParams = card.layoutParams
            cardParams.height = layoutParams.height
            card.layoutParams = cardParams
        }
    }

    /**
     * Stores the name for buildPerson in target.
     */
    fun setName(name: String?) {
        target = name
    }

    /**
     * Stores the context for buildComplianceInfo in target.
     */
    fun setPrivacyContext(privacyContext: PrivacyContext?) {
        target = privacyContext
    }

    /**
     * Returns true only on a successful login, after recording the last login as Gson JSON in
     * LoginCache. Kind 27 treats success as a non-null code equal to HttpResponse.CODE_SUCCESS;
     * other kinds use isSuccess().
     */
    override fun test(t: Any?): Boolean {
        var loginSuccess = false
        when (kind) {
            27 -> {
                val httpResponse = t as HttpResponse<*>
                httpResponse.isSuccess()
                val code = httpResponse.getCode()
                val authType = target as String
                // On failure it tracks a failed loginByAuth event with the auth type from target
                // and the response's message and code, then shows the message as a toast. For code
                // 401111 it also posts the message to the view model in value.
                if (code == null || code.toInt() != HttpResponse.CODE_SUCCESS) {
                    val pager = PageManager.pager
                    val params = mapOf(
                        "authType" to authType,
                        "failReason" to httpResponse.getMessage(),
                        "errorCode" to httpResponse.getCode().toString()
                    )
                    EventTracker.trackEvent(pager, "loginByAuth", "login", null, "app-f7e6414e", false, params, 504)
                    ToastUtils.show(1, httpResponse.getMessage())
                    val errorCode = httpResponse.getCode()
                    if (errorCode != null && errorCode.toInt() == 401111) {
                        (value as LoginBrandViewModel).authErrorMessage.postValue(httpResponse.getMessage())
                    }
                } else {
                    val pager = PageManager.pager
                    val params = mapOf("authType" to authType)
                    // Success tracks the same event as passed and stores a last-login record
                    // holding only the bind type, with a null user name.
                    EventTracker.trackEvent(pager, "loginByAuth", "login", null, "app-f7e6414e", true, params, 504)
                    LoginCache
                    val json = Gson().toJson(
                        GetRecentLoginListResponseBody(LoginBindType.RENVOVIA.value, null, null)
                    )
                    LoginCache.setLastLoginInfo(json)
                    loginSuccess = true
                }
                return loginSuccess
            }

            else -> {
                // For other kinds, target holds the RegisterOrLoginRequestBody and value a
                // function that receives the failure message.
                val response = t as HttpResponse<*>
                if (response.isSuccess()) {
                    LoginCache
                    val requestBody = target as RegisterOrLoginRequestBody
                    // Stores the request's type, user name and phone prefix as the last login.
                    val json = Gson().toJson(
                        GetRecentLoginListResponseBody(
                            requestBody.type,
                            requestBody.userName,
                            null,
                            requestBody.phonePrefix
                        )
                    )
                    LoginCache.setLastLoginInfo(json)
                    loginSuccess = true
                } else {
                    val message = response.getMessage()
                    (value as Function1<String, Unit>).invoke(message)
                }
                return loginSuccess
            }
        }
    }

    fun setProductIdOrigin(productIdOrigin: ProductIdOrigin?) {
        value = productIdOrigin
    }

    // Counts black/white transitions along the line between the two points
    fun transitionsBetween(from: ResultPoint, to: ResultPoint): Int {
        // Bresenham line walk. toY is clamped to the last row, and for lines steeper than 45
        // degrees x and y are swapped, so the loop always steps along the longer axis.
        var fromX = from.x.toInt()
        var fromY = from.y.toInt()
        var toX = to.x.toInt()
        val image = target as BitMatrix
        val height = image.height
        var xStep = 1
        var toY = Math.min(height - 1, to.y.toInt())
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        var transitions = 0
        if (steep) {
            val swapX = fromX
            fromX = fromY
            fromY = swapX
            val swapToX = toX
            toX = toY
            toY = swapToX
        }
        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // error starts at -dx/2 and gains dy each step; when it becomes positive, the minor
        // coordinate moves one step and dx is subtracted. For example, from (0, 0) to (4, 2) it
        // samples (0, 0), (1, 0), (2, 1) and (3, 1); the end point itself is never sampled.
        var error = -dx / 2
        val yStep = if (fromY < toY) 1 else -1
        if (fromX >= toX) {
            xStep = -1
        }
        // The starting color is the first pixel's, so the first sample never counts as a
        // transition. In steep mode the coordinates are swapped back before each image.get.
        var inBlack = image.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
        while (fromX != toX) {
            val isBlack = image.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // If y would step past toY, the walk stops early and returns the count so far.
                if (fromY == toY) {
                    return transitions
                }
                fromY += yStep
                error -= dx
            }
            fromX += xStep
        }
        return transitions
    }

    /**
     * Reads back what saveTokenResponse stored, keyed by the prefix plus user.b.a. Returns null
     * when nothing is stored; otherwise the string is parsed with zzagl.zzb.
     */
    fun getTokenResponse(user: zzad): zzagl? {
        Preconditions.checkNotNull(user)
        val key = androidx.media3.common.a_2.o("com.google.firebase.auth.GET_TOKEN_RESPONSE.", user.b.a)
        val stored = (target as SharedPreferences).getString(key, null)
        if (stored != null) {
            return zzagl.zzb(stored)
        }
        return null
    }

    /**
     * Reads the FIREBASE_USER entry that saveUser writes. Returns null if the entry is missing or
     * empty, or its type is not the DefaultFirebaseUser marker (compared ignoring case). It also
     * returns null if anything throws, since every exception, including malformed JSON, is
     * swallowed here.
     */
    fun loadUser(): zzad? {
        val stored = (target as SharedPreferences).getString("com.google.firebase.auth.FIREBASE_USER", null)
        if (TextUtils.isEmpty(stored)) {
            return null
        }
        try {
            val json = JSONObject(stored)
            if (json.has("type") && "com.google.firebase.auth.internal.DefaultFirebaseUser"
                    .equals(json.optString("type"), ignoreCase = true)
            ) {
                return parseUser(json)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Kind 16 runs the optional action in target; other kinds post the list in target to the view
     * model's loadMoreState, which appends it to the wish list.
     */
    override fun onComplete() {
        when (kind) {
            16 -> {
                // A null target makes kind-16 completion do nothing.
                val action = target as VoidAction?
                if (action != null) {
                    action.apply()
                }
            }

            else -> {
                (value as AddWishListViewModel).loadMoreState.postValue(target as ArrayList<Any?>)
            }
        }
    }
}
