// Stand-in for the Brarilor ad SDK's use cases (ad service, not in this vendored copy): no ad server, so every request fails.
package net.brarilor.android.usecase

import java.io.IOException
import net.brarilor.android.model.Banner
import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie
import net.brarilor.android.model.SmoothieItem

private val noAdServer = Resource.ErrorResource.NetworkError(IOException("No ad server available"))

class GetSmoothieUseCase {
    suspend operator fun invoke(zoneIds: List<String>, token: String): Resource<Smoothie> = noAdServer
}

class GetBannerUseCase {
    suspend operator fun invoke(zoneIds: List<String>, token: String): Resource<Banner> = noAdServer
}

class GetStickySmoothieUseCase {
    suspend operator fun invoke(zoneId: String, token: String): Resource<Smoothie> = noAdServer
}

class SendBannerEventUseCase {
    suspend operator fun invoke(item: Banner.Item) {}
}

class SendSmoothieEventUseCase {
    suspend operator fun invoke(item: SmoothieItem, progressInMillis: Int) {}
}
