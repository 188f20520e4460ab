package com.renvovia.android.domain.home.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The home page's local database; it records how often each home material has been shown.
 */
abstract class HomeDataBase : RoomDatabase() {
    abstract fun getHomeMaterialExposeDao(): HomeMaterialExposeDao

    companion object {
        @Volatile
        private var instance: HomeDataBase? = null

        @JvmStatic
        fun getInstance(context: Context): HomeDataBase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    HomeDataBase::class.java,
                    "home_database"
                ).build().also { instance = it }
            }
    }
}
