/*
 * Declares an empty class whose only constructor takes a nullable Kotlin DefaultConstructorMarker
 * and does not store it.
 */
package app.defaults

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorDefaults(marker: DefaultConstructorMarker?)
