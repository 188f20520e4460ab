package com.renvovia.business.util

import java.io.File

/**
 * One crash folder's files; the files of a retained folder stay on disk after they are uploaded.
 */
class CrashBeanKt(val files: List<File>, val retain: Boolean)
