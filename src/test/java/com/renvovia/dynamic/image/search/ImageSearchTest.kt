/*
 * Exercises image search end to end. The tests hand a picture path to the results screen by route,
 * tap the recommended clip, pick a picture from the gallery and take a photo with the category
 * page's camera. They also check that the categories to leave out are read from the remote config.
 * Gallery is registered under the MediaStore authority and serves rows and files from a list that
 * grows when a photo is inserted. The album and camera tests register it and grant the needed
 * permission before they open the capture screen.
 */
package com.renvovia.dynamic.image.search

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.library.config.dto.ConfigItem
import com.renvovia.category.BrandCategoryFragment
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.dynamic.image.search.detection.DetectorConfigs
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowCameraScanFragment
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSearchTest {

    // A linen-coloured dress on white: the picture that the camera or the album hands the screen.
    private val picture = File("src/test/resources/goods/linen-dress.png").absolutePath
    /**
     * Only these four names are compared, so other texts on the results screen don't affect the
     * checks, and filter keeps the order that texts returns.
     */
    private val goods = listOf("Linen Summer Dress", "Silver Hoop Earrings", "Woven Straw Tote", "Knit Cardigan")

    @Test
    fun aPictureIsClippedToWhatItShowsAndTheGoodsOfItsColourListed() {
        // The route carries the local file path as search_image_path, and follow lets the search
        // requests return before texts are read.
        val screen = AppStarter.open("imageSearch/search_image_list?search_image_path=$picture") as SearchImageListActivity
        AppStarter.follow(screen)

        // The dress picture brings back two of the four goods, in this order; below it, 0 is
        // View.VISIBLE, so the recommended clip box is shown.
        assertEquals(listOf("Linen Summer Dress", "Silver Hoop Earrings"), AppStarter.texts(screen).filter { it in goods })
        // The box that the picture's goods fill is offered as a recommended clip.
        assertEquals(0, screen.binding.flRecommendedCropPhotoOne.visibility)
    }

    @Test
    fun aTappedClipsGoodsTakeThePlaceOfThePictures() {
        val screen = AppStarter.open("imageSearch/search_image_list?search_image_path=$picture") as SearchImageListActivity
        AppStarter.follow(screen)
        // Searches with the recommended clip instead of the whole picture, and follow waits for
        // that search's results.
        screen.binding.flRecommendedCropPhotoOne.performClick()
        AppStarter.follow(screen)
        // Only the clip's goods show: the picture's list under them is hidden.
        val texts = AppStarter.texts(screen)
        // Canvas Sneakers showing while the dress is gone shows that the clip's results replaced
        // the picture's.
        assertTrue(texts.toString(), "Canvas Sneakers" in texts && "Linen Summer Dress" !in texts)
    }

    @Test
    fun aPictureChosenFromTheAlbumIsSearched() {
        // The phone's gallery holds the picture, and the user allows reading it.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Granted up front on the shadow application, so no permission prompt comes between
        // opening the picker and querying the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val capture = AppStarter.open("imageSearch/search_image_capture") as ImageCaptureActivity
        val album = capture.binding.picturePickerView.binding.pictureListRv
        // The gallery starts with one row, the dress picture, so the album shows exactly one item.
        assertEquals(1, album.adapter!!.itemCount)

        // Tapping the item starts the search, and follow returns the results screen then in front.
        album.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val results = AppStarter.follow(capture)
        assertEquals(SearchImageListActivity::class.java, results.javaClass)
        assertEquals(listOf("Linen Summer Dress", "Silver Hoop Earrings"), AppStarter.texts(results).filter { it in goods })
    }

    @Test
    fun aPhotoTakenWithTheCategoryPagesCameraIsSearched() {
        // The camera stand-in (the start's, stubs/camera-frames) sees the picture.
        ShadowCameraScanFragment.image = File(picture)
        // Registered here too. insert adds a temporary file and returns an id one past the last
        // row, so with the dress already there a saved photo gets id 2.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val categories = AppStarter.open("feature_goods/category_list_activity") as FragmentActivity
        // single fails unless the category page holds exactly one BrandCategoryFragment.
        val fragment = categories.supportFragmentManager.fragments.filterIsInstance<BrandCategoryFragment>().single()
        fragment.binding.searchEntrance.getCameraView().performClick()
        val capture = AppStarter.follow(categories) as ImageCaptureActivity

        capture.binding.btnTakePicture.performClick()
        val results = AppStarter.follow(capture)
        assertEquals(SearchImageListActivity::class.java, results.javaClass)
        // The photo gives the same two goods as the route and the album, because the camera was
        // set to see the same picture.
        assertEquals(listOf("Linen Summer Dress", "Silver Hoop Earrings"), AppStarter.texts(results).filter { it in goods })
    }

    @Test
    fun theCategoriesLeftOutAreReadOnceTheRemoteConfigHasThem() {
        // Asked for before the remote config has the image search config: none yet.
        assertNull(DetectorConfigs.imageSearchConfig.value)
        // While the config is absent, the categories read as an empty list, not null.
        assertEquals(emptyList<String>(), DetectorConfigs.filterCategories.value)

        // Runs the app start-up before the default config instance is read and changed.
        AppStarter.launch()
        val config = LibraryConfig.getDefaultInstance()
        // The key is the config's prefix followed by _search_image_config, and its value is a JSON
        // string listing shoes under filterCategories.
        val key = "${config.prefix}_search_image_config"
        // Map plus pair builds a new map that keeps the earlier items and overwrites any item
        // already under this key.
        config.localItems = config.localItems + (key to ConfigItem(key, """{"filterCategories":["shoes"]}""", null))
        // The same value that was empty before the config arrived now gives the category from the
        // JSON.
        assertEquals(listOf("shoes"), DetectorConfigs.filterCategories.value)
    }

    /** The phone's gallery: its pictures, each a file, newest last; a photo saved into it joins them. */
    class Gallery : ContentProvider() {
        /**
         * The list starts with the dress picture at index 0, which the rows report as id 1.
         */
        private val pictures = mutableListOf(File("src/test/resources/goods/linen-dress.png").absoluteFile)
        override fun onCreate() = true
        /**
         * Every query returns all pictures, whatever its selection or sort. Row i gets id and date
         * added i + 1, so the last file in the list has the highest date.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE))
                .apply { pictures.forEachIndexed { i, file -> addRow(arrayOf<Any>(i + 1L, file.path, i + 1L, "image/png")) } }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            pictures.add(File.createTempFile("photo", ".jpg").apply { deleteOnExit() })
            // The new id is the list's size after the add, which is the new file's index plus one,
            // so openFile finds it again.
            return ContentUris.withAppendedId(uri, pictures.size.toLong())
        }
        /**
         * Ids map back to list indexes by subtracting one, so id 1 opens the dress file, and an id
         * of 0 or past the end throws.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(pictures[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
