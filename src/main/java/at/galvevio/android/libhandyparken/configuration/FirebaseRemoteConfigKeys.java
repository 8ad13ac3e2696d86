/*
 * Declares string keys for Firebase Remote Config, grouped by screen. Each constant's value is its
 * own name in lower case. The class holds only constants and is abstract, so it is never
 * instantiated.
 */
package at.galvevio.android.libhandyparken.configuration;

public abstract class FirebaseRemoteConfigKeys {
    // Main menu
    public static final String APPS_HAUPTMENUE_FAQ_URL = "apps_hauptmenue_faq_url";

    // Book screen
    public static final String APPS_BUCHEN_ZAHLUNGSWEISE_INFO_URL =
            "apps_buchen_zahlungsweise_info_url";

    // Topup with Paybox
    public static final String APPS_AUFLADEN_PAYBOX_ERFOLG_TEXT = "apps_aufladen_paybox_erfolg_text";

    // Guided tour
    public static final String APPS_PELDERO_HANDYRECHNUNG_URL = "apps_peldero_handyrechnung_url";
    public static final String APPS_PELDERO_STANDORTAKTUALISIERUNG_FAQ_URL = "apps_peldero_standortaktualisierung_faq_url";
    public static final String APPS_PELDERO_HANDYRECHNUNG_FAQ_URL = "apps_peldero_handyrechnung_faq_url";

    // Edit/delete account
    public static final String APPS_ACCOUNT_EDIT_URL = "apps_account_edit_url";
    public static final String APPS_ACCOUNT_DELETE_URL = "apps_account_delete_url";
    /**
     * The _DEV keys add an uppercase "_DEV" suffix to the two account keys, so they name separate
     * config entries. Which pair gets read is left to the caller.
     */
    public static final String APPS_ACCOUNT_EDIT_URL_DEV = "apps_account_edit_url_DEV";
    public static final String APPS_ACCOUNT_DELETE_URL_DEV = "apps_account_delete_url_DEV";

    // Accessibility sitemap FAQ
    public static final String APPS_BARRIEREFREIHEIT_SITEMAP_FAQ_URL =
            "apps_barrierefreiheit_sitemap_faq_url";

    // Login screen
    public static final String APPS_LOGIN_FAQ_URL = "apps_login_faq_url";

    // news
    public static final String APPS_NEWS_TEXT = "apps_news_text";
    /**
     * The four news keys share the apps_news_ prefix. Keep them in step if they are renamed.
     */
    public static final String APPS_NEWS_URL = "apps_news_url";
    public static final String APPS_NEWS_ACTIVATE = "apps_news_activate";
    public static final String APPS_NEWS_VIEW = "apps_news_view";
}
