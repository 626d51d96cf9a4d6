/*
 * Wraps an XmlPullParser for vector parsing and reads float attributes from a TypedArray with a
 * fallback. getFloatAttribute returns defaultValue when xmlParser.hasAttribute(name) is false. In
 * every case it ORs the array's changing-configuration bits into config. pathBuffer starts with a
 * 64-float array.
 */
package vector.parser

import android.content.res.TypedArray

import graphics.PathBuffer

import org.xmlpull.v1.XmlPullParser

import xml.hasAttribute

internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {

    val pathBuffer: PathBuffer =
        PathBuffer().apply {
            floats = FloatArray(64)
        }

    fun getFloatAttribute(
        array: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Float,
    ): Float {
        val value =
            if (xmlParser.hasAttribute(name)) {
                array.getFloat(resourceId, defaultValue)
            } else {
                defaultValue
            }

        // Runs whether or not the attribute exists, so config accumulates across every call.
        addConfig(array.changingConfigurations)
        return value
    }

    fun addConfig(config: Int) {
        this.config = this.config or config
    }
}
