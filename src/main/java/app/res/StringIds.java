/*
 * Declares 897 named int constants, each public static final with a literal value, so other code
 * can refer to a number by name instead of writing the literal. The values run from 2131820544 to
 * 2131821453 and are pairwise distinct. They mostly rise by one in declaration order, with
 * thirteen unused numbers inside that span and a few short stretches declared out of value order.
 * Every field is a compile-time constant, so javac copies the literal into each class that reads
 * it, and a changed value only reaches dependents that are recompiled. There are no methods and no
 * mutable state, so callers have no call order to keep.
 */
package app.res;

/**
 * Declared abstract, so it can't be created with new. Every member is static, so callers never
 * need an instance and read StringIds.name directly.
 */
public abstract class StringIds {
    /**
     * Lowest value in the class; every other field is greater, up to 2131821453 in the last field.
     * The span is 2131821453 - 2131820544 + 1 = 910 numbers for 897 fields, so thirteen numbers in
     * between belong to no field. All values are distinct constant expressions, so any mix of
     * these fields can serve as case labels in one switch without a duplicate-label compile error.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    /**
     * One above its predecessor (2131820545 - 2131820544 = 1). The rise stays at one through
     * agb_error_header, so the field 63 places after the first holds 2131820544 + 63 = 2131820607.
     * Within that run a value's offset from 2131820544 equals its zero-based field index.
     */
    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    public static final int abc_menu_alt_shortcut_label = 2131820552;

    public static final int abc_menu_ctrl_shortcut_label = 2131820553;

    public static final int abc_menu_delete_shortcut_label = 2131820554;

    public static final int abc_menu_enter_shortcut_label = 2131820555;

    public static final int abc_menu_function_shortcut_label = 2131820556;

    public static final int abc_menu_meta_shortcut_label = 2131820557;

    public static final int abc_menu_shift_shortcut_label = 2131820558;

    public static final int abc_menu_space_shortcut_label = 2131820559;

    public static final int abc_menu_sym_shortcut_label = 2131820560;

    public static final int abc_prepend_shortcut_label = 2131820561;

    public static final int abc_search_hint = 2131820562;

    public static final int abc_searchview_description_clear = 2131820563;

    public static final int abc_searchview_description_query = 2131820564;

    public static final int abc_searchview_description_search = 2131820565;

    public static final int abc_searchview_description_submit = 2131820566;

    public static final int abc_searchview_description_voice = 2131820567;

    public static final int abc_shareactionprovider_share_with = 2131820568;

    public static final int abc_shareactionprovider_share_with_application = 2131820569;

    public static final int abc_toolbar_collapse_description = 2131820570;

    /**
     * A new name prefix doesn't start a new numeric block. The value just continues the run from
     * abc_toolbar_collapse_description: 2131820570 + 1 = 2131820571. Grouping by prefix exists
     * only in the names.
     */
    public static final int about_builddate_label = 2131820571;

    public static final int about_buildnum_label = 2131820572;

    /**
     * The thirteen accessibility_settings_ fields hold 2131820573 through 2131820585 with no hole:
     * 2131820585 - 2131820573 + 1 = 13. The _text, _url and _header variants are separate
     * constants, each one apart from its neighbour, and none of them is derived from another.
     */
    public static final int accessibility_settings_explanation_link_text = 2131820573;

    public static final int accessibility_settings_explanation_link_url = 2131820574;

    public static final int accessibility_settings_explanation_section_header = 2131820575;

    public static final int accessibility_settings_feedback_info = 2131820576;

    public static final int accessibility_settings_feedback_link_text = 2131820577;

    public static final int accessibility_settings_feedback_link_url = 2131820578;

    public static final int accessibility_settings_feedback_section_header = 2131820579;

    public static final int accessibility_settings_landscape_dialog_text = 2131820580;

    public static final int accessibility_settings_landscape_mode = 2131820581;

    public static final int accessibility_settings_os_settings = 2131820582;

    public static final int accessibility_settings_settings_section_header = 2131820583;

    public static final int accessibility_settings_sitemap_navigation = 2131820584;

    public static final int accessibility_settings_sitemap_section_header = 2131820585;

    /**
     * The nine activation_ fields take 2131820586 to 2131820594 in declaration order. The
     * activity_title_ fields that follow continue at 2131820595, so the two groups share one
     * unbroken run.
     */
    public static final int activation_intro = 2131820586;

    public static final int activation_msisdn_entry_label = 2131820587;

    public static final int activation_msisdn_error_format = 2131820588;

    public static final int activation_msisdn_hint = 2131820589;

    public static final int activation_msisdn_request_tan = 2131820590;

    public static final int activation_reenter_msisdn = 2131820591;

    public static final int activation_submit_tan = 2131820592;

    public static final int activation_tan_entry_label = 2131820593;

    public static final int activation_tan_intro = 2131820594;

    /**
     * The nine activity_title_ fields run from 2131820595 to 2131820603. Edit variants such as
     * _lpmgmt_create and _lpmgmt_edit are adjacent numbers, 2131820600 and 2131820601, but code
     * must still name the one it wants rather than add one to the other.
     */
    public static final int activity_title_currenttickets = 2131820595;

    public static final int activity_title_hpmap = 2131820596;

    public static final int activity_title_hpmap_detail = 2131820597;

    public static final int activity_title_imprint = 2131820598;

    public static final int activity_title_lpmgmt = 2131820599;

    public static final int activity_title_lpmgmt_create = 2131820600;

    public static final int activity_title_lpmgmt_edit = 2131820601;

    public static final int activity_title_orderpreview = 2131820602;

    public static final int activity_title_topupcredits = 2131820603;

    /**
     * The four agb_ fields hold 2131820604 through 2131820607. They close the first unbroken run
     * of values, which began at 2131820544 with the first field.
     */
    public static final int agb_2020_link = 2131820604;

    public static final int agb_error_body = 2131820605;

    public static final int agb_error_btn_dismiss = 2131820606;

    public static final int agb_error_header = 2131820607;

    /**
     * Two above agb_error_header (2131820609 - 2131820607 = 2), because 2131820608 belongs to no
     * field; it is the first of the thirteen unused numbers. From here the offset from 2131820544
     * runs one ahead of the field index: this is field 64 but its offset is 65. Arithmetic that
     * maps an index to a value by adding to 2131820544 stops matching at this point.
     */
    public static final int app_name = 2131820609;

    public static final int appbar_scrolling_view_behavior = 2131820610;

    public static final int autolocation_dialog_cancel = 2131820611;

    public static final int autolocation_dialog_subtitle = 2131820612;

    public static final int autolocation_dialog_title = 2131820613;

    public static final int autolocation_permission_allow = 2131820614;

    public static final int autolocation_permission_desc = 2131820615;

    public static final int autolocation_permission_dont_ask_again = 2131820616;

    public static final int autolocation_permission_missing = 2131820617;

    /**
     * The seven booking_process_failed_ fields hold 2131820618 to 2131820624. The business set has
     * three fields and the private set has four; the extra private one, _option_topup, is the last
     * in the block at 2131820624.
     */
    public static final int booking_process_failed_insufficient_business_funds_body = 2131820618;

    public static final int booking_process_failed_insufficient_business_funds_header = 2131820619;

    public static final int booking_process_failed_insufficient_business_funds_option_cancel = 2131820620;

    public static final int booking_process_failed_insufficient_private_funds_body = 2131820621;

    public static final int booking_process_failed_insufficient_private_funds_header = 2131820622;

    public static final int booking_process_failed_insufficient_private_funds_option_cancel = 2131820623;

    public static final int booking_process_failed_insufficient_private_funds_option_topup = 2131820624;

    public static final int bookingoption_startstop = 2131820625;

    /**
     * The fifteen bookingoption_unit_ fields fill 2131820626 to 2131820640. Names that differ only
     * by a suffix, such as day and daypl or hour, hourpl and hours, are separate constants at
     * adjacent values. A caller chooses between them by naming the field, not by computing a
     * neighbour.
     */
    public static final int bookingoption_unit_day = 2131820626;

    public static final int bookingoption_unit_daypl = 2131820627;

    public static final int bookingoption_unit_h24 = 2131820628;

    public static final int bookingoption_unit_hour = 2131820629;

    public static final int bookingoption_unit_hourpl = 2131820630;

    public static final int bookingoption_unit_hours = 2131820631;

    public static final int bookingoption_unit_minute = 2131820632;

    public static final int bookingoption_unit_minuten = 2131820633;

    public static final int bookingoption_unit_minutepl = 2131820634;

    public static final int bookingoption_unit_month = 2131820635;

    public static final int bookingoption_unit_monthpl = 2131820636;

    public static final int bookingoption_unit_one_hour = 2131820637;

    public static final int bookingoption_unit_one_minute = 2131820638;

    public static final int bookingoption_unit_week = 2131820639;

    public static final int bookingoption_unit_weekpl = 2131820640;

    public static final int bottom_sheet_behavior = 2131820641;

    public static final int bottomsheet_action_expand_halfway = 2131820642;

    public static final int btn_open_map = 2131820643;

    public static final int build_date = 2131820644;

    public static final int build_number = 2131820645;

    public static final int burger_menu_description = 2131820646;

    /**
     * The seven call_notification_ fields take 2131820647 through 2131820653, one apart each. The
     * answer, decline and hang-up actions are independent values, so comparing one of them with
     * another always yields not equal.
     */
    public static final int call_notification_answer_action = 2131820647;

    public static final int call_notification_answer_video_action = 2131820648;

    public static final int call_notification_decline_action = 2131820649;

    public static final int call_notification_hang_up_action = 2131820650;

    public static final int call_notification_incoming_text = 2131820651;

    public static final int call_notification_ongoing_text = 2131820652;

    public static final int call_notification_screening_text = 2131820653;

    /**
     * The sixteen carfinder_ fields run unbroken from 2131820654 to 2131820669 (2131820654 + 15 =
     * 2131820669). The paired _snippet and _title names for marker and ticket are declared snippet
     * first, so each _title is one higher than its _snippet.
     */
    public static final int carfinder_activity_title = 2131820654;

    public static final int carfinder_address_approx = 2131820655;

    public static final int carfinder_address_approx_notavailable = 2131820656;

    public static final int carfinder_address_notavailable = 2131820657;

    public static final int carfinder_hint = 2131820658;

    public static final int carfinder_info_close = 2131820659;

    public static final int carfinder_info_text = 2131820660;

    public static final int carfinder_info_title = 2131820661;

    public static final int carfinder_locationinprogress = 2131820662;

    public static final int carfinder_marker_selector_snippet = 2131820663;

    public static final int carfinder_marker_selector_title = 2131820664;

    public static final int carfinder_marker_ticket_snippet = 2131820665;

    public static final int carfinder_marker_ticket_title = 2131820666;

    public static final int carfinder_menu_maptype_hybrid = 2131820667;

    public static final int carfinder_menu_maptype_normal = 2131820668;

    public static final int carfinder_select = 2131820669;

    public static final int character_counter_content_description = 2131820670;

    public static final int character_counter_overflowed_content_description = 2131820671;

    public static final int character_counter_pattern = 2131820672;

    public static final int chip_text = 2131820673;

    /**
     * The ten city_ fields hold 2131820674 to 2131820683. The _selected and _unselected pair sits
     * at 2131820677 and 2131820678; as for every pair here, only the two names tell them apart,
     * not any bit or offset.
     */
    public static final int city_fav_add_description = 2131820674;

    public static final int city_fav_content_description = 2131820675;

    public static final int city_fav_remove_description = 2131820676;

    public static final int city_favorit_selected = 2131820677;

    public static final int city_favorit_unselected = 2131820678;

    public static final int city_iscurrentselection = 2131820679;

    public static final int city_list_fav_icon_content_description = 2131820680;

    public static final int city_list_fav_icon_text = 2131820681;

    public static final int city_list_selected_icon_content_description = 2131820682;

    public static final int city_list_selected_icon_text = 2131820683;

    public static final int clear_text_end_icon_content_description = 2131820684;

    /**
     * Two above the previous field (2131820686 - 2131820684 = 2); 2131820685 is the second unused
     * number. From here the offset runs two ahead of the index: this is field 140 with offset 142.
     * The fifteen fields of this prefix then continue without a break through 2131820700.
     */
    public static final int common_google_play_services_enable_button = 2131820686;

    public static final int common_google_play_services_enable_text = 2131820687;

    public static final int common_google_play_services_enable_title = 2131820688;

    public static final int common_google_play_services_install_button = 2131820689;

    public static final int common_google_play_services_install_text = 2131820690;

    public static final int common_google_play_services_install_title = 2131820691;

    public static final int common_google_play_services_notification_channel_name = 2131820692;

    public static final int common_google_play_services_notification_ticker = 2131820693;

    public static final int common_google_play_services_unknown_issue = 2131820694;

    public static final int common_google_play_services_unsupported_text = 2131820695;

    public static final int common_google_play_services_update_button = 2131820696;

    public static final int common_google_play_services_update_text = 2131820697;

    public static final int common_google_play_services_update_title = 2131820698;

    public static final int common_google_play_services_updating_text = 2131820699;

    public static final int common_google_play_services_wear_update_text = 2131820700;

    public static final int common_open_on_phone = 2131820701;

    public static final int common_signin_button_text = 2131820702;

    public static final int common_signin_button_text_long = 2131820703;

    /**
     * The fields from here to credit_information_loading_failed continue the +1 run, 2131820704 to
     * 2131820705. Their names match no shared prefix, so their values fall between their
     * alphabetical neighbours and not into any block of their own.
     */
    public static final int confirmation_msidn = 2131820704;

    public static final int credit_information_loading_failed = 2131820705;

    /**
     * The twenty currentticket_ fields span 2131820706 to 2131820725 (2131820706 + 19 =
     * 2131820725). The remaining-time variants _days, _daysingular, _hoursminutes and _minutes sit
     * at four adjacent values, so each form has its own constant.
     */
    public static final int currentticket_carfinder_hasposition = 2131820706;

    public static final int currentticket_carfinder_noposition = 2131820707;

    public static final int currentticket_carfinder_not_active = 2131820708;

    public static final int currentticket_expired = 2131820709;

    public static final int currentticket_next_content_description = 2131820710;

    public static final int currentticket_next_not_available_description = 2131820711;

    public static final int currentticket_previous_content_description = 2131820712;

    public static final int currentticket_previous_not_available_description = 2131820713;

    public static final int currentticket_price = 2131820714;

    public static final int currentticket_remaininghoursminutes = 2131820715;

    public static final int currentticket_remainingtime_days = 2131820716;

    public static final int currentticket_remainingtime_daysingular = 2131820717;

    public static final int currentticket_remainingtime_hoursminutes = 2131820718;

    public static final int currentticket_remainingtime_minutes = 2131820719;

    public static final int currentticket_storno = 2131820720;

    public static final int currentticket_ticketnumber = 2131820721;

    public static final int currentticket_valid_fromto = 2131820722;

    public static final int currentticket_validity_day = 2131820723;

    public static final int currentticket_validity_h24 = 2131820724;

    public static final int currentticket_validity_minutes = 2131820725;

    /**
     * dialog_dont_show keeps the run at 2131820726. The two dialog_month_ fields below it are
     * declared in the opposite order to their values.
     */
    public static final int dialog_dont_show = 2131820726;

    /**
     * Declared before dialog_month_cancel yet one higher: 2131820728 against 2131820727. Sorting
     * these fields by value swaps the two relative to their source order. No number is lost,
     * because 2131820726, 2131820727, 2131820728 and 2131820729 are all taken in this stretch.
     */
    public static final int dialog_month_done = 2131820728;

    public static final int dialog_month_cancel = 2131820727;

    /**
     * 2131820729 follows the larger of the swapped pair, 2131820728, by one, so declaration order
     * and value order agree again from this field on.
     */
    public static final int dialog_month_title = 2131820729;

    public static final int dialog_next = 2131820730;

    public static final int displaylegal_close = 2131820731;

    public static final int displaylegal_header = 2131820732;

    /**
     * The value jumps from displaylegal_header's 2131820732 to 2131820735 in source order but not
     * in value. 2131820733 and 2131820734 belong to the two capitalised ep fields declared further
     * down, so no number is unused here.
     */
    public static final int ep_banner_date = 2131820735;

    public static final int ep_banner_text = 2131820736;

    public static final int ep_confirmation_3 = 2131820737;

    public static final int ep_failure_3 = 2131820738;

    public static final int ep_failure_3_alt = 2131820739;

    public static final int ep_failure_4 = 2131820740;

    public static final int ep_info_1 = 2131820741;

    public static final int ep_info_1_migrated = 2131820742;

    public static final int ep_info_2 = 2131820743;

    public static final int ep_info_3 = 2131820744;

    public static final int ep_info_4 = 2131820745;

    /**
     * These are the only two names in the class with capital letters, and Java names are
     * case-sensitive, so a reference must match this exact spelling. They are declared after
     * ep_info_4 (2131820745) yet are lower, at 2131820733 and 2131820734, filling the two numbers
     * skipped before ep_banner_date.
     */
    public static final int epMigrationInfoHeader = 2131820733;

    public static final int epMigrationInfoHeaderExpired = 2131820734;

    /**
     * Resumes at 2131820746, one above ep_info_4's 2131820745, ignoring the two lower values just
     * declared. Each _expired field is one above its plain counterpart, for example 2131820746 and
     * 2131820747.
     */
    public static final int ep_info_business_1 = 2131820746;

    public static final int ep_info_business_1_expired = 2131820747;

    public static final int ep_info_business_2 = 2131820748;

    public static final int ep_info_business_2_expired = 2131820749;

    public static final int ep_info_business_3 = 2131820750;

    public static final int ep_success_3 = 2131820751;

    public static final int ep_user_data_2 = 2131820752;

    public static final int ep_user_data_3 = 2131820753;

    public static final int ep_user_data_switch2 = 2131820754;

    /**
     * The twenty-six error_ fields run unbroken from 2131820755 to 2131820780 (2131820755 + 25 =
     * 2131820780). The error_login_ subgroups each declare _body, _btnok and _title in that order,
     * so the title is always the highest of its three.
     */
    public static final int error_authentication = 2131820755;

    public static final int error_catchall = 2131820756;

    public static final int error_connection_abort = 2131820757;

    public static final int error_connection_retry = 2131820758;

    public static final int error_data_connection_disabled = 2131820759;

    public static final int error_dialog_default_ok = 2131820760;

    public static final int error_dialog_mans_registration_failed_btncancel = 2131820761;

    public static final int error_dialog_mans_registration_failed_btnok = 2131820762;

    public static final int error_dialog_mans_registration_failed_text = 2131820763;

    public static final int error_dialog_mans_registration_failed_title = 2131820764;

    public static final int error_different_message = 2131820765;

    public static final int error_entity = 2131820766;

    public static final int error_icon_content_description = 2131820767;

    public static final int error_login_toomanywrongpins_body = 2131820768;

    public static final int error_login_toomanywrongpins_btnok = 2131820769;

    public static final int error_login_toomanywrongpins_title = 2131820770;

    public static final int error_login_unknown_body = 2131820771;

    public static final int error_login_unknown_btnok = 2131820772;

    public static final int error_login_unknown_title = 2131820773;

    public static final int error_login_wrongpin_body = 2131820774;

    public static final int error_login_wrongpin_btnok = 2131820775;

    public static final int error_login_wrongpin_title = 2131820776;

    public static final int error_network = 2131820777;

    public static final int error_noconnection_text = 2131820778;

    public static final int error_noconnection_title = 2131820779;

    public static final int error_sim_disabled = 2131820780;

    /**
     * exact_minutes continues the run at 2131820781. The two fab_transformation_ fields that
     * follow hold 2131820783 and 2131820784, right after the exposed_dropdown_menu field at
     * 2131820782.
     */
    public static final int exact_minutes = 2131820781;

    public static final int exposed_dropdown_menu_content_description = 2131820782;

    public static final int fab_transformation_scrim_behavior = 2131820783;

    public static final int fab_transformation_sheet_behavior = 2131820784;

    /**
     * The three faq_ fields hold 2131820785 through 2131820787. The five fragment_guided_tour_
     * fields follow at 2131820790 to 2131820794, after two unrelated names in between.
     */
    public static final int faq_activity_title = 2131820785;

    public static final int faq_error_no_proper_application_installed = 2131820786;

    public static final int faq_fragment_loading_failed = 2131820787;

    public static final int first_fragment_label = 2131820788;

    public static final int forgot_password_info_dialog_text = 2131820789;

    public static final int fragment_guided_tour_autolocation_subtext = 2131820790;

    public static final int fragment_guided_tour_parking = 2131820791;

    public static final int fragment_guided_tour_premium_detail_text1 = 2131820792;

    public static final int fragment_guided_tour_premium_detail_text2 = 2131820793;

    public static final int fragment_guided_tour_premium_detail_text3 = 2131820794;

    /**
     * Two above the previous field (2131820796 - 2131820794 = 2); 2131820795 is the third unused
     * number. The offset now runs three ahead of the index: this is field 249 with offset 252.
     */
    public static final int gcm_fallback_notification_channel_label = 2131820796;

    public static final int general_booking_error = 2131820797;

    public static final int general_connection_error_no_data_found = 2131820798;

    public static final int general_connection_error_user_not_verified = 2131820799;

    public static final int general_location_permission_error = 2131820800;

    /**
     * Five above general_location_permission_error's 2131820800, because 2131820801 through
     * 2131820804 belong to no field. That is the second-widest hole in the span. The offset now
     * runs seven ahead of the index: this is field 254 with offset 261.
     */
    public static final int gpay_logo_description = 2131820805;

    /**
     * The next four fields take 2131820806 to 2131820809, although their names sort after the
     * prefix that follows them. Values follow declaration order, not name order, so sorting the
     * names alphabetically does not reproduce the value order across this stretch.
     */
    public static final int peldero_premium_features_hint = 2131820806;

    public static final int peldero_premium_features_title = 2131820807;

    public static final int peldero_select_button_title = 2131820808;

    public static final int peldero_title = 2131820809;

    public static final int handyparken_news_button_alle_news_anzeigen = 2131820810;

    public static final int handyparken_news_button_gelesen = 2131820811;

    public static final int handyparken_news_header = 2131820812;

    public static final int hello_blank_fragment = 2131820813;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820814;

    public static final int hockeyapp_id = 2131820815;

    /**
     * The thirty hpmap_fragment_ fields span 2131820816 to 2131820845 without a break (2131820816
     * + 29 = 2131820845). They form the longest run under one prefix up to this point.
     */
    public static final int hpmap_fragment_cd_crest = 2131820816;

    public static final int hpmap_fragment_city_marker_snippet = 2131820817;

    public static final int hpmap_fragment_disclaimer_checkbox_text = 2131820818;

    public static final int hpmap_fragment_disclaimer_positive = 2131820819;

    public static final int hpmap_fragment_disclaimer_text = 2131820820;

    public static final int hpmap_fragment_disclaimer_title = 2131820821;

    public static final int hpmap_fragment_downloadinprogress = 2131820822;

    public static final int hpmap_fragment_error_noconnection = 2131820823;

    public static final int hpmap_fragment_error_parking_spots_not_available = 2131820824;

    public static final int hpmap_fragment_error_parking_zones_not_available = 2131820825;

    public static final int hpmap_fragment_gps_dialog_message = 2131820826;

    public static final int hpmap_fragment_gps_dialog_negative = 2131820827;

    public static final int hpmap_fragment_gps_dialog_positive = 2131820828;

    public static final int hpmap_fragment_legend_header_parkingspots = 2131820829;

    public static final int hpmap_fragment_legend_header_parkzones = 2131820830;

    public static final int hpmap_fragment_legend_header_shortparkingstripes = 2131820831;

    public static final int hpmap_fragment_legend_ok = 2131820832;

    public static final int hpmap_fragment_legend_text = 2131820833;

    public static final int hpmap_fragment_legend_text_2 = 2131820834;

    public static final int hpmap_fragment_legend_text_3 = 2131820835;

    public static final int hpmap_fragment_legend_text_4 = 2131820836;

    /**
     * The name suffixes go text, text_2, text_3, text_4, text_6, but the values don't skip:
     * 2131820836 to 2131820837 is a rise of one. A numeric suffix in a name is not an index into
     * these values.
     */
    public static final int hpmap_fragment_legend_text_6 = 2131820837;

    public static final int hpmap_fragment_legend_text_green = 2131820838;

    public static final int hpmap_fragment_legend_text_red = 2131820839;

    public static final int hpmap_fragment_legend_text_yellow = 2131820840;

    public static final int hpmap_fragment_legend_title = 2131820841;

    public static final int hpmap_fragment_menu_show_legend = 2131820842;

    public static final int hpmap_fragment_parkingspot_navigate = 2131820843;

    public static final int hpmap_fragment_parkingspot_showinmap = 2131820844;

    public static final int hpmap_fragment_vienna = 2131820845;

    public static final int icon_content_description = 2131820846;

    /**
     * The ten imprint_ fields run from 2131820847 to 2131820856. The in_app_rating_ block follows
     * at 2131820857 to 2131820861 with no hole between them.
     */
    public static final int imprint_fragment_agb_2020_download = 2131820847;

    public static final int imprint_fragment_data_privacy_label = 2131820848;

    public static final int imprint_fragment_download_image_cd = 2131820849;

    public static final int imprint_fragment_download_label = 2131820850;

    public static final int imprint_fragment_dsgvo = 2131820851;

    public static final int imprint_licenseinfo_dialog_apache2 = 2131820852;

    public static final int imprint_licenseinfo_dialog_message = 2131820853;

    public static final int imprint_licenseinfo_dialog_title = 2131820854;

    public static final int imprint_version_message = 2131820855;

    public static final int imprint_versioninfo_dialog_title = 2131820856;

    public static final int in_app_rating_maybe = 2131820857;

    public static final int in_app_rating_negative = 2131820858;

    public static final int in_app_rating_positive = 2131820859;

    public static final int in_app_rating_text = 2131820860;

    public static final int in_app_rating_title = 2131820861;

    public static final int info = 2131820862;

    public static final int item_view_role_description = 2131820863;

    public static final int licence_plate_spinner_content_description = 2131820864;

    /**
     * The seventeen licenseplate_detail_ fields span 2131820865 to 2131820881 (2131820865 + 16 =
     * 2131820881). The three _formaterror_ variants _empty, _max and _min are adjacent values,
     * 2131820873 to 2131820875.
     */
    public static final int licenseplate_detail_delete_confirm_body = 2131820865;

    public static final int licenseplate_detail_delete_confirm_cancel = 2131820866;

    public static final int licenseplate_detail_delete_confirm_header = 2131820867;

    public static final int licenseplate_detail_delete_confirm_ok = 2131820868;

    public static final int licenseplate_detail_delete_not_possibe_body = 2131820869;

    public static final int licenseplate_detail_delete_not_possibe_gotohomepage = 2131820870;

    public static final int licenseplate_detail_delete_not_possibe_header = 2131820871;

    public static final int licenseplate_detail_delete_not_possibe_ok = 2131820872;

    public static final int licenseplate_detail_formaterror_empty = 2131820873;

    public static final int licenseplate_detail_formaterror_max = 2131820874;

    public static final int licenseplate_detail_formaterror_min = 2131820875;

    public static final int licenseplate_detail_insert_edittext_error = 2131820876;

    public static final int licenseplate_detail_inserterrordialog_btnok = 2131820877;

    public static final int licenseplate_detail_inserterrordialog_message = 2131820878;

    public static final int licenseplate_detail_inserterrordialog_title = 2131820879;

    public static final int licenseplate_detail_plate_hint = 2131820880;

    public static final int licenseplate_detail_platedescription_hint = 2131820881;

    public static final int licenseplate_iscurrentselection = 2131820882;

    /**
     * The nine licenseplatemanager_ fields take 2131820883 to 2131820891. The eight
     * licenseplateselection_ fields follow at 2131820892 to 2131820899, so the two prefixes form
     * one unbroken run of seventeen.
     */
    public static final int licenseplatemanager_list_default_item = 2131820883;

    public static final int licenseplatemanager_list_default_licenseplate_icon_content_description = 2131820884;

    public static final int licenseplatemanager_list_default_top_text = 2131820885;

    public static final int licenseplatemanager_list_delete_licenseplate_icon_content_description = 2131820886;

    public static final int licenseplatemanager_list_edit_item = 2131820887;

    public static final int licenseplatemanager_list_edit_licenseplate_icon_content_description = 2131820888;

    public static final int licenseplatemanager_list_remove_item = 2131820889;

    public static final int licenseplatemanager_listempty = 2131820890;

    public static final int licenseplatemanager_nodescription = 2131820891;

    public static final int licenseplateselection_imageselector_menu_discard = 2131820892;

    public static final int licenseplateselection_imageselector_menu_select = 2131820893;

    public static final int licenseplateselection_imageselector_select_source = 2131820894;

    public static final int licenseplateselection_imageselector_source_camera = 2131820895;

    public static final int licenseplateselection_imageselector_source_camera_noapp_error = 2131820896;

    public static final int licenseplateselection_imageselector_source_gallery = 2131820897;

    public static final int licenseplateselection_imageselector_title = 2131820898;

    public static final int licenseplateselection_title = 2131820899;

    /**
     * Singular and plural expiration fields are separate constants: local_ticket_ at 2131820900
     * and 2131820901, and local_tickets_ at 2131820902. Choosing between them is a matter of
     * naming the field.
     */
    public static final int local_ticket_expirationwarning_notification_text = 2131820900;

    public static final int local_ticket_expirationwarning_notification_title = 2131820901;

    public static final int local_tickets_expirationwarning_notification_text = 2131820902;

    /**
     * The twenty login fields, counting the bare login, span 2131820903 to 2131820922 (2131820903
     * + 19 = 2131820922). Here too the values run in declaration order.
     */
    public static final int login = 2131820903;

    public static final int login_alternative_login = 2131820904;

    public static final int login_alternative_login_info = 2131820905;

    public static final int login_error_body = 2131820906;

    public static final int login_error_btn_ok = 2131820907;

    public static final int login_error_title = 2131820908;

    public static final int login_faq_hint = 2131820909;

    public static final int login_forgot_password = 2131820910;

    public static final int login_info = 2131820911;

    public static final int login_register = 2131820912;

    public static final int login_register_hint = 2131820913;

    public static final int login_register_hint_dialog_text = 2131820914;

    public static final int login_title = 2131820915;

    public static final int login_with_email_alternative_login_button_content_description = 2131820916;

    public static final int login_with_msisdn_cancel = 2131820917;

    public static final int login_with_msisdn_info = 2131820918;

    public static final int login_with_msisdn_send_tan = 2131820919;

    public static final int login_with_msisdn_tan_hint = 2131820920;

    public static final int login_with_msisdn_tan_hint_2 = 2131820921;

    public static final int login_with_msisdn_title = 2131820922;

    public static final int logout_message = 2131820923;

    public static final int lorem_ipsum = 2131820924;

    public static final int map_settings_navigation = 2131820925;

    public static final int map_ticket_order_navigation = 2131820926;

    public static final int marker_detail_fragment_info_page_loading_failed = 2131820927;

    /**
     * The six material_ clock and suffix fields hold 2131820928 to 2131820933. The next field
     * jumps past a block of unused numbers.
     */
    public static final int material_clock_display_divider = 2131820928;

    public static final int material_clock_toggle_content_description = 2131820929;

    public static final int material_hour_selection = 2131820930;

    public static final int material_hour_suffix = 2131820931;

    public static final int material_minute_selection = 2131820932;

    public static final int material_minute_suffix = 2131820933;

    /**
     * Six above material_minute_suffix's 2131820933, because 2131820934 through 2131820938 belong
     * to no field. At five numbers this is the widest hole in the span. The offset now runs twelve
     * ahead of the index: this is field 383 with offset 395.
     */
    public static final int material_slider_range_end = 2131820939;

    public static final int material_slider_range_start = 2131820940;

    public static final int material_timepicker_am = 2131820941;

    public static final int material_timepicker_clock_mode_description = 2131820942;

    public static final int material_timepicker_hour = 2131820943;

    public static final int material_timepicker_minute = 2131820944;

    public static final int material_timepicker_pm = 2131820945;

    public static final int material_timepicker_select_time = 2131820946;

    public static final int material_timepicker_text_input_mode_description = 2131820947;

    /**
     * The twenty-six menu_ fields run unbroken from 2131820948 to 2131820973 (2131820948 + 25 =
     * 2131820973). The two mode_name_ fields follow at 2131820974 and 2131820975.
     */
    public static final int menu_accessibility = 2131820948;

    public static final int menu_add_licenseplate = 2131820949;

    public static final int menu_balance = 2131820950;

    public static final int menu_cleartickethistory = 2131820951;

    public static final int menu_contacts = 2131820952;

    public static final int menu_debug = 2131820953;

    public static final int menu_faq = 2131820954;

    public static final int menu_hp_website = 2131820955;

    public static final int menu_imprint = 2131820956;

    public static final int menu_imprint_licenses = 2131820957;

    public static final int menu_imprint_version = 2131820958;

    public static final int menu_load = 2131820959;

    public static final int menu_logout = 2131820960;

    public static final int menu_manage_licenseplates = 2131820961;

    public static final int menu_map = 2131820962;

    public static final int menu_news = 2131820963;

    public static final int menu_order = 2131820964;

    public static final int menu_overview = 2131820965;

    public static final int menu_parkingspots = 2131820966;

    public static final int menu_reset = 2131820967;

    public static final int menu_save_licenseplate = 2131820968;

    public static final int menu_selfcare = 2131820969;

    public static final int menu_selfcare_form_save = 2131820970;

    public static final int menu_settings = 2131820971;

    public static final int menu_share = 2131820972;

    public static final int menu_transactionlist_selectmonth = 2131820973;

    public static final int mode_name_business = 2131820974;

    public static final int mode_name_private = 2131820975;

    /**
     * The thirty-five mtrl_ fields span 2131820976 to 2131821010 (2131820976 + 34 = 2131821010).
     * Along the way the value passes 2131821000, which needs no special handling, since every
     * value stays within int range.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820976;

    public static final int mtrl_chip_close_icon_content_description = 2131820977;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131820978;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820979;

    public static final int mtrl_picker_a11y_next_month = 2131820980;

    public static final int mtrl_picker_a11y_prev_month = 2131820981;

    public static final int mtrl_picker_announce_current_selection = 2131820982;

    public static final int mtrl_picker_cancel = 2131820983;

    public static final int mtrl_picker_confirm = 2131820984;

    public static final int mtrl_picker_date_header_selected = 2131820985;

    public static final int mtrl_picker_date_header_title = 2131820986;

    public static final int mtrl_picker_date_header_unselected = 2131820987;

    public static final int mtrl_picker_day_of_week_column_header = 2131820988;

    public static final int mtrl_picker_invalid_format = 2131820989;

    public static final int mtrl_picker_invalid_format_example = 2131820990;

    public static final int mtrl_picker_invalid_format_use = 2131820991;

    public static final int mtrl_picker_invalid_range = 2131820992;

    public static final int mtrl_picker_navigate_to_year_description = 2131820993;

    public static final int mtrl_picker_out_of_range = 2131820994;

    public static final int mtrl_picker_range_header_only_end_selected = 2131820995;

    public static final int mtrl_picker_range_header_only_start_selected = 2131820996;

    public static final int mtrl_picker_range_header_selected = 2131820997;

    public static final int mtrl_picker_range_header_title = 2131820998;

    public static final int mtrl_picker_range_header_unselected = 2131820999;

    public static final int mtrl_picker_save = 2131821000;

    public static final int mtrl_picker_text_input_date_hint = 2131821001;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821002;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821003;

    public static final int mtrl_picker_text_input_day_abbr = 2131821004;

    public static final int mtrl_picker_text_input_month_abbr = 2131821005;

    public static final int mtrl_picker_text_input_year_abbr = 2131821006;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821007;

    public static final int mtrl_picker_toggle_to_day_selection = 2131821008;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821009;

    public static final int mtrl_picker_toggle_to_year_selection = 2131821010;

    /**
     * The short names next and no keep the run, at 2131821011 and 2131821012. Like every field
     * here, they compare equal only to their own value.
     */
    public static final int next = 2131821011;

    public static final int no = 2131821012;

    /**
     * The ten order_error_ fields take 2131821013 to 2131821022. Then order_sms_to at 2131821023
     * leads straight into the orderpreview_ block.
     */
    public static final int order_error_authentication = 2131821013;

    public static final int order_error_button_cancel = 2131821014;

    public static final int order_error_button_continue = 2131821015;

    public static final int order_error_catchall = 2131821016;

    public static final int order_error_confirmation_error = 2131821017;

    public static final int order_error_doublebooking = 2131821018;

    public static final int order_error_network = 2131821019;

    public static final int order_error_network_try_sms = 2131821020;

    public static final int order_error_payment_method_mobile_not_supported = 2131821021;

    public static final int order_error_user_not_dcb_enabled = 2131821022;

    public static final int order_sms_to = 2131821023;

    /**
     * The eighteen orderpreview_ fields span 2131821024 to 2131821041 (2131821024 + 17 =
     * 2131821041). The _btnnegative and _btnpositive pair sits at 2131821025 and 2131821026,
     * negative first.
     */
    public static final int orderpreview_carfinder_lock_contentdescription = 2131821024;

    public static final int orderpreview_carfinder_lock_dialog_btnnegative = 2131821025;

    public static final int orderpreview_carfinder_lock_dialog_btnpositive = 2131821026;

    public static final int orderpreview_carfinder_lock_dialog_text = 2131821027;

    public static final int orderpreview_carfinder_lock_dialog_title = 2131821028;

    public static final int orderpreview_carfinder_toggle_off = 2131821029;

    public static final int orderpreview_carfinder_toggle_on = 2131821030;

    public static final int orderpreview_placeholder_info = 2131821031;

    public static final int orderpreview_priceinfo_contentdescription = 2131821032;

    public static final int orderpreview_priceinfopopup_dismiss = 2131821033;

    public static final int orderpreview_priceinfopopup_priceannotation_inclusive_servicefee = 2131821034;

    public static final int orderpreview_priceinfopopup_priceannotation_no_servicefee = 2131821035;

    public static final int orderpreview_priceinfopopup_priceannotation_servicefeefreepackage = 2131821036;

    public static final int orderpreview_priceinfopopup_priceannotation_startstop = 2131821037;

    public static final int orderpreview_priceinfopopup_priceannotation_startstop_no_servicefee = 2131821038;

    public static final int orderpreview_submit_elsewhere = 2131821039;

    public static final int orderpreview_submit_startstop = 2131821040;

    public static final int orderpreview_submit_vienna = 2131821041;

    public static final int orderprocess_logocontentdescription = 2131821042;

    public static final int orderprocess_text = 2131821043;

    /**
     * The twelve fields under this prefix hold 2131821044 to 2131821055. The _no, _ok and _yes
     * variants are distinct adjacent values, so a caller can't collapse them into one.
     */
    public static final int parkbob_available = 2131821044;

    public static final int parkbob_guided_tour_placeholder = 2131821045;

    public static final int parkbob_not_available = 2131821046;

    public static final int parkbob_notification_close = 2131821047;

    public static final int parkbob_notification_faq = 2131821048;

    public static final int parkbob_notification_no = 2131821049;

    public static final int parkbob_notification_ok = 2131821050;

    public static final int parkbob_notification_text_anrainer = 2131821051;

    public static final int parkbob_notification_text_kurzparkstreifen = 2131821052;

    public static final int parkbob_notification_text_kurzparkzone = 2131821053;

    public static final int parkbob_notification_title = 2131821054;

    public static final int parkbob_notification_yes = 2131821055;

    /**
     * The five parkingformatter_ fields take 2131821056 to 2131821060, and the five parkingspots_
     * fields continue at 2131821061 to 2131821065.
     */
    public static final int parkingformatter_option_day = 2131821056;

    public static final int parkingformatter_option_h24 = 2131821057;

    public static final int parkingformatter_option_minute = 2131821058;

    public static final int parkingformatter_price = 2131821059;

    public static final int parkingformatter_price_startstop = 2131821060;

    public static final int parkingspots_error_message_no_parkingspots_available = 2131821061;

    public static final int parkingspots_sync_parkingspots_data_from_text = 2131821062;

    public static final int parkingspots_sync_parkingspots_data_is_loading = 2131821063;

    public static final int parkingspots_sync_parkingspots_no_data_available = 2131821064;

    public static final int parkingspots_title = 2131821065;

    public static final int password_toggle_content_description = 2131821066;

    /**
     * The four path_password_ fields hold 2131821067 to 2131821070. They are plain int constants
     * like every field here and carry no structure beyond their value.
     */
    public static final int path_password_eye = 2131821067;

    public static final int path_password_eye_mask_strike_through = 2131821068;

    public static final int path_password_eye_mask_visible = 2131821069;

    public static final int path_password_strike_through = 2131821070;

    /**
     * The nine pay_with_mobile_bill_ fields run from 2131821071 to 2131821079. The five payment_
     * fields follow at 2131821080 to 2131821084, with no hole between the blocks.
     */
    public static final int pay_with_mobile_bill_cancel = 2131821071;

    public static final int pay_with_mobile_bill_header = 2131821072;

    public static final int pay_with_mobile_bill_info_1 = 2131821073;

    public static final int pay_with_mobile_bill_info_2 = 2131821074;

    public static final int pay_with_mobile_bill_next = 2131821075;

    public static final int pay_with_mobile_bill_no_tan_received = 2131821076;

    public static final int pay_with_mobile_bill_subheader = 2131821077;

    public static final int pay_with_mobile_bill_switch = 2131821078;

    public static final int pay_with_mobile_bill_tan_hint = 2131821079;

    public static final int payment_kk = 2131821080;

    public static final int payment_kk_remark = 2131821081;

    public static final int payment_method_spinner_content_description = 2131821082;

    public static final int payment_pbx = 2131821083;

    public static final int payment_pbx_remark = 2131821084;

    public static final int paymentoption_creditcard_lock_contentdescription = 2131821085;

    public static final int paymentoption_creditcard_lock_dialog_btnnegative = 2131821086;

    public static final int paymentoption_creditcard_lock_dialog_btnpositive = 2131821087;

    public static final int paymentoption_creditcard_lock_dialog_text = 2131821088;

    public static final int paymentoption_creditcard_lock_dialog_title = 2131821089;

    /**
     * The six permission_required_ fields take 2131821090 to 2131821095. The combined
     * _autolocation_and_notification field is its own value, 2131821091, not a combination of
     * 2131821090 and 2131821092.
     */
    public static final int permission_required_autolocation = 2131821090;

    public static final int permission_required_autolocation_and_notification = 2131821091;

    public static final int permission_required_notification = 2131821092;

    public static final int permission_required_positive_button = 2131821093;

    public static final int permission_required_settings_button = 2131821094;

    public static final int permission_required_title = 2131821095;

    public static final int permission_settings_link_text = 2131821096;

    public static final int permission_settings_required_text = 2131821097;

    public static final int permissions_alarm_prompt = 2131821098;

    public static final int permissions_dialog_grant = 2131821099;

    public static final int popup_price = 2131821100;

    public static final int popup_stop = 2131821101;

    /**
     * Each bulletN pair declares _text before _title, so each title is one above its text, for
     * example 2131821102 and 2131821103 for bullet1. The six pairs fill 2131821102 to 2131821113,
     * twelve values.
     */
    public static final int pp_pro_bullet1_text = 2131821102;

    public static final int pp_pro_bullet1_title = 2131821103;

    public static final int pp_pro_bullet2_text = 2131821104;

    public static final int pp_pro_bullet2_title = 2131821105;

    public static final int pp_pro_bullet3_text = 2131821106;

    public static final int pp_pro_bullet3_title = 2131821107;

    public static final int pp_pro_bullet4_text = 2131821108;

    public static final int pp_pro_bullet4_title = 2131821109;

    public static final int pp_pro_bullet5_text = 2131821110;

    public static final int pp_pro_bullet5_title = 2131821111;

    public static final int pp_pro_bullet6_text = 2131821112;

    public static final int pp_pro_bullet6_title = 2131821113;

    public static final int pp_pro_headline = 2131821114;

    public static final int pp_sff_bullet1_text = 2131821115;

    public static final int pp_sff_headline = 2131821116;

    /**
     * The ten premium_ and premiumpreview_ fields run from 2131821117 to 2131821126. previous then
     * sits at 2131821127.
     */
    public static final int premium_btn_buy_error = 2131821117;

    public static final int premium_purchase_failure_dialog_btn = 2131821118;

    public static final int premium_purchase_failure_dialog_text = 2131821119;

    public static final int premium_purchase_failure_dialog_title = 2131821120;

    public static final int premium_purchase_success_dialog_btn = 2131821121;

    public static final int premium_purchase_success_dialog_text = 2131821122;

    public static final int premium_purchase_success_dialog_title = 2131821123;

    public static final int premiumpreview_header_2 = 2131821124;

    public static final int premiumpreview_intro_error = 2131821125;

    public static final int premiumpreview_option_noservicefee = 2131821126;

    public static final int previous = 2131821127;

    /**
     * Two above previous's 2131821127, because 2131821128 is the thirteenth and last unused
     * number. From here to the end the offset stays thirteen ahead of the index: this is field 572
     * with offset 585. The last field is index 896 with offset 909.
     */
    public static final int reauth_message = 2131821129;

    /**
     * Declared ahead of the sc_button_ fields yet higher than all six of them. It holds
     * 2131821136, while the fields below hold 2131821130 to 2131821135. All seven numbers from
     * 2131821130 to 2131821136 are taken, so nothing is skipped.
     */
    public static final int sc_complete_registration = 2131821136;

    public static final int sc_button_cancel_account = 2131821130;

    public static final int sc_button_editbusiness = 2131821131;

    public static final int sc_button_editprivate = 2131821132;

    public static final int sc_button_transactionview_business = 2131821133;

    public static final int sc_button_transactionview_private = 2131821134;

    public static final int sc_change_data_info = 2131821135;

    /**
     * 2131821137 continues from the highest value of the reordered block, 2131821136, not from the
     * last declared value, 2131821135.
     */
    public static final int sc_general_data = 2131821137;

    public static final int sc_header_business = 2131821138;

    public static final int sc_header_privat = 2131821139;

    public static final int sc_header_transactions = 2131821140;

    /**
     * Value order is not source order across this group. sc_label2_ads, declared third, holds
     * 2131821141, below sc_label2_autotopup's 2131821142. Likewise sc_label_ads (2131821145) is
     * declared before sc_label_address (2131821144). The four numbers 2131821141 to 2131821145
     * minus 2131821144's partner are all taken, with 2131821144 belonging to sc_label_address.
     */
    public static final int sc_label2_autotopup = 2131821142;

    public static final int sc_label2_smsnotification = 2131821143;

    public static final int sc_label2_ads = 2131821141;

    public static final int sc_label_ads = 2131821145;

    public static final int sc_label_address = 2131821144;

    /**
     * Resumes at 2131821146, one above the highest value of the mixed-order block, 2131821145.
     */
    public static final int sc_label_autotopup = 2131821146;

    public static final int sc_label_autotopup_enabled = 2131821147;

    public static final int sc_label_business_address = 2131821148;

    public static final int sc_label_business_city = 2131821149;

    public static final int sc_label_business_emailaddress = 2131821150;

    public static final int sc_label_business_licenseplate = 2131821151;

    public static final int sc_label_email = 2131821152;

    public static final int sc_label_licenseplate = 2131821153;

    public static final int sc_label_msisdn = 2131821154;

    public static final int sc_label_name = 2131821155;

    public static final int sc_label_smsnotification = 2131821156;

    public static final int sc_label_standard_city = 2131821157;

    public static final int sc_label_topupamount = 2131821158;

    public static final int sc_label_uid = 2131821159;

    public static final int sc_msisdn_hint = 2131821160;

    public static final int sc_msisdn_label = 2131821161;

    public static final int sc_password = 2131821162;

    /**
     * The five sc_password_at_least_ fields are adjacent values, 2131821163 to 2131821167. Each is
     * a separate constant, so code that needs all five must name each one.
     */
    public static final int sc_password_at_least_eight_chars = 2131821163;

    public static final int sc_password_at_least_one_digit = 2131821164;

    public static final int sc_password_at_least_one_lowercase_char = 2131821165;

    public static final int sc_password_at_least_one_special_character = 2131821166;

    public static final int sc_password_at_least_one_uppercase_char = 2131821167;

    public static final int sc_username_hint = 2131821168;

    public static final int sc_username_label = 2131821169;

    public static final int sc_value_autotopup = 2131821170;

    /**
     * Declared first among the sc_value_hint_ fields but one above the three address hints. It
     * holds 2131821174, against 2131821171 to 2131821173 declared after it. All four numbers are
     * used.
     */
    public static final int sc_value_hint_business_licenseplate = 2131821174;

    public static final int sc_value_hint_address_city = 2131821171;

    public static final int sc_value_hint_address_postcode = 2131821172;

    public static final int sc_value_hint_address_street = 2131821173;

    /**
     * 2131821175 follows the highest value of the block above, 2131821174. Declaration order
     * matches value order again from here to the end of the class.
     */
    public static final int sc_value_hint_email = 2131821175;

    public static final int sc_value_hint_firstname = 2131821176;

    public static final int sc_value_hint_lastname = 2131821177;

    public static final int sc_value_hint_licenseplate = 2131821178;

    /**
     * The nine scd_ fields hold 2131821179 to 2131821187. The nine scf_ fields follow at
     * 2131821188 to 2131821196, so the two prefixes form one unbroken run.
     */
    public static final int scd_header_business = 2131821179;

    public static final int scd_header_data = 2131821180;

    public static final int scd_header_private = 2131821181;

    public static final int scd_loading_error = 2131821182;

    public static final int scd_missing_value = 2131821183;

    public static final int scd_open_transactions_button = 2131821184;

    public static final int scd_reload_hours = 2131821185;

    public static final int scd_toggle_no = 2131821186;

    public static final int scd_toggle_yes = 2131821187;

    public static final int scf_dialog_savechanges_cancel = 2131821188;

    public static final int scf_dialog_savechanges_discard = 2131821189;

    public static final int scf_dialog_savechanges_save = 2131821190;

    public static final int scf_dialog_savechanges_text = 2131821191;

    public static final int scf_dialog_savechanges_title = 2131821192;

    public static final int scf_emailaddress_validationerror = 2131821193;

    public static final int scf_licenseplate_validationerror = 2131821194;

    public static final int scf_toast_saving_failed = 2131821195;

    public static final int scf_toast_saving_successful = 2131821196;

    public static final int search_menu_title = 2131821197;

    public static final int second_fragment_label = 2131821198;

    public static final int section_title_order_preview = 2131821199;

    public static final int selfcare_invalid_values = 2131821200;

    public static final int selfcare_loading_failed = 2131821201;

    public static final int selfcare_saving_failed = 2131821202;

    public static final int selfcaredisplay_activity_title = 2131821203;

    public static final int selfcareform_activity_title = 2131821204;

    /**
     * The thirty-two settings_btn_ fields span 2131821205 to 2131821236 (2131821205 + 31 =
     * 2131821236). Each _off and _on pair is declared off first, so _on is always one higher.
     */
    public static final int settings_btn_analytics_info = 2131821205;

    public static final int settings_btn_pick_ringtone = 2131821206;

    public static final int settings_btn_pick_ringtone_label = 2131821207;

    public static final int settings_btn_pick_ringtone_label2 = 2131821208;

    public static final int settings_btn_toggle_autolocation_label = 2131821209;

    public static final int settings_btn_toggle_autolocation_off = 2131821210;

    public static final int settings_btn_toggle_autolocation_on = 2131821211;

    public static final int settings_btn_toggle_autolocation_title = 2131821212;

    public static final int settings_btn_toggle_off = 2131821213;

    public static final int settings_btn_toggle_on = 2131821214;

    public static final int settings_btn_toggle_parkbob = 2131821215;

    public static final int settings_btn_toggle_parkbob_description = 2131821216;

    public static final int settings_btn_toggle_parkbob_info = 2131821217;

    public static final int settings_btn_toggle_parkbob_notification_anrainer = 2131821218;

    public static final int settings_btn_toggle_parkbob_notification_infotext = 2131821219;

    public static final int settings_btn_toggle_parkbob_notification_kurzparkstreifen = 2131821220;

    public static final int settings_btn_toggle_parkbob_notification_kurzparkzone = 2131821221;

    public static final int settings_btn_toggle_parkbob_notification_parking = 2131821222;

    public static final int settings_btn_toggle_parkbob_notification_title = 2131821223;

    public static final int settings_btn_toggle_parkbob_off = 2131821224;

    public static final int settings_btn_toggle_parkbob_on = 2131821225;

    public static final int settings_btn_toggle_parkbob_parkingspots_description = 2131821226;

    public static final int settings_btn_toggle_parkbob_parkingspots_info = 2131821227;

    public static final int settings_btn_toggle_parkbob_parkingspots_off = 2131821228;

    public static final int settings_btn_toggle_parkbob_parkingspots_on = 2131821229;

    public static final int settings_btn_toggle_parkbob_parkingspots_title = 2131821230;

    public static final int settings_btn_toggle_sound = 2131821231;

    public static final int settings_btn_toggle_sound_off = 2131821232;

    public static final int settings_btn_toggle_sound_on = 2131821233;

    public static final int settings_btn_toggle_vibration = 2131821234;

    public static final int settings_btn_toggle_vibration_off = 2131821235;

    public static final int settings_btn_toggle_vibration_on = 2131821236;

    /**
     * The six settings_customringtone_ fields take 2131821237 to 2131821242. The locked and
     * unlocked content-description pair sits at 2131821237 and 2131821238.
     */
    public static final int settings_customringtone_lock_contentdescription_locked = 2131821237;

    public static final int settings_customringtone_lock_contentdescription_unlocked = 2131821238;

    public static final int settings_customringtone_lock_dialog_btnnegative = 2131821239;

    public static final int settings_customringtone_lock_dialog_btnpositive = 2131821240;

    public static final int settings_customringtone_lock_dialog_text = 2131821241;

    public static final int settings_customringtone_lock_dialog_title = 2131821242;

    public static final int settings_licenseplate_selection_mode_label = 2131821243;

    public static final int settings_licenseplate_selection_mode_label2 = 2131821244;

    public static final int settings_licenseplate_selection_mode_toggler_off = 2131821245;

    public static final int settings_licenseplate_selection_mode_toggler_on = 2131821246;

    /**
     * The eight settings_maps_ fields hold 2131821247 to 2131821254. The two toggle groups each
     * declare the base name, then _off, then _on, so _on is two above its base, for example
     * 2131821249 and 2131821251.
     */
    public static final int settings_maps_label_header = 2131821247;

    public static final int settings_maps_label_maptype = 2131821248;

    public static final int settings_maps_parkingstripes_toggle = 2131821249;

    public static final int settings_maps_parkingstripes_toggle_off = 2131821250;

    public static final int settings_maps_parkingstripes_toggle_on = 2131821251;

    public static final int settings_maps_parkingzones_toggle = 2131821252;

    public static final int settings_maps_parkingzones_toggle_off = 2131821253;

    public static final int settings_maps_parkingzones_toggle_on = 2131821254;

    /**
     * The twenty-two settings_selfcare_ fields span 2131821255 to 2131821276 (2131821255 + 21 =
     * 2131821276). It is one unbroken run despite four different sub-prefixes.
     */
    public static final int settings_selfcare_advertising_approval = 2131821255;

    public static final int settings_selfcare_advertising_customer_data_text = 2131821256;

    public static final int settings_selfcare_advertising_disapproval = 2131821257;

    public static final int settings_selfcare_advertising_header = 2131821258;

    public static final int settings_selfcare_advertising_revocation_text = 2131821259;

    public static final int settings_selfcare_bookinglabel_city_business = 2131821260;

    public static final int settings_selfcare_bookinglabel_city_private = 2131821261;

    public static final int settings_selfcare_bookinglabel_header = 2131821262;

    public static final int settings_selfcare_bookinglabel_licenseplate_business = 2131821263;

    public static final int settings_selfcare_bookinglabel_licenseplate_private = 2131821264;

    public static final int settings_selfcare_notification_expired_ticket_header = 2131821265;

    public static final int settings_selfcare_notification_expired_ticket_toggle = 2131821266;

    public static final int settings_selfcare_notification_expired_ticket_toggle_off = 2131821267;

    public static final int settings_selfcare_notification_expired_ticket_toggle_on = 2131821268;

    public static final int settings_selfcare_topup_credit_header = 2131821269;

    public static final int settings_selfcare_topup_credit_hours = 2131821270;

    public static final int settings_selfcare_topup_credit_hours_subtext = 2131821271;

    public static final int settings_selfcare_topup_credit_hours_subtext_switched = 2131821272;

    public static final int settings_selfcare_topup_credit_subtext = 2131821273;

    public static final int settings_selfcare_topup_credit_toggle = 2131821274;

    public static final int settings_selfcare_topup_credit_toggle_off = 2131821275;

    public static final int settings_selfcare_topup_credit_toggle_on = 2131821276;

    public static final int settings_title = 2131821277;

    /**
     * The eighteen sitemap_ fields run from 2131821278 to 2131821295 (2131821278 + 17 =
     * 2131821295), right after settings_title at 2131821277.
     */
    public static final int sitemap_accessibility_settings = 2131821278;

    public static final int sitemap_account_settings = 2131821279;

    public static final int sitemap_business_transaction_list = 2131821280;

    public static final int sitemap_change_password = 2131821281;

    public static final int sitemap_contact = 2131821282;

    public static final int sitemap_faq = 2131821283;

    public static final int sitemap_imprint = 2131821284;

    public static final int sitemap_licence_plates = 2131821285;

    public static final int sitemap_logout = 2131821286;

    public static final int sitemap_map = 2131821287;

    public static final int sitemap_news = 2131821288;

    public static final int sitemap_order_ticket = 2131821289;

    public static final int sitemap_parking_zone_info = 2131821290;

    public static final int sitemap_premium = 2131821291;

    public static final int sitemap_private_transaction_list = 2131821292;

    public static final int sitemap_settings = 2131821293;

    public static final int sitemap_sitemap = 2131821294;

    public static final int sitemap_top_up_vienna = 2131821295;

    public static final int splash_logo_contentdescription = 2131821296;

    public static final int status_bar_notification_info_overflow = 2131821297;

    public static final int tanactivation_whitelist_dialog_btnok = 2131821298;

    public static final int tanactivation_whitelist_dialog_text = 2131821299;

    public static final int tanactivation_whitelist_dialog_title = 2131821300;

    public static final int ticker_price_content_description = 2131821301;

    public static final int ticket_number_format = 2131821302;

    /**
     * Here the plural form is declared first, so each _plural is one below its _singular, for
     * example 2131821303 and 2131821304. The forty-one ticket_order_ fields span 2131821303 to
     * 2131821343 (2131821303 + 40 = 2131821343).
     */
    public static final int ticket_order_active_tickets_marked_for_expiry_plural = 2131821303;

    public static final int ticket_order_active_tickets_marked_for_expiry_singular = 2131821304;

    public static final int ticket_order_active_tickets_none = 2131821305;

    public static final int ticket_order_active_tickets_plural = 2131821306;

    public static final int ticket_order_active_tickets_singular = 2131821307;

    public static final int ticket_order_add_money_contentdescription = 2131821308;

    public static final int ticket_order_balance = 2131821309;

    public static final int ticket_order_balance_notavailable = 2131821310;

    public static final int ticket_order_business = 2131821311;

    public static final int ticket_order_city_changed_snack_bar_text = 2131821312;

    public static final int ticket_order_fragment_cd = 2131821313;

    public static final int ticket_order_fragment_cd_city_image = 2131821314;

    public static final int ticket_order_fragment_city_selection_description = 2131821315;

    public static final int ticket_order_fragment_zone_selection_description = 2131821316;

    public static final int ticket_order_header = 2131821317;

    public static final int ticket_order_manage_licenseplates_contentdescription = 2131821318;

    public static final int ticket_order_no_licenseplate = 2131821319;

    public static final int ticket_order_no_licenseplate_dialog_body = 2131821320;

    public static final int ticket_order_no_licenseplate_dialog_header = 2131821321;

    public static final int ticket_order_no_licenseplate_dialog_negative = 2131821322;

    public static final int ticket_order_no_licenseplate_dialog_positive = 2131821323;

    public static final int ticket_order_parking_duration_next = 2131821324;

    public static final int ticket_order_parking_duration_prev = 2131821325;

    public static final int ticket_order_payment_info_content_description = 2131821326;

    public static final int ticket_order_payment_method_changed_snack_bar_text = 2131821327;

    public static final int ticket_order_preview_minute_steps = 2131821328;

    public static final int ticket_order_price_note = 2131821329;

    public static final int ticket_order_price_note_servicefee = 2131821330;

    public static final int ticket_order_price_placeholder = 2131821331;

    public static final int ticket_order_price_startstop = 2131821332;

    public static final int ticket_order_price_startstop_no_service_fee = 2131821333;

    public static final int ticket_order_private = 2131821334;

    public static final int ticket_order_select_licenseplate_contentdescription = 2131821335;

    public static final int ticket_order_select_time = 2131821336;

    public static final int ticket_order_starttime_advance = 2131821337;

    public static final int ticket_order_starttime_na = 2131821338;

    public static final int ticket_order_starttime_now = 2131821339;

    public static final int ticket_order_timepicker_btnnegative = 2131821340;

    public static final int ticket_order_timepicker_btnpositive = 2131821341;

    public static final int ticket_order_today = 2131821342;

    public static final int ticket_order_tomorrow = 2131821343;

    public static final int ticket_valid_from = 2131821344;

    /**
     * The twelve tickethistory_ fields take 2131821345 to 2131821356, after ticket_valid_from at
     * 2131821344.
     */
    public static final int tickethistory_activity_title = 2131821345;

    public static final int tickethistory_clear_success = 2131821346;

    public static final int tickethistory_cleardialog_body = 2131821347;

    public static final int tickethistory_cleardialog_cancel = 2131821348;

    public static final int tickethistory_cleardialog_headline = 2131821349;

    public static final int tickethistory_cleardialog_ok = 2131821350;

    public static final int tickethistory_empty = 2131821351;

    public static final int tickethistory_label_city = 2131821352;

    public static final int tickethistory_label_licenseplate = 2131821353;

    public static final int tickethistory_label_ordertime = 2131821354;

    public static final int tickethistory_label_psnr = 2131821355;

    public static final int tickethistory_label_validity = 2131821356;

    /**
     * The eleven ticketorder_ fields hold 2131821357 to 2131821367. Their prefix has no underscore
     * between the words, unlike ticket_order_ above, and the two sets share no values.
     */
    public static final int ticketorder_logout_text = 2131821357;

    public static final int ticketorder_logout_title = 2131821358;

    public static final int ticketorder_notification_body = 2131821359;

    public static final int ticketorder_notification_title = 2131821360;

    public static final int ticketorder_reset_inprogress_text = 2131821361;

    public static final int ticketorder_reset_inprogress_title = 2131821362;

    public static final int ticketorder_reset_negative = 2131821363;

    public static final int ticketorder_reset_neutral = 2131821364;

    public static final int ticketorder_reset_positive = 2131821365;

    public static final int ticketorder_reset_text = 2131821366;

    public static final int ticketorder_reset_title = 2131821367;

    public static final int title_activity_ep_migration = 2131821368;

    public static final int tl_next_content_description = 2131821369;

    public static final int tl_previous_content_description = 2131821370;

    /**
     * The forty-three topup_ fields span 2131821371 to 2131821413 (2131821371 + 42 = 2131821413).
     * It is the longest run under one prefix in the class.
     */
    public static final int topup_alert_checkbox_text_dont_show_again = 2131821371;

    public static final int topup_alert_message_credit_could_be_modified_text = 2131821372;

    public static final int topup_alert_ok_button = 2131821373;

    public static final int topup_alert_pos_dont_show_again_button = 2131821374;

    public static final int topup_balance = 2131821375;

    public static final int topup_balance_notavailable = 2131821376;

    public static final int topup_current_credit_label = 2131821377;

    public static final int topup_description_duration_label = 2131821378;

    public static final int topup_description_location_crest = 2131821379;

    public static final int topup_description_location_label = 2131821380;

    public static final int topup_description_location_value = 2131821381;

    public static final int topup_description_payment_label = 2131821382;

    public static final int topup_description_payment_pblogo = 2131821383;

    public static final int topup_description_price_label = 2131821384;

    public static final int topup_error_authentication = 2131821385;

    public static final int topup_error_catchall = 2131821386;

    public static final int topup_error_network = 2131821387;

    public static final int topup_launch_selector_business = 2131821388;

    public static final int topup_launch_selector_cancel = 2131821389;

    public static final int topup_launch_selector_notreadytoast = 2131821390;

    public static final int topup_launch_selector_private = 2131821391;

    public static final int topup_launch_selector_title = 2131821392;

    public static final int topup_open_business_notice = 2131821393;

    public static final int topup_open_business_notice_ok = 2131821394;

    /**
     * Each payment step declares _active before _inactive, so step1 holds 2131821395 and
     * 2131821396, and the three steps together fill 2131821395 to 2131821400.
     */
    public static final int topup_payment_step1_active = 2131821395;

    public static final int topup_payment_step1_inactive = 2131821396;

    public static final int topup_payment_step2_active = 2131821397;

    public static final int topup_payment_step2_inactive = 2131821398;

    public static final int topup_payment_step3_active = 2131821399;

    public static final int topup_payment_step3_inactive = 2131821400;

    public static final int topup_pricebubble = 2131821401;

    public static final int topup_step1_submit = 2131821402;

    public static final int topup_step2_cc_next = 2131821403;

    public static final int topup_step2_duration = 2131821404;

    public static final int topup_step2_pay_progresslabel = 2131821405;

    public static final int topup_step2_pbx_next = 2131821406;

    public static final int topup_step2_price = 2131821407;

    public static final int topup_step3_close = 2131821408;

    public static final int topup_step3_thank_you = 2131821409;

    public static final int topup_value_selector_next = 2131821410;

    public static final int topup_value_selector_prev = 2131821411;

    public static final int topup_value_selector_unit = 2131821412;

    public static final int topup_vienna_disclaimer = 2131821413;

    public static final int topup_vienna_disclaimer_btndismiss = 2131821414;

    /**
     * The fourteen topupcreditcard_ fields run from 2131821415 to 2131821428 (2131821415 + 13 =
     * 2131821428).
     */
    public static final int topupcreditcard_activity_abort_negative = 2131821415;

    public static final int topupcreditcard_activity_abort_positive = 2131821416;

    public static final int topupcreditcard_activity_abort_text = 2131821417;

    public static final int topupcreditcard_activity_abort_title = 2131821418;

    public static final int topupcreditcard_activity_cancel_btn_close = 2131821419;

    public static final int topupcreditcard_activity_cancel_btn_retry = 2131821420;

    public static final int topupcreditcard_activity_cancel_text = 2131821421;

    public static final int topupcreditcard_activity_errordialog_btn_close = 2131821422;

    public static final int topupcreditcard_activity_errordialog_btn_retry = 2131821423;

    public static final int topupcreditcard_activity_errordialog_text = 2131821424;

    public static final int topupcreditcard_activity_jsalert_title = 2131821425;

    public static final int topupcreditcard_activity_title = 2131821426;

    public static final int topupcreditcard_result_activity_button_close = 2131821427;

    public static final int topupcreditcard_result_activity_text = 2131821428;

    public static final int transaction_loading_failed = 2131821429;

    public static final int transactionlist_activity_title = 2131821430;

    public static final int transactionlist_activity_title_business = 2131821431;

    public static final int user_data_list = 2131821432;

    /**
     * useragent, version and version_bb take 2131821433 to 2131821435. They are int constants like
     * the rest and hold no text themselves.
     */
    public static final int useragent = 2131821433;

    public static final int version = 2131821434;

    public static final int version_bb = 2131821435;

    public static final int wallet_buy_button_place_holder = 2131821436;

    public static final int welcome_accept_agb_label = 2131821437;

    public static final int welcome_display_agbs = 2131821438;

    public static final int welcome_next = 2131821439;

    /**
     * The whats_new_ fields follow the alphabetical order of the words first, fourth, second,
     * third. So fourth_header (2131821442) is lower than second_header (2131821444). Code that
     * needs them in first-to-fourth order must name each field rather than sort by value.
     */
    public static final int whats_new_first_header = 2131821440;

    public static final int whats_new_first_info = 2131821441;

    public static final int whats_new_fourth_header = 2131821442;

    public static final int whats_new_fourth_info = 2131821443;

    public static final int whats_new_second_header = 2131821444;

    public static final int whats_new_second_info = 2131821445;

    public static final int whats_new_third_header = 2131821446;

    public static final int whats_new_third_info = 2131821447;

    /**
     * yes holds 2131821448, three numbers past the no field's 2131821012 being unrelated. Like the
     * other short names, it is just one entry in the sequence.
     */
    public static final int yes = 2131821448;

    public static final int zone_formatter = 2131821449;

    public static final int zone_iscurrentselection = 2131821450;

    public static final int zone_name_format = 2131821451;

    public static final int zone_spinner_multiple_selections_content_description = 2131821452;

    /**
     * This is the highest value in the class, and the number one above it, 2131821454, belongs to
     * no field here. The gap to Integer.MAX_VALUE is 2147483647 - 2131821453 = 15662194, so every
     * value fits in an int.
     */
    public static final int zone_spinner_one_selection_content_description = 2131821453;
}
