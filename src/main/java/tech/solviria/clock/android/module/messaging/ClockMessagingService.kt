/*
 * Declares the app's Firebase Messaging service, adding no overrides.
 */
package tech.solviria.clock.android.module.messaging

import com.google.firebase.messaging.FirebaseMessagingService

class ClockMessagingService : FirebaseMessagingService()
