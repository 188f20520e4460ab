/*
 * Launches shares of links, text and media to Facebook, Messenger, WhatsApp, Instagram and X, and
 * picks the share link for the current country. Each share method first checks that the target app
 * or handler is there, then builds the intent or dialog and starts it. On failure it shows a toast
 * naming the platform, formatted through getStringOrPlain. The only shared state is the two
 * share-link fields, which are read from the site config when the object is first used.
 */
package com.renvovia.business.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import app.context.AppContext
import app.context.ToastUtils
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.android.site.bean.Domain
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.util.FileCopies
import com.renvovia.common.util.FileUris
import device.PackageUtils
import app.device.EnvManager
import java.io.File
import listener.ShareResultListener

object SocialShare {
    /**
     * Looked up once, when the object is initialized, under the country from
     * CountryConfig.getCountryOrDefault(); a later country change does not refresh it.
     */
    @JvmField
    val prodShareLink = (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain).prod.shareLink

    @JvmField
    val testShareLink = (SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain).test.shareLink

    private val isDebug: Boolean
        get() {
            EnvManager.isDebug()
            return "env_test" == "env_pro"
        }

    /**
     * Picks the test link when isDebug is true and the prod link otherwise; orEmpty turns a null
     * link into "".
     */
    @JvmStatic
    val shareLink2: String
        get() {
            return if (isDebug) {
                testShareLink
            } else {
                prodShareLink
            }.orEmpty()
        }

    @JvmStatic
    fun platformName(platform: Int): String {
        // Unlisted codes, including 3 and negatives, all map to "copylink".
        return when (platform) {
            0 -> "facebook"
            1 -> "messenger"
            2 -> "whatsapp"
            4 -> "instagram"
            5 -> "x"
            else -> "copylink"
        }
    }

    // Formats the string resource, falling back to the unformatted text if formatting fails.
    private fun getStringOrPlain(context: Context, resId: Int, vararg formatArgs: Any): String {
        // The plain text is fetched every time, but getOrDefault returns it only when the
        // formatted call threw.
        val formatted = runCatching { context.getString(resId, *formatArgs) }
        val plain = context.getString(resId)
        return formatted.getOrDefault(plain)
    }

    @JvmStatic
    fun shareToFacebook(activity: Activity, link: String) {
        // Returns after the toast when the Facebook app is missing, so the dialog is never built.
        if (!PackageUtils.isAppInstalled("com.facebook.katana")) {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Facebook"))
            return
        }
        val linkContent: ShareLinkContent = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(link))
            .build()
        val dialog = ShareDialog(activity)
        // AUTOMATIC lets the SDK choose the dialog mode; canShow is false when no mode can show
        // this content, which leads to the generic failure toast.
        if (dialog.canShow(linkContent)) {
            dialog.show(linkContent, ShareDialog.Mode.AUTOMATIC)
        } else {
            ToastUtils.showRes(R.string.ubc_reminder_share_failed)
        }
    }

    @JvmStatic
    fun shareToInstagramMedia(
        mContext: Context,
        type: String?,
        contentType: String?,
        mediaFile: File,
        stickerFile: File?,
        topNestedCanvas: String?,
        bottomNestedCanvas: String?
    ) {
        // Only "InstagramFeeds" selects the feed action; "InstagramStories", null and any other
        // value all go to the story action.
        val intent: Intent = if ("InstagramStories" == type) {
            //分享到story
            Intent("com.instagram.share.ADD_TO_STORY")
        } else {
            if ("InstagramFeeds" == type) {
                //分享到feed
                Intent("com.instagram.share.ADD_TO_FEED")
            } else {
                Intent("com.instagram.share.ADD_TO_STORY")
            }
        }
        // A missing media file ends the call silently, with no toast.
        if (!mediaFile.exists()) {
            return
        }
        val photoUri: Uri
        if ("image/*" == contentType) {
            // Images are copied with ".jpg" added to the name, so "pic" becomes "pic.jpg"; other
            // types pass the original file unchanged.
            photoUri = FileUris.fileToUri(FileCopies.copyAs(mediaFile, "${mediaFile.name}.jpg"))
        } else {
            photoUri = FileUris.fileToUri(mediaFile)
        }
        intent.setDataAndType(photoUri, contentType)

        // The sticker is copied with ".png" added. It travels as an extra, and read access is
        // granted straight to the Instagram package rather than through the intent's flags.
        if (stickerFile != null && stickerFile.exists()) {
            val stickerUri = FileUris.fileToUri(FileCopies.copyAs(stickerFile, "${stickerFile.name}.png"))
            intent.putExtra("interactive_asset_uri", stickerUri)
            mContext.grantUriPermission(
                "com.instagram.android",
                stickerUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
        }
        intent.putExtra("source_application", mContext.getString(R.string.ubc_facebook_app_id))
        intent.putExtra(Intent.EXTRA_STREAM, photoUri)
        // setFlags replaces every flag on the intent instead of adding to it.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (!TextUtils.isEmpty(topNestedCanvas)) {
            intent.putExtra("top_background_color", topNestedCanvas)
        }
        if (!TextUtils.isEmpty(bottomNestedCanvas)) {
            intent.putExtra("bottom_background_color", bottomNestedCanvas)
        }
        intent.setPackage("com.instagram.android")
        // resolveActivity returns null when Instagram cannot handle this action, so the failure
        // toast is shown instead of an exception being thrown.
        if (mContext.packageManager.resolveActivity(intent, 0) != null) {
            mContext.startActivity(intent)
        } else {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Instagram"))
        }
    }

    @JvmStatic
    fun shareTextToInstagram(context: Context, text: String?, listener: ShareResultListener) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.setType("text/plain")
        intent.setPackage("com.instagram.android")
        // true is reported once the activity is started; it does not confirm that the user
        // finished the share.
        if (context.packageManager.resolveActivity(intent, 0) != null) {
            context.startActivity(intent)
            listener.onResult(true)
        } else {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Instagram"))
            listener.onResult(false)
        }
    }

    @JvmStatic
    fun shareToMessenger(activity: Activity, text: String?) {
        // The install check runs first; the catch below still covers the case where the package
        // cannot take ACTION_SEND.
        if (!PackageUtils.isAppInstalled("com.facebook.orca")) {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Messenger"))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.setPackage("com.facebook.orca")
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Messenger"))
        }
    }

    @JvmStatic
    fun shareToWhatsapp(activity: Activity, text: String?) {
        // Same flow as shareToMessenger: an install check, then an explicit-package send guarded
        // against ActivityNotFoundException.
        if (!PackageUtils.isAppInstalled("com.whatsapp")) {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Whatsapp"))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.setPackage("com.whatsapp")
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "Whatsapp"))
        }
    }

    @JvmStatic
    fun shareToX(activity: Activity, linkUrl: String, text: String) {
        // Link and text are joined with one space and then encoded: linkUrl "L" with text "hi"
        // gives "L hi", sent as message=L%20hi.
        val tweet: String = linkUrl + " " + text
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("twitter://post?message=" + Uri.encode(tweet)))
        val list: List<ResolveInfo?>? = activity.packageManager.queryIntentActivities(intent, 0)
        // No package check is made here; the share goes ahead if any activity resolves the twitter
        // scheme, and a null or empty list gives the toast.
        if (list == null || list.isEmpty()) {
            ToastUtils.show(getStringOrPlain(AppContext.getContext(), R.string.common_share_failedErrorText_toast, "X"))
            return
        }
        activity.startActivity(intent)
    }
}
