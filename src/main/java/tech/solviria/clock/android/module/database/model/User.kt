/*
 * Pairs a user's phone number with a token string for that user.
 */
package tech.solviria.clock.android.module.database.model

data class User(
    val phone: String,
    val token: String
)
