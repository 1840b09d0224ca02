/*
 * Returns a persisted random UUID as the device ID, creating and saving one on first use, and
 * builds a device name from manufacturer and model.
 */
package ca.torsarel.tv.data.manager

import ca.torsarel.tv.domain.repository.PrefsRepository
import java.util.UUID
import javax.inject.Inject

class DeviceManager @Inject constructor(
    private val prefRepository: PrefsRepository
) {

    suspend fun getDeviceId(): String {

        val storedId = prefRepository.getDeviceId()

        // Null and empty stored IDs both count as absent, so a new one is generated.
        if (!storedId.isNullOrEmpty()) {
            return storedId
        }

        // Generate new device ID
        val newId = UUID.randomUUID().toString()

        prefRepository.saveDeviceId(newId)

        return newId
    }

    fun getDeviceName(): String {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
    }
}
