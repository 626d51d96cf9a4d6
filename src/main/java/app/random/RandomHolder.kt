/*
 * Exposes Kotlin's shared default random generator under one name.
 */
package app.random

import kotlin.random.Random

object RandomHolder {
    val Default: Random = Random.Default
}
