/*
 * Declares the app's Room database of four entity tables and hands out one shared instance through
 * a lazily built singleton. Callers reach the tables only through the abstract DAO getters, which
 * Room implements when the database is built. The companion object keeps the instance and the
 * schema migration from version 1 to 2.
 */
package com.sysalor.aichat.mvvm.model.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import dao.ExpertDao
import app.data.room.FreePlanDao
import app.data.room.MessageDao
import app.data.room.UsageRecordDao

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean

import com.sysalor.aichat.mvvm.model.db.entity.AppDataInfo

/**
 * Raising the version requires a Migration covering the step, or the destructive fallback below
 * wipes the stored data.
 */
@Database(
    entities = [
        AppDataInfo::class,
        LocalFreePlanInfo::class,
        MessageBean::class,
        UsageRecordBean::class
    ], version = 2,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getExpertDao(): ExpertDao
    abstract fun getLocalFreePlanDao(): FreePlanDao
    abstract fun getMessageDao(): MessageDao
    abstract fun getUsageRecordDao(): UsageRecordDao

    companion object {
        /**
         * Volatile makes an instance written under the lock visible to threads reading it on the
         * unlocked fast path.
         */
        @Volatile
        private var instance: AppDatabase? = null
        /**
         * Adds the two message columns that MessageBean maps to msg_file_path and msg_duration;
         * NOT NULL columns need the DEFAULT so that existing rows get a value.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) { //升级 1 -》 2
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("alter table message add msg_file_path TEXT NOT NULL DEFAULT '' ")
                db.execSQL("alter table message add msg_duration REAL NOT NULL DEFAULT 0 ")
            }
        }

        fun getInstance(context: Context): AppDatabase {
            // Reading the field once into a local gives a lock-free fast path after the first
            // build.
            val i = instance
            if (i != null) {
                return i
            }
            // Re-checking inside the lock means two threads racing on first use build only one
            // database.
            return synchronized(this) {
                // For any version change with no registered migration path,
                // fallbackToDestructiveMigration makes Room drop and recreate the tables, losing
                // all stored rows.
                instance ?: Room
                    .databaseBuilder(
                        context,
                        AppDatabase::class.java, "AIChat-app-db"
                    )
                    .addMigrations(MIGRATION_1_2)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also {
                        instance = it
                    }
            }
        }
    }
}
