/*
 * Lists album names in a RecyclerView, and each row shows the album's newest image as cover, its
 * name and its media count. The cover path comes from a MediaStore query run during binding. The
 * count loads on an IO coroutine and is written back on the main thread. countJobs ties each
 * holder to its running count job, so a rebound holder drops the older one. Row clicks go to a
 * ClickHandler built with the position, 1 and this adapter.
 */
package com.renvovia.business.widget.adapter

import android.content.Context
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.R
import com.renvovia.business.location.ClickHandler
import com.renvovia.business.util.CommonUtils
import com.renvovia.business.widget.PhotoPickerView
import app.image2.MultiDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumAdapter(
    private val context: Context,
    val albumNames: ArrayList<String>,
    private val fromSource: PhotoPickerView.FromSource
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnAlbumChangeListener? = null
    private val countJobs = HashMap<RecyclerView.ViewHolder, Job>()


    override fun getItemCount() = albumNames.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = AlbumViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.business_album_item_layout, parent, false) as LinearLayout
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlbumViewHolder).apply {
            MultiDelegate.getInstance().loadImageWithPlaceholder(
                cover,
                queryImageCover(
                    context = context,
                    albumName = albumNames[position]
                ), 4
            )
            name.text = albumNames[position]
            val albumName = albumNames[position]
            // Cancelling a recycled holder's previous job stops an older album's count from
            // overwriting this one, because the switch to the main dispatcher checks for
            // cancellation. albumName is captured before launch, so the job uses this bind's name.
            countJobs[holder]?.cancel()
            countJobs[holder] = CoroutineScope(Dispatchers.IO).launch {
                val size = CommonUtils.queryAlbumMedia(
                    context,
                    albumName,
                    fromSource == PhotoPickerView.FromSource.CUSTOMER_SERVICE
                ).size
                withContext(Dispatchers.Main) {
                    count.text = size.toString()
                }
            }
            itemView.setOnClickListener(
                ClickHandler(
                    position,
                    1,
                    this@AlbumAdapter
                )
            )
        }
    }

    /** Returns the path of the newest image in the album, or null if there is none or the query fails. */
    private fun queryImageCover(context: Context, albumName: String): String? {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf("_data", "date_added")
        val selection: String?
        val selectionArgs: Array<String>?
        if (albumName.isEmpty() || "All Pictures" == albumName) {
            selection = null
            selectionArgs = null
        } else {
            selectionArgs = arrayOf(albumName)
            selection = "bucket_display_name = ?"
        }
        try {
            // Rows come newest first by date_added, so only the first row is read, and use closes
            // the cursor even on the early return.
            context.contentResolver.query(uri, projection, selection, selectionArgs, "date_added DESC").use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    // The _data column index is cached once in CommonUtils and reused on later
                    // calls, and here _data is first in the projection.
                    if (CommonUtils.dataColumnIndex == null) {
                        CommonUtils.dataColumnIndex = cursor.getColumnIndex("_data")
                    }
                    return cursor.getString(CommonUtils.dataColumnIndex!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun setOnAlbumChangeListener(albumChangeListener: OnAlbumChangeListener) {
        listener = albumChangeListener
    }
}
