/*
 * Marks pro status through proStatusDao.set() without writing any membership row.
 */
package tech.solviria.clock.android.module.database

internal suspend fun ProStatusModel.runEnableProTemporary() {
    proStatusDao.set()
}
