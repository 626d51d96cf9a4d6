/*
 * Describes one entry of the nested grid; installed defaults to false, and toString prints every
 * field under a label that differs from the class name.
 */
package app.settings.recycler

data class RecommendMeta(
    val packageName: String,
    val appName: String,
    val analyticsName: String,
    val description: String,
    val backgroundResId: Int,
    val iconResId: Int,
    val installed: Boolean = false,
) {
    override fun toString(): String =
        "SolviriaRcmdMeta(pkg=$packageName, name=$appName, analyticsName=$analyticsName, installed=$installed, " +
            "desc=$description, backgroundResId=$backgroundResId, iconResId=$iconResId)"
}
