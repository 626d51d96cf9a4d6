package app.settings.recycler

data class RecommendMeta(
    val pkg: String,
    val name: String,
    val analyticsName: String,
    val desc: String,
    val backgroundResId: Int,
    val iconResId: Int,
    val installed: Boolean = false,
) {
    /**
     * The printed label differs from the class name, and installed is listed before desc, unlike
     * the constructor order.
     */
    override fun toString(): String =
        "SolviriaRcmdMeta(pkg=$pkg, name=$name, analyticsName=$analyticsName, installed=$installed, " +
            "desc=$desc, backgroundResId=$backgroundResId, iconResId=$iconResId)"
}
