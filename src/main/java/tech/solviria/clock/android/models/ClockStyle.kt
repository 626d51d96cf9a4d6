/*
 * Lists the two clock styles, FLAT and PHYSICAL.
 */
package tech.solviria.clock.android.models

enum class ClockStyle {
    FLAT,
    PHYSICAL,
}
