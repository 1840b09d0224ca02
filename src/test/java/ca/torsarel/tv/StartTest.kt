package ca.torsarel.tv

import ca.torsarel.tv.data.manager.AuthStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun withoutTokenShowsLoginAndLoadsConfig() {
        waitForText("Login")
        rule.waitUntil(10_000) { rule.activity.sessionManager.settings.value != null }
        assertEquals(AuthStatus.Unauthenticated, rule.activity.sessionManager.status.value)
        assertEquals(102, rule.activity.sessionManager.settings.value?.general?.latestVersionCode)
    }
}
