/*
 * Holds one WorkManager logger tag, made by prefixing ConstraintTrkngWrkr.
 */
package app.work

import androidx.work.Logger

object WorkerTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
