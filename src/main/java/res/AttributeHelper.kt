package res

import android.content.res.TypedArray

object AttributeHelper {
    /** Throws when the attribute at [index] is not set. */
    @JvmStatic
    fun requireAttribute(typedArray: TypedArray, index: Int) {
        require(typedArray.hasValue(index)) { "Attribute not defined in set." }
    }
}
