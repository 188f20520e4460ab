/*
 * A predicate that is true when the launcher's downloader has a cached file for the resource's
 * url. The url must be non-null, or the !! throws.
 */
package com.renvovia.android.infrastructure.component.biz.launcher

import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource

internal class LauncherCenterGetAvailableLauncherResult3(
    private val launcherCenter: LauncherCenter
) : (LauncherResource) -> Boolean {
	override fun invoke(it: LauncherResource): Boolean {
		return launcherCenter.downloader.getCacheFile(it.url!!) != null
	}
}
