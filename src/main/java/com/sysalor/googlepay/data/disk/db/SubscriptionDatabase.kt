/*
 * Declares the Room database that holds SubscriptionStatus rows and hands out one shared instance,
 * built on the first request and reused afterwards; Room generates the DAO getter.
 */
package com.sysalor.googlepay.data.disk.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sysalor.googlepay.data.SubscriptionStatus
import dao.SubscriptionDao

@Database(entities = arrayOf(SubscriptionStatus::class), version = 1)
abstract class SubscriptionDatabase : RoomDatabase() {

    abstract fun getSubscriptionStatusDao(): SubscriptionDao

    companion object {
        @Volatile
        private var INSTANCE: SubscriptionDatabase? = null
        /**
         * INSTANCE is checked both before and inside the lock, so concurrent first callers build
         * only one database; the application context is used so no shorter-lived context is
         * retained.
         */
        fun getInstance(context: Context): SubscriptionDatabase {
            if (null == INSTANCE) {
                synchronized(this) {
                    if (null == INSTANCE) {
                        // On a schema version change with no migration, tables are dropped and
                        // recreated, losing stored subscriptions.
                        INSTANCE = Room.databaseBuilder(context.applicationContext
                                , SubscriptionDatabase::class.java, "subscriptions-db")
                                .fallbackToDestructiveMigration().build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
