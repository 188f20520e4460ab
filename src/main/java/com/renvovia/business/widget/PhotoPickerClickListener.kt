/*
 * Handles clicks for a PhotoPickerView, and the eventType fixed at construction picks the action:
 * toggling the bottom sheet, opening app settings, closing the screen, returning the selected
 * media, or switching the album list. Every branch reads and changes the picker view passed in,
 * not the clicked view. An eventType outside 0 to 3 falls into the album-list branch.
 */
package com.renvovia.business.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.business.widget.adapter.MediaPickerAdapter

class PhotoPickerClickListener(
    private val view: PhotoPickerView,
    private val eventType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentView = this.view

        when (eventType) {
            0 -> {
                // A variable map collapses the sheet and any other picker expands it. A null
                // behavior leaves the sheet unchanged.
                if (currentView.isVariableMap) {
                    val behavior = currentView.behavior
                    behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    val behavior = currentView.behavior
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            1 -> {
                // Opens the system details page for this app's own package through a
                // package-scheme URI.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", currentView.context.packageName, null)
                currentView.context.startActivity(intent)
            }

            2 -> {
                val activity = currentView.context as? Activity
                activity?.finish()
            }

            3 -> {
                val data = Intent()

                // Keeps the current album adapter's items whose id is selected, in imageUrls
                // order, so ids [1, 2, 3] with selection {3, 1} yield items 1 then 3. With no
                // adapter for the album the extra is null.
                val adapter = currentView.adapterByAlbum[currentView.currentAlbum] as MediaPickerAdapter?
                val infoList = if (adapter != null) {
                    val mediaList = adapter.imageUrls
                    val selectList = adapter.selectedIds
                    mediaList.filter { mediaInfo -> selectList.contains(mediaInfo.id) }.toCollection(ArrayList())
                } else {
                    null
                }
                data.putExtra("media_info", infoList)
                val activity1 = currentView.context as? Activity
                activity1?.setResult(Activity.RESULT_OK, data)
                val activity = currentView.context as? Activity
                activity?.finish()
            }

            else -> {
                // A denied permission makes the click do nothing, and otherwise the flag flips and
                // the switch refreshes before the list hides or shows.
                if (currentView.permissionState != PhotoPickerView.PermissionState.DENIED) {
                    if (currentView.isAlbumListShowing) {
                        currentView.isAlbumListShowing = false
                        currentView.updateAlbumSwitchState()
                        currentView.hideAlbumList()
                    } else {
                        currentView.isAlbumListShowing = true
                        currentView.updateAlbumSwitchState()
                        // If the host activity is finishing or destroyed, the method returns
                        // before the fade starts. Otherwise the picture list fades out over 100 ms
                        // and then runs DispatchRunnable(currentView, 5).
                        if (currentView.context is Activity) {
                            if ((currentView.context as Activity).isFinishing) {
                                return
                            }
                            if ((currentView.context as Activity).isDestroyed) {
                                return
                            }
                        }
                        // fade out the picture list before switching to the album list
                        currentView.binding.pictureListRv.animate().alpha(0f)
                            .withEndAction(DispatchRunnable(currentView, 5))
                            .setDuration(100L)
                    }
                }
            }
        }
    }
}
