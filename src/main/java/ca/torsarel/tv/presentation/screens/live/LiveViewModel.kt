/*
 * Holds the live-TV screen's state as read-only StateFlows, each backed by a private mutable flow
 * and filled by coroutines in viewModelScope that call the repositories. Construction starts three
 * loads at once: every category with its channels, the country list, and a watch on session
 * settings for the latest version code. The category and country filters share one paged list and
 * one page counter, so clearFilteredChannels must run before switching filters. isLoading is
 * shared by the first load and by paging, so no page is fetched while either is running.
 */
package ca.torsarel.tv.presentation.screens.live

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ca.torsarel.tv.BuildConfig
import ca.torsarel.tv.core.utils.Constants
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.data.model.CategorizedChannels
import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.data.model.Country
import ca.torsarel.tv.data.repository.ConfigRepository
import ca.torsarel.tv.data.repository.DeviceRepository
import ca.torsarel.tv.data.repository.LiveRepository
import ca.torsarel.tv.domain.repository.PrefsRepository
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@HiltViewModel
open class LiveViewModel @Inject constructor(
    private val repository: LiveRepository,
    private val configRepository: ConfigRepository,
    private val deviceRepository: DeviceRepository,
    private val prefRepository: PrefsRepository,
    private val session: SessionManager,
) : ViewModel() {
    /**
     * Grows by one entry as each category loads, so rows can appear before the loop ends; entries
     * keep the order that getCategories returned.
     */
    private val _categorizedChannels = MutableStateFlow(listOf<CategorizedChannels>())
    open val categorizedChannels: StateFlow<List<CategorizedChannels>> = _categorizedChannels

    private val _countries = MutableStateFlow(listOf<Country>())
    open val countries: StateFlow<List<Country>> = _countries

    private val _filteredChannels = MutableStateFlow(listOf<Channel>())
    val filteredChannels: StateFlow<List<Channel>> = _filteredChannels

    private val _isLoading = MutableStateFlow(false)
    open val isLoading: StateFlow<Boolean> = _isLoading

    private val _searchResult = MutableStateFlow(listOf<Channel>())
    open val searchResult: StateFlow<List<Channel>> = _searchResult

    private val _isSearching = MutableStateFlow(false)
    open val isSearching: StateFlow<Boolean> = _isSearching

    private val _noResults = MutableStateFlow(false)
    open val noResults: StateFlow<Boolean> = _noResults

    /**
     * Null until settings emit a value with general.latestVersionCode, and null again whenever an
     * emitted value lacks it.
     */
    private val _latestVersionCode = MutableStateFlow<Int?>(null)
    val latestVersionCode: StateFlow<Int?> = _latestVersionCode

    /**
     * The next page to request for the current filter. It starts at 1 and advances only after a
     * page succeeds, so a failed page is requested again on the next call.
     */
    private var page = 1
    /**
     * The last paging job, kept so clearFilteredChannels can cancel it.
     */
    private var pageJob: Job? = null

    init {
        fetchData()
        initSettings()
        fetchCountries()
    }

    private fun fetchData() {
        viewModelScope.launch {
            try{
                _isLoading.value = true
                val categories = repository.getCategories()

                _categorizedChannels.value = emptyList()

                // A failing category is skipped; the remaining ones still load
                for (category in categories) {
                    try {
                        val channels = repository.getChannels(category.id)
                        // `+=` builds a new list and assigns it, so collectors get one emission
                        // per category.
                        _categorizedChannels.value += CategorizedChannels(
                            category,
                            channels
                        )
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                // isLoading stays true for the whole loop, so both fetchChannelsBy methods return
                // early until every category has been tried.
                _isLoading.value = false
            }catch (e:Exception){
                e.printStackTrace()
                _isLoading.value = false
            }
        }
    }

    fun sendPushToken() {
        viewModelScope.launch {
            try {
                // await suspends until the token task completes; a failed task throws and lands in
                // the catch below.
                val token = FirebaseMessaging.getInstance().token.await()
                val tag = "LiveViewModel"
                Log.d(tag, "FCM Token: $token")

                val response = deviceRepository.sendPushToken(token, "fcm", "android", BuildConfig.VERSION_NAME)

                // An unsuccessful HTTP status does not throw; it is only logged with its code and
                // never retried.
                if (response.isSuccessful) {
                    Log.i(tag, "Push token sent successfully")
                } else {
                    Log.e(tag, "Failed to send push token: ${response.code()}")
                }
            } catch (e: Exception) {
                Log.e("LiveViewModel", "Failed to get or send push token", e)
            }
        }
    }

    fun fetchChannelsByCategory(categoryId: Int) {
        // Drops the call while any load runs, including the first category load, so two quick
        // triggers fetch page 2 only once.
        if (isLoading.value) return
        pageJob = viewModelScope.launch {
            try {
                _isLoading.value = true
                val channels = repository.getChannels(categoryId=categoryId, page = page)
                // Pages are appended, e.g. two pages of 20 channels leave 40 in the list.
                _filteredChannels.value += channels
                page += 1
                _isLoading.value = false
            }catch (e:Exception){
                e.printStackTrace()
                // A page cancelled by clearFilteredChannels leaves the flag to the next filter.
                if (e !is CancellationException) _isLoading.value = false
            }
        }
    }

    /**
     * Pages like fetchChannelsByCategory but by country code. Because both share page and the
     * list, calling one after the other without a clear would ask for page N of the new filter.
     */
    fun fetchChannelsByCountry(countryCode:String) {
        if (isLoading.value) return
        pageJob = viewModelScope.launch {
            try{
                _isLoading.value = true
                val channels = repository.getChannels(countryCode=countryCode, page = page)
                _filteredChannels.value += channels
                page += 1
                _isLoading.value = false
            }catch (e:Exception){
                e.printStackTrace()
                // A page cancelled by clearFilteredChannels leaves the flag to the next filter.
                if (e !is CancellationException) _isLoading.value = false
            }
        }
    }

    fun clearFilteredChannels(){
        // Resetting the page and the list together makes the next fetch start at page 1 with
        // nothing left over. A page of the previous filter that is still loading is dropped.
        pageJob?.takeIf { it.isActive }?.let { it.cancel(); _isLoading.value = false }
        page = 1
        _filteredChannels.value = emptyList()
    }

    private fun fetchCountries() {
        viewModelScope.launch {
            try{
                val allCountries = repository.getCountries().toMutableList()
                // Constants.allCountry goes at index 0 so it comes first; if the request fails,
                // countries stays empty and lacks it too.
                allCountries.add(0, Constants.allCountry)
                _countries.value = allCountries
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }



    /**
     * Each call launches a new coroutine without cancelling an earlier one, so whichever search
     * finishes last sets the result.
     */
    fun onSearch(query: String){
        viewModelScope.launch {
            try{
                _isSearching.value = true
                _searchResult.value = repository.searchChannels(query)
                _isSearching.value = false
                // Set only after a success; on failure noResults keeps its previous value.
                _noResults.value = _searchResult.value.isEmpty()
            }catch (e: Exception){
                e.printStackTrace()
                _isSearching.value = false
            }
        }
    }

    /**
     * Resets the results and the empty flag only; isSearching is left to any search still running.
     */
    fun clearSearchResult(){
        _searchResult.value = emptyList()
        _noResults.value = false
    }

    fun logout(){
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
            // finishes.
            session.logout()
        }
    }

    private fun initSettings(){
        viewModelScope.launch {
            // collect does not return while the scope lives, so this coroutine follows settings
            // until the ViewModel is cleared; a null value yields a null code.
            session.settings.collect {
                _latestVersionCode.value = it?.general?.latestVersionCode
            }
        }
    }
}
