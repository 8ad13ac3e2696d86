/*
 * Holds the UI state of a multi-step migration flow as LiveData, so it outlives configuration
 * changes. That state covers button enablement, texts and visibility, the list of step fragments,
 * an OTP with its error text and visibility, and a SelfCareResponse passed between steps. Each
 * value pairs a private MutableLiveData with a read-only LiveData getter and a setter that assigns
 * value, so setters must run on the main thread. No value has a default, so observers receive
 * nothing until the matching setter has run.
 */
package at.galvevio.android.libhandyparken.viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import at.galvevio.android.libhandyparken.service.net.response.SelfCareResponse

class EpMigrationViewModel : ViewModel() {

    /**
     * Stores the enabled state, not the disabled one: setSubmitEnabled(true) puts true here and
     * nextButtonEnabled reports true.
     */
    private val mutableNextButtonDisabled = MutableLiveData<Boolean>()
    private val mutableNextButtonText = MutableLiveData<String>()
    private val mutableCancelButtonText = MutableLiveData<String>()
    private val mutableCancelButtonGone = MutableLiveData<Boolean>()
    private val mutableEpMigrationFragmentList = MutableLiveData<List<Fragment>>()
    private val mutableOtp = MutableLiveData<String>()
    private val mutableOtpErrorText = MutableLiveData<String>()
    private val mutableOtpErrorVisible = MutableLiveData<Boolean>()

    val nextButtonEnabled: LiveData<Boolean>
        get() = mutableNextButtonDisabled

    fun setSubmitEnabled(enableButton: Boolean) {
        mutableNextButtonDisabled.value = enableButton
    }

    val nextButtonText: LiveData<String>
        get() = mutableNextButtonText

    fun setPrimaryButtonText(nextButtonText: String) {
        mutableNextButtonText.value = nextButtonText
    }

    val cancelButtonText: LiveData<String>
        get() = mutableCancelButtonText

    fun setCancelButtonText(cancelButtonText: String) {
        mutableCancelButtonText.value = cancelButtonText
    }

    val cancelButtonGone: LiveData<Boolean>
        get() = mutableCancelButtonGone

    fun setCancelButtonGone(disableButton: Boolean) {
        mutableCancelButtonGone.value = disableButton
    }

    val epMigrationFragmentList: LiveData<List<Fragment>>
        get() = mutableEpMigrationFragmentList

    /**
     * Replaces the whole list at once; observers receive the new list with nothing merged from
     * earlier calls.
     */
    fun setEpMigrationFragmentList(fragmentList: List<Fragment>) {
        mutableEpMigrationFragmentList.value = fragmentList
    }

    val otp: LiveData<String>
        get() = mutableOtp

    fun setOtp(otp: String) {
        mutableOtp.value = otp
    }

    val otpErrorText: LiveData<String>
        get() = mutableOtpErrorText

    fun setOtpErrorText(otpErrorText: String) {
        mutableOtpErrorText.value = otpErrorText
    }

    val otpErrorVisible: LiveData<Boolean>
        get() = mutableOtpErrorVisible

    fun setOtpErrorVisible(otpVisible: Boolean) {
        mutableOtpErrorVisible.value = otpVisible
    }

    //region selfcareresponse pass on
    private val mutableLiveDataSelfCareResponse = MutableLiveData<SelfCareResponse>()

    /**
     * Returns the mutable holder itself, so any caller can also set or post a response, unlike the
     * read-only getters above.
     */
    fun getSelfCareResponse(): MutableLiveData<SelfCareResponse> = mutableLiveDataSelfCareResponse

    fun setSelfCareResponse(scr: SelfCareResponse) {
        mutableLiveDataSelfCareResponse.value = scr
    }
    //endregion
}
