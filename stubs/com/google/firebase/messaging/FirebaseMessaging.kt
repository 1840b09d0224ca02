// Stand-in for Firebase Cloud Messaging (push service, not served by any registry): hands out a locally made token.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    // Made once per process, as a registration token stays the same between calls
    private val localToken = UUID.randomUUID().toString().replace("-", "")

    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
