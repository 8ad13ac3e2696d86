/*
 * Central table of the relative REST endpoint paths used by the network services, exposed through
 * one shared instance and plain getters. Callers such as TransactionService and UserInfoService
 * pass a getter's result to LibHandyParkenApp.buildApiUrl to form the request URL. Most paths are
 * fixed strings. A few are String.format templates with %d placeholders that the caller must fill
 * before building the URL, and one carries a fixed query string.
 */
package at.galvevio.android.libhandyparken.service.net;

public final class ApiPaths {
  /**
   * Shared instance. The private constructor below means no other instance is created from outside
   * the class, so callers reach the getters through INSTANCE.
   */
  public static final ApiPaths INSTANCE = new ApiPaths();
  private static final String loginPath = "/auth/v1/account/login";
  private static final String tokenPath = "/auth/v1/account/token";
  private static final String passwordChangePath = "/auth/v1/password/change";
  private static final String msisdnLoginPath = "/auth/v3/msisdn/login";
  private static final String msisdnOtpPath = "/auth/v3/msisdn/otp";
  private static final String otpPath = "/auth/v3/otp";
  private static final String privateAccountPath = "/private/account/v6";
  private static final String emailRequestPath = "/auth/v1/email/request";
  private static final String dcbOptinPath = "/private/account/v4/dcbOptin";
  private static final String paymentPrefsPath = "/private/account/v4/paymentPrefs";
  private static final String purchasePath = "/private/purchase/v1";
  private static final String selfCarePath = "/private/account/v4/selfCare";
  private static final String transactionsPath = "/private/account/v4/transactions";
  /**
   * timespan=30 is fixed inside the path, so callers cannot choose another span and must add
   * further parameters with '&', not '?'.
   */
  private static final String transactionsTimespanPath = "/private/account/v4/transactions?timespan=30";

  //TOPUP//
  private static final String topupPbPath = "/private/topup/v1/pb";
  /**
   * Template with two %d placeholders filled in order, city first and then minutes; e.g.
   * String.format(path, 5, 60) gives .../city/5/minutes/60.
   */
  private static final String topupAmountPath = "/private/topup/v4/getAmount/city/%d/minutes/%d";
  /**
   * Same city-then-minutes template shape as the amount path, under the init action.
   */
  private static final String topupInitPath = "/private/topup/v4/init/city/%d/minutes/%d";

  //BOOKING//
  private static final String bookingBookPath = "/private/booking/v2/book";
  private static final String bookingConfirmPath = "/private/booking/v2/confirm";
  private static final String bookingStopPath = "/private/booking/v2/stop";

  private static final String mansRegisterPath = "/private/mans/v1/register";
  /**
   * Template whose %d placeholders take year and then month, after the fixed span=100.
   * TransactionService fills them with String.format(Locale.getDefault(), ...).
   */
  private static final String transactionsByDatePath = "/private/account/v4/transactions?span=100&year=%d&month=%d";
  private static final String locationPath = "/protected/location/v1/get";
  private static final String cityPath = "/public/city/v7";
  private static final String paymentMethodsPath = "/public/topup/v2/getPaymentMethods";
  private static final String faqPath = "/public/service/static/faq";

  private static final String easyparkMigratePath = "/private/easypark/v1/migrate";

  private ApiPaths() {
  }

  public final String getTokenPath() {
    return tokenPath;
  }

  public final String getLocationPath() {
    return locationPath;
  }

  public final String getPasswordChangePath() {
    return passwordChangePath;
  }

  public final String getCityPath() {
    return cityPath;
  }

  public final String getBookingConfirmPath() {
    return bookingConfirmPath;
  }

  public final String getDcbOptinPath() {
    return dcbOptinPath;
  }

  public final String getEasyparkMigratePath() {
    return easyparkMigratePath;
  }

  public final String getFaqPath() {
    return faqPath;
  }

  public final String getLoginPath() {
    return loginPath;
  }

  public final String getOtpPath() {
    return otpPath;
  }

  public final String getMansRegisterPath() {
    return mansRegisterPath;
  }

  public final String getPaymentMethodsPath() {
    return paymentMethodsPath;
  }

  public final String getPaymentPrefsPath() {
    return paymentPrefsPath;
  }

  public final String getPurchasePath() {
    return purchasePath;
  }

  public final String getMsisdnLoginPath() {
    return msisdnLoginPath;
  }

  public final String getMsisdnOtpPath() {
    return msisdnOtpPath;
  }

  public final String getSelfCarePath() {
    return selfCarePath;
  }

  public final String getBookingStopPath() {
    return bookingStopPath;
  }


  public final String getBookingBookPath() {
    return bookingBookPath;
  }

  /**
   * Returns the raw template; both %d placeholders must be formatted before use.
   */
  public final String getTopupAmountPath() {
    return topupAmountPath;
  }

  public final String getTopupInitPath() {
    return topupInitPath;
  }

  /**
   * Returns the unformatted template. Passing it to buildApiUrl without String.format would send
   * the literal %d text.
   */
  public final String getTransactionsByDatePath() {
    return transactionsByDatePath;
  }

  public final String getTransactionsTimespanPath() {
    return transactionsTimespanPath;
  }

  public final String getPrivateAccountPath() {
    return privateAccountPath;
  }

  public final String getEmailRequestPath() {
    return emailRequestPath;
  }
}
