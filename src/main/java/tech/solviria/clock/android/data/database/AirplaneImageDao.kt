package tech.solviria.clock.android.data.database

import androidx.room.RoomDatabase

/** Holds the database that the airplane_image queries and transactions run on. */
class AirplaneImageDao(@JvmField val db: RoomDatabase)
