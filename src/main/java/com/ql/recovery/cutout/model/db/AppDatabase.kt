/*
 * Provides one process-wide Room database with the File entity and its PicDao. It is built on the
 * first request and reused afterwards.
 */
package com.ql.recovery.cutout.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.model.dao.PicDao

@Database(entities = [File::class],version = Config.ROOM_DB_VERSION,exportSchema = true)
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileDao():PicDao

    companion object {

        /**
         * This empty migration lets a version 2 database move to version 3 and keep its data. Any
         * other missing upgrade path wipes and recreates the tables.
         */
        var migration: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes between versions 2 and 3
            }
        }

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // A second check inside the lock stops two racing threads from each building a
                // database. The return exits getDatabase with the existing instance.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    Config.ROOM_DB_NAME
                )
                    .addMigrations(migration)
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
