package tech.solviria.clock.android.module.lockscreen

import android.os.Build

/** Phone makers whose auto-start page ViewUtils.openAutoStartSettings knows. */
enum class RomBrand {
    HARMONY, MEIZU, OPPO, VIVO, SMARTISAN, SAMSUNG, XIAOMI, ONEPLUS, DEFAULT;

    companion object {
        val ONE_PLUS: RomBrand get() = ONEPLUS

        private val brands = listOf("meizu", "oppo", "vivo", "smartisan", "samsung", "xiaomi", "onePlus")

        /** Build.BRAND in the spelling the callers compare with, or as it is for other makers. */
        fun brand(): String = brands.firstOrNull { it.equals(Build.BRAND, ignoreCase = true) } ?: Build.BRAND

        /** True on HarmonyOS, which reports itself through Huawei's BuildEx. */
        fun isHarmonyOs(): Boolean = runCatching {
            Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null) == "harmony"
        }.getOrDefault(false)

        fun isHarmony(): Boolean = isHarmonyOs()
    }
}
