/*
 * Describes the latest app release: its version, build, release notes and download URL.
 */
package tech.solviria.clock.android.module.api.model

data class GetLatestVersionResponse(
    val version: String,
    val build: String,
    val releaseNotes: String,
    val downloadUrl: String,
)
