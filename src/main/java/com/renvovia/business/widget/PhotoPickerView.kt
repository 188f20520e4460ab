package com.renvovia.business.widget

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.network.ImageLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.databinding.BusinessPhotoPickerLayoutBinding
import com.renvovia.business.util.CommonUtils
import com.renvovia.business.util.MediaItem
import com.renvovia.business.widget.adapter.MediaPickerAdapter
import imagesearch.AlbumPickHandler

/**
 * The local media picker: a grid of the chosen album's pictures (and, for customer service, videos)
 * that can switch to the list of albums. Image search opens a tapped picture; customer service
 * selects media and sends them back to the calling screen.
 */
class PhotoPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class FromSource { IMAGE_SEARCH, CUSTOMER_SERVICE }

    enum class PermissionState { GRANTED_ALL, GRANTED_PARTIAL, DENIED }

    val binding: BusinessPhotoPickerLayoutBinding

    var fromSource = FromSource.IMAGE_SEARCH

    /** Columns of the album list. */
    val spacing = 1

    var permissionState = PermissionState.DENIED

    var expanded = false

    var isAlbumSortExpanded = false

    var isAlbumListShowing = false

    var albumName = ALL_PICTURES

    var currentAlbum = ALL_PICTURES

    var mediaList: List<MediaItem> = emptyList()

    val adapterByAlbum = HashMap<String, RecyclerView.Adapter<*>>()

    private var sizeLimitMb = 50

    private var pager: Pager? = null

    /** True while the sheet is open, so the fold button closes it. */
    val isVariableMap: Boolean
        get() = expanded

    val behavior: BottomSheetBehavior<*>?
        get() = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>

    init {
        orientation = VERTICAL
        binding = BusinessPhotoPickerLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.albumSortTv.text = albumName
        binding.foldStateLayout.setOnClickListener(PhotoPickerClickListener(this, 0))
        binding.allowAlbumTv.setOnClickListener(PhotoPickerClickListener(this, 1))
        binding.closeIv.setOnClickListener(PhotoPickerClickListener(this, 2))
        binding.sendMediaLayout.setOnClickListener(PhotoPickerClickListener(this, 3))
        binding.albumSortLayout.setOnClickListener(PhotoPickerClickListener(this, 4))
    }

    /** Picks media for the customer service chat of the given page. */
    fun attach(pager: Pager) {
        this.pager = pager
        fromSource = FromSource.CUSTOMER_SERVICE
        binding.closeIv.visibility = View.VISIBLE
        binding.sendMediaLayout.visibility = View.VISIBLE
        onSelectedCountChanged(0)
    }

    fun setSizeLimit(sizeLimitMb: Int) {
        this.sizeLimitMb = sizeLimitMb
    }

    fun refresh() {
        refreshPermissionState()
        if (permissionState != PermissionState.DENIED) {
            reloadMedia()
        }
    }

    fun refreshPermissionState() {
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        permissionState = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && granted(Manifest.permission.READ_MEDIA_IMAGES) -> PermissionState.GRANTED_ALL
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && granted(Manifest.permission.READ_EXTERNAL_STORAGE) -> PermissionState.GRANTED_ALL
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> PermissionState.GRANTED_PARTIAL
            else -> PermissionState.DENIED
        }
        val denied = permissionState == PermissionState.DENIED
        binding.albumAccessContentLayout.visibility =
            if (permissionState == PermissionState.GRANTED_ALL) View.GONE else View.VISIBLE
        binding.allowAlbumTv.visibility = if (permissionState == PermissionState.GRANTED_ALL) View.GONE else View.VISIBLE
        binding.pictureListRv.visibility = if (denied) View.GONE else View.VISIBLE
        binding.albumSortLayout.isEnabled = !denied
    }

    fun reloadMedia() {
        mediaList = CommonUtils.queryAlbumMedia(context, albumName, fromSource == FromSource.CUSTOMER_SERVICE)
        refreshPictureList()
    }

    /** Shows the current album's media in the grid, in place of the album list. */
    fun refreshPictureList() {
        isAlbumListShowing = false
        updateAlbumSwitchState()
        val adapter = MediaPickerAdapter(
            context,
            mediaList,
            if (fromSource == FromSource.IMAGE_SEARCH) AlbumPickHandler(context) else null,
            ImageLoadCallback(this, 29),
            false,
            fromSource,
            sizeLimitMb
        )
        currentAlbum = albumName
        adapterByAlbum[albumName] = adapter
        binding.pictureListRv.layoutManager = GridLayoutManager(context, 4)
        binding.pictureListRv.adapter = adapter
        binding.pictureListRv.alpha = 1f
        onSelectedCountChanged(0)
    }

    /** Leaves the album list for the grid of the album that was open. */
    fun hideAlbumList() {
        binding.pictureListRv.animate().alpha(0f).withEndAction {
            val adapter = adapterByAlbum[currentAlbum]
            if (adapter == null) {
                refreshPictureList()
            } else {
                isAlbumListShowing = false
                updateAlbumSwitchState()
                binding.pictureListRv.layoutManager = GridLayoutManager(context, 4)
                binding.pictureListRv.adapter = adapter
                binding.pictureListRv.animate().alpha(1f).setDuration(100L)
            }
        }.setDuration(100L)
    }

    fun updateAlbumSwitchState() {
        binding.albumSortArrowIv.rotation = if (isAlbumListShowing) 180f else 0f
    }

    fun updateAlbumSortView() {
        binding.albumSortTv.text = albumName
        binding.albumSortArrowIv.rotation = if (isAlbumSortExpanded || isAlbumListShowing) 180f else 0f
    }

    fun updateFoldStateView() {
        binding.foldStateArrowIv.rotation = if (expanded) 180f else 0f
    }

    fun onSelectedCountChanged(count: Int) {
        binding.mediaCountTv.text = count.toString()
        binding.sendMediaLayout.isEnabled = count > 0
        binding.sendMediaLayout.alpha = if (count > 0) 1f else 0.5f
    }

    companion object {
        const val INIT_FLAG = 0

        private const val ALL_PICTURES = "All Pictures"
    }
}
