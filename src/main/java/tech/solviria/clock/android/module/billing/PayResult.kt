package tech.solviria.clock.android.module.billing

object PayResult {
    enum class Status { SUCCESS, FAILED }
}
