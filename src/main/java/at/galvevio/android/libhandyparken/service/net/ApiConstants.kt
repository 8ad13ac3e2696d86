/*
 * Holds relative endpoint paths for the backend API, grouped by access level: auth, private,
 * protected and public. The paths are plain strings with no host part. Some contain %d format
 * placeholders that must be filled in before the path is used.
 */
package at.galvevio.android.libhandyparken.service.net

object ApiConstants {
    // PUBLIC API

    val LoginApi = "/auth/v1/account/login"
    val AccessTokenApi = "/auth/v1/account/token"
    val ChangePasswordApi = "/auth/v1/password/change"
    val RequestOtpApiPath = "/auth/v3/msisdn/login"
    val RequestOtpForMobilePaymentApiPath = "/auth/v3/msisdn/otp"
    val LoginWithMsisdnApiPath = "/auth/v3/otp"

    // PRIVATE API

    val UserInfoApi = "/private/account/v6"
    val VerificiationEmailApi = "/auth/v1/email/request"
    val DCBOptinApi = "/private/account/v4/dcbOptin"
    val PaymentPrefs = "/private/account/v4/paymentPrefs"
    val PurchaseInfoApi = "/private/purchase/v1"
    val SelfCareApi = "/private/account/v4/selfCare"
    val TransactionsApi = "/private/account/v4/transactions"
    /**
     * Same path as TransactionsApi, with a fixed timespan=30 query parameter added.
     */
    val TransactionsLast30Api = "/private/account/v4/transactions?timespan=30"
    val TopUpApi = "/private/topup/v1/pb"
    /**
     * Two %d slots, city id then minutes; for example, city 5 and 60 minutes give
     * /private/topup/v4/getAmount/city/5/minutes/60.
     */
    val TopUpAmountApi = "/private/topup/v4/getAmount/city/%d/minutes/%d"
    val TopUpCCInitApi = "/private/topup/v4/init/city/%d/minutes/%d"
    val TicketOrderApi = "/private/booking/v2/book"
    val ConfirmTicketOrderApi = "/private/booking/v2/confirm"
    val StopStartStopTicketApi = "/private/booking/v2/stop"
    val MansRegisterApi = "/private/mans/v1/register"
    /**
     * Year then month fill the slots, while span stays fixed at 100 in the query.
     */
    val TransactionListByDateApi = "/private/account/v4/transactions?span=100&year=%d&month=%d"

    // PROTECTED

    val AutoLocationApi = "/protected/location/v1/get"

    // PUBLIC
    val CityConfigApi = "/public/city/v7"
    val PaymentMethodsApi = "/public/topup/v2/getPaymentMethods"
    val FAQ_URL = "/public/service/static/faq"

    // EasyParkMigration

    val EpMigrationApi = "/private/easypark/v1/migrate"
}
