package com.renvovia.dynamic.image.search.activity

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.camera2.internal.compat.f_2
import androidx.camera.camera2.internal.t1_2
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.dynamic.image.search.databinding.ActivityImageCaptureBinding
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import viewmodel.CategoryListViewModel
import kotlin.reflect.KProperty

/**
 * Image search camera: a CameraX preview with flash, lens switch and shutter, and the album picker
 * in a bottom sheet. A taken photo or a picked picture opens the image search result list.
 */
@RouterAnno(host = "imageSearch", path = "search_image_capture")
class ImageCaptureActivity :
    RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, ActivityImageCaptureBinding>() {

    /** The selected lens; the switch button toggles it between back and front. */
    var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    val cameraSelector: CameraSelector
        get() = lensFacing

    /** 1 is on, 2 is off; each change updates the flash button's icon. */
    var flashMode: Int by FlashModeObserver(this)

    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var imageAnalysis: ImageAnalysis? = null
    var camera: Camera? = null

    /** The use case that the current shutter press takes the picture with. */
    var imageCaptureController: ImageCapture? = null

    /** The capture use case bound last, null until the camera is bound. */
    val pendingController: ImageCapture?
        get() = imageCapture

    val lifecycleCamera: LifecycleCamera?
        get() = camera as? LifecycleCamera

    /** True from a shutter press until the photo is saved or the capture fails. */
    var isCapturing = false

    var isTakingPicture: Boolean
        get() = isCapturing
        set(value) {
            isCapturing = value
        }

    var savedPhotoUri: Uri? = null

    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private var flashView: ImageView? = null

    fun flashButton(): ImageView {
        return flashView ?: ImageView(this).also { flashView = it }
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(binding.statusBar)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.toolBar.showRightIcon()
        val flash = flashButton()
        binding.toolBar.addContentView(flash, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        flashMode = 2

        bottomSheetBehavior = BottomSheetBehavior.from(binding.picturePickerView)
        bottomSheetBehavior.addBottomSheetCallback(ImageCaptureBottomSheetCallback(this))
        // The album sheet shows the pictures that may be read, as the media fetcher's picker does.
        binding.picturePickerView.refresh()

        val granted = hasCameraPermission()
        updateCameraState(granted)
        if (granted) {
            // The preview has no display until it is attached; the camera is bound after that.
            binding.viewPreview.post(ImageActivityTask(this, 3))
        } else {
            t1_2(this).z(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                .B(ImageCapturePermissionCallback(this))
        }
    }

    override fun initListener() {
        val binding = binding ?: return
        binding.toolBar.setLeftClickListener(ImageCaptureClickListener(this, 1))
        binding.toolBar.setRightListener(ImageCaptureClickListener(this, 2))
        flashButton().setOnClickListener(ImageCaptureClickListener(this, 3))
        binding.btnTakePicture.setOnClickListener(ImageCaptureClickListener(this, 4))
        binding.noPermissionPlayBtn.setOnClickListener(ImageCaptureClickListener(this, 0))
        binding.searchSetUpBtn.setOnClickListener(ImageCaptureClickListener(this, 5))
        binding.setupTv.setOnClickListener(ImageCaptureClickListener(this, 5))
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Shows the camera controls when [granted], else the layout asking for camera access. */
    fun updateCameraState(granted: Boolean) {
        val binding = binding ?: return
        binding.permissionLayout.visibility = if (granted) View.VISIBLE else View.GONE
        binding.noPermissionLayout.visibility = if (granted) View.GONE else View.VISIBLE
        binding.btnTakePicture.isEnabled = granted
        flashButton().visibility = if (granted) View.VISIBLE else View.GONE
    }

    fun runDeferredAction() {
        if (!isFinishing && !isDestroyed && hasCameraPermission()) {
            bindCameraUseCases()
        }
    }

    /** Binds preview, capture and analysis for [cameraSelector] once the camera provider is ready. */
    fun bindCameraUseCases() {
        val binding = binding ?: return
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener(f_2(future, 11, this, binding.viewPreview), ContextCompat.getMainExecutor(this))
    }

    override fun onDestroy() {
        imageAnalysis?.clearAnalyzer()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(ImageCaptureActivity::flashMode)

        const val SOURCE_CAMERA = 1
        const val SOURCE_ALBUM = 2

        /** A photo was saved at [uri]: search with it. */
        @JvmStatic
        fun onPhotoSaved(activity: ImageCaptureActivity, uri: String) {
            openSearchList(activity, uri, SOURCE_CAMERA)
        }

        /** A picture was picked from the album: search with it. */
        @JvmStatic
        fun onAlbumImageSelected(activity: ImageCaptureActivity, uri: String) {
            openSearchList(activity, uri, SOURCE_ALBUM)
        }

        /** The result list reports back which mode it closed in, which sets the album sheet. */
        @Suppress("UNCHECKED_CAST")
        private fun openSearchList(activity: ImageCaptureActivity, path: String, source: Int) {
            Router.with(activity).host("imageSearch").path("search_image_list")
                .putString("search_image_path", path)
                .putInt("search_image_source", source)
                .forwardForResult(TaggedDelegate(activity, 0) as BiCallback<ActivityResult>)
        }
    }
}

/** The camera-access dialog's confirm button: asks for the camera again. */
internal fun cameraAllowAction(activity: ImageCaptureActivity): () -> Unit = {
    t1_2(activity).z(Manifest.permission.CAMERA).B(ImageCapturePermissionCallback(activity))
}

/** The camera-access dialog's cancel button leaves things as they are. */
internal val cameraCancelAction: () -> Unit = {}
