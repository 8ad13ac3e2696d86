/*
 * Declares a flat table of named int constants and nothing else: there are no methods, no instance
 * state and no setup logic, so other code interacts with it only by reading a field by name. Every
 * initializer is an int literal, which makes each field a compile-time constant that the Java
 * compiler copies into any class that reads it. Declarations come in runs separated by blank
 * lines, and within each run every value is higher than the one above it. The runs are not ordered
 * against one another and several interleave, so numerically adjacent values can be declared far
 * apart. Every value lies between 2131296257 and 2131297317.
 */
package app.res;

/**
 * Marked abstract though it declares no abstract method, so new ViewIds() is rejected by the
 * compiler, while a subclass is still allowed and would expose every constant under its own name
 * too. No constructor is written, so the implicit one takes the class's public access. Since every
 * member is static, an instance of any subclass carries no data from here.
 */
public abstract class ViewIds {
    /**
     * This first run starts at 2131296611 and climbs line by line to 2131297317 at zone_name, the
     * largest value in the class. A class that reads one of these fields keeps the literal number
     * in its own compiled form. If a value here changes, every class that reads it must be
     * recompiled, or it keeps using the old number with no error at run time.
     */
    public static final int guided_tour_page_parkingspots_scrollview = 2131296611;
    public static final int guided_tour_page_parkingspots_subsubtext = 2131296612;
    public static final int guided_tour_page_parkingspots_subtext = 2131296613;
    public static final int guided_tour_page_parkingspots_subtitle = 2131296614;
    public static final int guided_tour_page_parkingspots_switch = 2131296615;
    public static final int guided_tour_page_parkingspots_text = 2131296616;
    public static final int guided_tour_page_parkingspots_title = 2131296617;
    /**
     * guided_tour_page_premium_detail_text1 to text3 take 2131296618 to 2131296620. Here the
     * trailing digit happens to match the offset from text1. That does not hold in general, as the
     * line1 and line3 pair further down shows.
     */
    public static final int guided_tour_page_premium_detail_text1 = 2131296618;
    public static final int guided_tour_page_premium_detail_text2 = 2131296619;
    public static final int guided_tour_page_premium_detail_text3 = 2131296620;
    public static final int guided_tour_page_privacy_title = 2131296621;
    public static final int guided_tour_page_privacy_webview = 2131296622;
    public static final int guideline = 2131296623;
    public static final int handyparkenNewsListView = 2131296624;
    public static final int header_title = 2131296625;
    public static final int hide_ime_id = 2131296626;
    /**
     * Values in a run are not always consecutive. hide_ime_id above is 2131296626 and holo_dark is
     * 2131296628, so stepping from one field to the next by adding 1 can reach a number this run
     * does not name. The same happens at home, 2131296630, which is followed by honorRequest at
     * 2131296632.
     */
    public static final int holo_dark = 2131296628;
    public static final int holo_light = 2131296629;
    public static final int home = 2131296630;
    public static final int honorRequest = 2131296632;
    public static final int hpmapfragment_info_button = 2131296633;
    public static final int hybrid = 2131296634;
    public static final int icon = 2131296635;
    public static final int icon_group = 2131296636;
    public static final int icon_only = 2131296637;
    public static final int ignore = 2131296639;
    public static final int ignoreRequest = 2131296640;
    public static final int image = 2131296641;
    public static final int imageView = 2131296642;
    public static final int imprintDSGVO = 2131296643;
    public static final int imprintPrivacy = 2131296644;
    public static final int imprintWebview = 2131296645;
    public static final int indicatorBarHolder = 2131296646;
    public static final int info = 2131296647;
    public static final int invisible = 2131296648;
    public static final int inward = 2131296649;
    public static final int italic = 2131296650;
    public static final int item_touch_helper_previous_elevation = 2131296651;
    /**
     * ivLowerCaseChar through ivUppercaseChar take the six consecutive values 2131296652 to
     * 2131296657. Fields with the same endings and a tv prefix appear much further down, but no
     * single distance links the two sets. tvLowerCaseChar is 2131297201, 549 above
     * ivLowerCaseChar, while tvMinLength is 2131297203, 550 above ivMinLength.
     */
    public static final int ivLowerCaseChar = 2131296652;
    public static final int ivMinLength = 2131296653;
    public static final int ivNoMatch = 2131296654;
    public static final int ivNumber = 2131296655;
    public static final int ivSpecialChar = 2131296656;
    public static final int ivUppercaseChar = 2131296657;
    public static final int jumpToEnd = 2131296658;
    public static final int jumpToStart = 2131296659;
    public static final int label = 2131296660;
    public static final int labeled = 2131296661;
    public static final int lay_down = 2131296662;
    public static final int layout = 2131296663;
    public static final int layout_root = 2131296664;
    public static final int left = 2131296665;
    public static final int leftToRight = 2131296666;
    /**
     * The four licenseplate_ fields take 2131296667 to 2131296670, and licenseplatemanagerlist
     * follows at 2131296671. The underscore character comes before lower-case letters in character
     * order, which matches the order in which these two spellings land.
     */
    public static final int licenseplate_description = 2131296667;
    public static final int licenseplate_iscurrentselection = 2131296668;
    public static final int licenseplate_number = 2131296669;
    public static final int licenseplate_save_button = 2131296670;
    public static final int licenseplatemanagerlist = 2131296671;
    public static final int licenseplatemanagerlist_empty = 2131296672;
    public static final int licenseplatemanagerlist_header = 2131296673;
    public static final int light = 2131296674;
    /**
     * line1 and line3 sit on the adjacent values 2131296675 and 2131296676, so a digit at the end
     * of a name says nothing about the distance between values.
     */
    public static final int line1 = 2131296675;
    public static final int line3 = 2131296676;
    public static final int linear = 2131296677;
    public static final int linearLayout1 = 2131296678;
    public static final int listMode = 2131296679;
    public static final int listView = 2131296680;
    public static final int list_item = 2131296681;
    public static final int list_licenseplate_header_icon = 2131296682;
    public static final int list_licenseplate_item_default = 2131296683;
    public static final int list_licenseplate_item_delete = 2131296684;
    public static final int list_licenseplate_item_edit = 2131296685;
    public static final int llBusinessSection = 2131296686;
    public static final int llPrivateSection = 2131296687;
    public static final int ll_handyparken_news_container = 2131296688;
    public static final int loginFaqLink = 2131296689;
    public static final int loginOtpInput = 2131296690;
    public static final int loginOtpInputLayout = 2131296691;
    public static final int loginOtpTanInfo = 2131296692;
    public static final int loginRegister = 2131296693;
    public static final int logo_only = 2131296694;
    public static final int lp_direct_selection_drawer = 2131296695;
    public static final int lp_pager = 2131296696;
    public static final int lw_handyparken_topup = 2131296697;
    public static final int map = 2131296698;
    public static final int mapTypeDescription = 2131296699;
    public static final int map_btn_orderticket = 2131296700;
    public static final int map_container_maptype = 2131296701;
    public static final int map_container_orderorderticket = 2131296702;
    /**
     * The six map_group_item_ fields run from 2131296703 to 2131296708. Five of the endings recur
     * under parkingspots_parkinglist_group_item_ at 2131296849 to 2131296853, but the gap between
     * matching fields is not uniform. Age, city, distance and image each differ by 146, while
     * street differs by 145. The reason is that parkingspot_details takes 2131296707 here and has
     * no counterpart in the other set.
     */
    public static final int map_group_item_age = 2131296703;
    public static final int map_group_item_city = 2131296704;
    public static final int map_group_item_distance = 2131296705;
    public static final int map_group_item_image = 2131296706;
    public static final int map_group_item_parkingspot_details = 2131296707;
    public static final int map_group_item_street = 2131296708;
    public static final int map_item_naviButton = 2131296709;
    public static final int map_layout = 2131296710;
    public static final int map_textview_synctime = 2131296711;
    /**
     * The same endings appear a third time under marker_parkingspots_, from 2131296712 for age to
     * 2131296716 for street. Here linearlayout sits between distance and street, and trustColor
     * comes after street. So street is four above age in this set, but five above age in the
     * map_group_item_ set.
     */
    public static final int marker_parkingspots_age = 2131296712;
    public static final int marker_parkingspots_city = 2131296713;
    public static final int marker_parkingspots_distance = 2131296714;
    public static final int marker_parkingspots_linearlayout = 2131296715;
    public static final int marker_parkingspots_street = 2131296716;
    public static final int marker_parkingspots_trustColor = 2131296717;
    public static final int masked = 2131296718;
    public static final int match_parent = 2131296719;
    public static final int material = 2131296720;
    /**
     * The nineteen material_ fields from material_clock_display to material_value_index fill
     * 2131296721 to 2131296739 without a gap, one value per line. The plain field material, just
     * above, is a separate name at 2131296720.
     */
    public static final int material_clock_display = 2131296721;
    public static final int material_clock_face = 2131296722;
    public static final int material_clock_hand = 2131296723;
    public static final int material_clock_period_am_button = 2131296724;
    public static final int material_clock_period_pm_button = 2131296725;
    public static final int material_clock_period_toggle = 2131296726;
    public static final int material_hour_text_input = 2131296727;
    public static final int material_hour_tv = 2131296728;
    public static final int material_label = 2131296729;
    public static final int material_minute_text_input = 2131296730;
    public static final int material_minute_tv = 2131296731;
    public static final int material_textinput_timepicker = 2131296732;
    public static final int material_timepicker_cancel_button = 2131296733;
    public static final int material_timepicker_container = 2131296734;
    public static final int material_timepicker_edit_text = 2131296735;
    public static final int material_timepicker_mode_button = 2131296736;
    public static final int material_timepicker_ok_button = 2131296737;
    public static final int material_timepicker_view = 2131296738;
    public static final int material_value_index = 2131296739;
    public static final int mciw_citycrest = 2131296740;
    public static final int mciw_info_button = 2131296741;
    public static final int mciw_snippet = 2131296742;
    public static final int mciw_text_linearlayout = 2131296743;
    public static final int mciw_title = 2131296744;
    public static final int media_actions = 2131296745;
    /**
     * The menu_ fields hold 2131296746 to 2131296757. The four menuaction_ fields continue
     * straight on at 2131296758 to 2131296761, so the two prefixes together form one unbroken
     * block of sixteen values.
     */
    public static final int menu_carfinder_maptype_hybrid = 2131296746;
    public static final int menu_carfinder_maptype_normal = 2131296747;
    public static final int menu_cleartickethistory = 2131296748;
    public static final int menu_debug = 2131296749;
    public static final int menu_imprint_licenses = 2131296750;
    public static final int menu_imprint_version = 2131296751;
    public static final int menu_licenseplates = 2131296752;
    public static final int menu_selfcare_form_save = 2131296753;
    public static final int menu_settings = 2131296754;
    public static final int menu_share = 2131296755;
    public static final int menu_topup_balance = 2131296756;
    public static final int menu_transactionlist_selectmonth = 2131296757;
    public static final int menuaction_add_licenseplate = 2131296758;
    public static final int menuaction_add_licenseplate_image = 2131296759;
    public static final int menuaction_remove_licenseplate_image = 2131296760;
    public static final int menuaction_show_legend = 2131296761;
    public static final int message = 2131296762;
    public static final int middle = 2131296763;
    public static final int mini = 2131296764;
    public static final int monochrome = 2131296765;
    /**
     * The six month_ fields take 2131296766 to 2131296771 consecutively, from month_grid to
     * month_title.
     */
    public static final int month_grid = 2131296766;
    public static final int month_navigation_bar = 2131296767;
    public static final int month_navigation_fragment_toggle = 2131296768;
    public static final int month_navigation_next = 2131296769;
    public static final int month_navigation_previous = 2131296770;
    public static final int month_title = 2131296771;
    public static final int motion_base = 2131296772;
    /**
     * The twenty-three mtrl_ fields from mtrl_anchor_parent to mtrl_view_tag_bottom_padding fill
     * 2131296773 to 2131296795 with no gap.
     */
    public static final int mtrl_anchor_parent = 2131296773;
    public static final int mtrl_calendar_day_selector_frame = 2131296774;
    public static final int mtrl_calendar_days_of_week = 2131296775;
    public static final int mtrl_calendar_frame = 2131296776;
    public static final int mtrl_calendar_main_pane = 2131296777;
    public static final int mtrl_calendar_months = 2131296778;
    public static final int mtrl_calendar_selection_frame = 2131296779;
    public static final int mtrl_calendar_text_input_frame = 2131296780;
    public static final int mtrl_calendar_year_selector_frame = 2131296781;
    public static final int mtrl_card_checked_layer_id = 2131296782;
    public static final int mtrl_child_content_container = 2131296783;
    public static final int mtrl_internal_children_alpha_tag = 2131296784;
    public static final int mtrl_motion_snapshot_view = 2131296785;
    public static final int mtrl_picker_fullscreen = 2131296786;
    public static final int mtrl_picker_header = 2131296787;
    public static final int mtrl_picker_header_selection_text = 2131296788;
    public static final int mtrl_picker_header_title_and_selection = 2131296789;
    public static final int mtrl_picker_header_toggle = 2131296790;
    public static final int mtrl_picker_text_input_date = 2131296791;
    public static final int mtrl_picker_text_input_range_end = 2131296792;
    public static final int mtrl_picker_text_input_range_start = 2131296793;
    public static final int mtrl_picker_title_text = 2131296794;
    public static final int mtrl_view_tag_bottom_padding = 2131296795;
    public static final int multiply = 2131296796;
    public static final int myLocation = 2131296797;
    /**
     * navigation_header_container jumps to 2131296802, five above myLocation at 2131296797. Just
     * below, newPasswordInputLayout at 2131296805 is followed by none at 2131296807, a step of
     * two.
     */
    public static final int navigation_header_container = 2131296802;
    public static final int newPasswordConfirmedInputLayout = 2131296804;
    public static final int newPasswordInputLayout = 2131296805;
    public static final int none = 2131296807;
    public static final int normal = 2131296808;
    public static final int notification_background = 2131296809;
    public static final int notification_main_column = 2131296810;
    public static final int notification_main_column_container = 2131296811;
    /**
     * Each field is a constant expression, so it can serve as a case label in a switch. A switch
     * that lists two of these fields compiles only while their values differ. For example, off at
     * 2131296812 and on at 2131296813 can share one switch.
     */
    public static final int off = 2131296812;
    public static final int on = 2131296813;
    /**
     * order_preview_ and orderpreview_ are different prefixes naming different fields. Together
     * with orderprocess_, they fill 2131296814 to 2131296831 without a gap: the two order_preview_
     * fields first, then thirteen orderpreview_ fields, then three orderprocess_ fields.
     */
    public static final int order_preview_payment_method = 2131296814;
    public static final int order_preview_payment_method_container = 2131296815;
    public static final int orderpreview_carfinder_address = 2131296816;
    public static final int orderpreview_carfinder_btninfo = 2131296817;
    public static final int orderpreview_carfinder_frame = 2131296818;
    public static final int orderpreview_carfinder_frame_elements = 2131296819;
    public static final int orderpreview_carfinder_toggle = 2131296820;
    public static final int orderpreview_data = 2131296821;
    public static final int orderpreview_duration = 2131296822;
    public static final int orderpreview_durationdescription = 2131296823;
    public static final int orderpreview_information = 2131296824;
    public static final int orderpreview_price = 2131296825;
    public static final int orderpreview_price_btninfo = 2131296826;
    public static final int orderpreview_priceframe = 2131296827;
    public static final int orderpreview_submit = 2131296828;
    public static final int orderprocess_logo = 2131296829;
    public static final int orderprocess_progress = 2131296830;
    public static final int orderprocess_text = 2131296831;
    /**
     * otpInput at 2131296832 is not near loginOtpInput at 2131296690 or ep_otp_input at
     * 2131296554. Similar names do not imply nearby numbers.
     */
    public static final int otpInput = 2131296832;
    public static final int otpInputLayout = 2131296833;
    public static final int outline = 2131296834;
    public static final int outward = 2131296835;
    public static final int packed = 2131296836;
    public static final int parallax = 2131296837;
    public static final int parent = 2131296838;
    public static final int parentPanel = 2131296839;
    public static final int parentRelative = 2131296840;
    public static final int parent_matrix = 2131296841;
    /**
     * The fifteen parkingspots_ fields fill 2131296842 to 2131296856 consecutively.
     * sparkingspots_parkinglist_swipe_layout starts with a different letter and lands far away at
     * 2131296972, so a search for names beginning with parkingspots_ does not match it.
     */
    public static final int parkingspots_imgbtn_booking = 2131296842;
    public static final int parkingspots_imgbtn_map = 2131296843;
    public static final int parkingspots_imgbtn_refreshList = 2131296844;
    public static final int parkingspots_imgbtn_settings = 2131296845;
    public static final int parkingspots_menubar = 2131296846;
    public static final int parkingspots_parkinglist_child_item_mapButton = 2131296847;
    public static final int parkingspots_parkinglist_child_item_naviButton = 2131296848;
    public static final int parkingspots_parkinglist_group_item_age = 2131296849;
    public static final int parkingspots_parkinglist_group_item_city = 2131296850;
    public static final int parkingspots_parkinglist_group_item_distance = 2131296851;
    public static final int parkingspots_parkinglist_group_item_image = 2131296852;
    public static final int parkingspots_parkinglist_group_item_street = 2131296853;
    public static final int parkingspots_parkinglistv_progressbar = 2131296854;
    public static final int parkingspots_parkinglistv_spots = 2131296855;
    public static final int parkingspots_parkinglistv_textview_synctime = 2131296856;
    public static final int password_toggle = 2131296857;
    public static final int path = 2131296858;
    public static final int pathRelative = 2131296859;
    public static final int pay_button_logo = 2131296860;
    public static final int pay_button_view = 2131296861;
    public static final int pbLoading = 2131296862;
    public static final int pbProgressFullScreen = 2131296863;
    /**
     * pboi_unit and pboi_value take 2131296864 and 2131296865, and percent then jumps to
     * 2131296867. ptuvi_unit and ptuvi_value further down follow the same unit-then-value order at
     * 2131296886 and 2131296887.
     */
    public static final int pboi_unit = 2131296864;
    public static final int pboi_value = 2131296865;
    public static final int percent = 2131296867;
    public static final int pin = 2131296868;
    public static final int pmi_frame = 2131296869;
    public static final int pmi_icon = 2131296870;
    public static final int pmi_lock = 2131296871;
    public static final int pmi_name = 2131296872;
    public static final int pmi_text = 2131296873;
    public static final int position = 2131296874;
    public static final int postLayout = 2131296875;
    public static final int pp_bullet1_icon = 2131296876;
    public static final int pp_bullet1_text = 2131296877;
    public static final int pp_header = 2131296878;
    public static final int price = 2131296879;
    public static final int production = 2131296880;
    public static final int progressBar = 2131296881;
    public static final int progressBarContainer = 2131296882;
    public static final int progress_circular = 2131296883;
    public static final int progress_horizontal = 2131296884;
    public static final int progress_overlay = 2131296885;
    public static final int ptuvi_unit = 2131296886;
    public static final int ptuvi_value = 2131296887;
    public static final int pull_out = 2131296888;
    public static final int radio = 2131296889;
    public static final int rating_count_button = 2131296890;
    public static final int rating_reset_button = 2131296891;
    public static final int rating_testing_button = 2131296892;
    public static final int rectangles = 2131296894;
    public static final int reverseSawtooth = 2131296896;
    public static final int right = 2131296897;
    public static final int rightToLeft = 2131296898;
    public static final int right_icon = 2131296899;
    public static final int right_side = 2131296900;
    public static final int root = 2131296901;
    public static final int rounded = 2131296902;
    public static final int row_index_key = 2131296903;
    public static final int sandbox = 2131296904;
    public static final int satellite = 2131296905;
    public static final int save_non_transition_alpha = 2131296906;
    public static final int save_overlay_view = 2131296907;
    public static final int sawtooth = 2131296908;
    public static final int sc_progress_bar = 2131296909;
    public static final int sc_value_topupamount_seekbar = 2131296910;
    public static final int scale = 2131296911;
    public static final int screen = 2131296912;
    public static final int screen_frame = 2131296913;
    public static final int scrollIndicatorDown = 2131296915;
    public static final int scrollIndicatorUp = 2131296916;
    public static final int scrollView = 2131296917;
    public static final int scrollable = 2131296918;
    /**
     * Between scrollable at 2131296918 and search_badge at 2131296920, the value 2131296919
     * belongs to scrollableContent, which is declared alone at the end of the class. Reading this
     * run top to bottom therefore skips that value.
     */
    public static final int search_badge = 2131296920;
    public static final int search_bar = 2131296921;
    public static final int search_button = 2131296922;
    public static final int search_close_btn = 2131296923;
    public static final int search_edit_frame = 2131296924;
    public static final int search_go_btn = 2131296925;
    public static final int search_mag_icon = 2131296926;
    public static final int search_plate = 2131296927;
    public static final int search_src_text = 2131296928;
    public static final int search_voice_btn = 2131296929;
    public static final int select_dialog_listview = 2131296930;
    public static final int selected = 2131296931;
    public static final int selectionDetails = 2131296932;
    public static final int selection_type = 2131296933;
    /**
     * settings_analytics_info to settings_permission_info take 2131296934 to 2131296942 in this
     * run. The numbers from 2131296943 to 2131296957 mostly belong to the settings_ run near the
     * end of the class.
     */
    public static final int settings_analytics_info = 2131296934;
    public static final int settings_analytics_toggle = 2131296935;
    public static final int settings_automatic_recharge = 2131296936;
    public static final int settings_btn_pick_ringtone = 2131296937;
    public static final int settings_btn_pick_ringtone_label2 = 2131296938;
    public static final int settings_btn_super_settings = 2131296939;
    public static final int settings_frame_licenseplate_selection_mode = 2131296940;
    public static final int settings_licenseplate_selection_mode_toggler = 2131296941;
    public static final int settings_permission_info = 2131296942;
    /**
     * This field, at 2131296947, sits inside the range of the later settings_ run. Its neighbours,
     * settings_selfcare_bookinglabel_licenseplate_private_data at 2131296946 and
     * settings_selfcare_loading at 2131296948, are declared there. So of the four
     * settings_selfcare_bookinglabel_ fields, three are in that run and only this one is here.
     */
    public static final int settings_selfcare_bookinglabel_licenseplate_private_title = 2131296947;
    /**
     * shortcut is 2131296958 and sin is 2131296963. showLegend at 2131296961 falls between them,
     * and skip at 2131296964 falls between sin and slide. Both showLegend and skip are declared in
     * the short run of four further down.
     */
    public static final int shortcut = 2131296958;
    public static final int sin = 2131296963;
    public static final int slide = 2131296966;
    public static final int snackbar_action = 2131296967;
    public static final int snackbar_text = 2131296968;
    public static final int spacer = 2131296971;
    public static final int sparkingspots_parkinglist_swipe_layout = 2131296972;
    public static final int special_effects_controller_view_tag = 2131296973;
    public static final int spline = 2131296974;
    public static final int split_action_bar = 2131296975;
    public static final int spread = 2131296976;
    public static final int spread_inside = 2131296977;
    public static final int square = 2131296978;
    public static final int src_atop = 2131296979;
    public static final int src_in = 2131296980;
    public static final int src_over = 2131296981;
    public static final int standard = 2131296982;
    public static final int start = 2131296983;
    public static final int startHorizontal = 2131296984;
    public static final int startToEnd = 2131296985;
    public static final int startVertical = 2131296986;
    public static final int staticLayout = 2131296987;
    public static final int staticPostLayout = 2131296988;
    public static final int status_bar_latest_event_content = 2131296989;
    public static final int stop = 2131296990;
    public static final int stretch = 2131296991;
    public static final int strict_sandbox = 2131296992;
    public static final int submenuarrow = 2131296993;
    public static final int submit_area = 2131296994;
    /**
     * svMain at 2131296996 and swPrefPaymentMethod at 2131296998 alternate with svLoginWithMsisdn
     * at 2131296995 and swOrientation at 2131296997 from the short run further down. These four
     * values form a consecutive block split across two runs.
     */
    public static final int svMain = 2131296996;
    public static final int swPrefPaymentMethod = 2131296998;
    public static final int swipeContainer = 2131296999;
    public static final int switch_ep_agreement = 2131297000;
    public static final int switch_ep_user_data_confirm = 2131297001;
    public static final int switch_ep_user_data_confirm_label = 2131297002;
    public static final int tabMode = 2131297003;
    public static final int tab_local = 2131297004;
    public static final int tab_remote = 2131297005;
    /**
     * The thirteen tag_ fields hold 2131297006 to 2131297018 consecutively, from
     * tag_accessibility_actions to tag_window_insets_animation_callback.
     */
    public static final int tag_accessibility_actions = 2131297006;
    public static final int tag_accessibility_clickable_spans = 2131297007;
    public static final int tag_accessibility_heading = 2131297008;
    public static final int tag_accessibility_pane_title = 2131297009;
    public static final int tag_on_apply_window_listener = 2131297010;
    public static final int tag_on_receive_content_listener = 2131297011;
    public static final int tag_on_receive_content_mime_types = 2131297012;
    public static final int tag_screen_reader_focusable = 2131297013;
    public static final int tag_state_description = 2131297014;
    public static final int tag_transition_group = 2131297015;
    public static final int tag_unhandled_key_event_manager = 2131297016;
    public static final int tag_unhandled_key_listeners = 2131297017;
    public static final int tag_window_insets_animation_callback = 2131297018;
    public static final int terrain = 2131297019;
    public static final int test = 2131297020;
    public static final int test_checkbox_android_button_tint = 2131297021;
    public static final int test_checkbox_app_button_tint = 2131297022;
    public static final int test_radiobutton_android_button_tint = 2131297023;
    public static final int test_radiobutton_app_button_tint = 2131297024;
    public static final int text = 2131297025;
    public static final int text2 = 2131297026;
    public static final int textSpacerNoButtons = 2131297028;
    public static final int textSpacerNoTitle = 2131297029;
    /**
     * text_input_ and textinput_ are distinct prefixes. The three text_input_ fields take
     * 2131297032 to 2131297034, and the six textinput_ fields continue at 2131297035 to
     * 2131297040.
     */
    public static final int text_input_end_icon = 2131297032;
    public static final int text_input_error_icon = 2131297033;
    public static final int text_input_start_icon = 2131297034;
    public static final int textinput_counter = 2131297035;
    public static final int textinput_error = 2131297036;
    public static final int textinput_helper_text = 2131297037;
    public static final int textinput_placeholder = 2131297038;
    public static final int textinput_prefix_text = 2131297039;
    public static final int textinput_suffix_text = 2131297040;
    /**
     * The thirty-four ticket_order_ fields fill 2131297041 to 2131297074 without a gap.
     * ticket_order_activetickets2 sorts before ticket_order_activetickets_banner because the digit
     * comes before the underscore in character order. ticket_top_container and
     * ticketorder_nav_title, whose names begin differently, continue at 2131297075 and 2131297076.
     */
    public static final int ticket_order_activetickets = 2131297041;
    public static final int ticket_order_activetickets2 = 2131297042;
    public static final int ticket_order_activetickets_banner = 2131297043;
    public static final int ticket_order_btn_business = 2131297044;
    public static final int ticket_order_btn_paybox_group = 2131297045;
    public static final int ticket_order_btn_private = 2131297046;
    public static final int ticket_order_choose_starttime = 2131297047;
    public static final int ticket_order_city_selection_spinner = 2131297048;
    public static final int ticket_order_content = 2131297049;
    public static final int ticket_order_duration_frame = 2131297050;
    public static final int ticket_order_iv_info = 2131297051;
    public static final int ticket_order_licenseplate_add = 2131297052;
    public static final int ticket_order_licenseplate_selection_arrow = 2131297053;
    public static final int ticket_order_licenseplate_selection_frame = 2131297054;
    public static final int ticket_order_licenseplate_selection_spinner = 2131297055;
    public static final int ticket_order_no_payment_method = 2131297056;
    public static final int ticket_order_parking_duration_next = 2131297057;
    public static final int ticket_order_parking_duration_prev = 2131297058;
    public static final int ticket_order_parking_duration_selector = 2131297059;
    public static final int ticket_order_payment_method_container = 2131297060;
    public static final int ticket_order_payment_method_select = 2131297061;
    /**
     * ticket_order_preview_btn_business, _paybox_group and _private at 2131297062 to 2131297064
     * repeat the endings of ticket_order_btn_ at 2131297044 to 2131297046, each 18 higher. A third
     * set with the same endings, currentticket_btn_, sits at 2131296471 to 2131296473 in another
     * run.
     */
    public static final int ticket_order_preview_btn_business = 2131297062;
    public static final int ticket_order_preview_btn_paybox_group = 2131297063;
    public static final int ticket_order_preview_btn_private = 2131297064;
    public static final int ticket_order_price = 2131297065;
    public static final int ticket_order_price_annotation = 2131297066;
    public static final int ticket_order_startdate = 2131297067;
    public static final int ticket_order_starttime = 2131297068;
    public static final int ticket_order_topup = 2131297069;
    public static final int ticket_order_tv_payment_method = 2131297070;
    public static final int ticket_order_vienna_balance_frame = 2131297071;
    public static final int ticket_order_vienna_balance_value = 2131297072;
    public static final int ticket_order_zone_selection_arrow = 2131297073;
    public static final int ticket_order_zone_selection_spinner = 2131297074;
    public static final int ticket_top_container = 2131297075;
    public static final int ticketorder_nav_title = 2131297076;
    public static final int time = 2131297077;
    public static final int title = 2131297078;
    public static final int titleDividerNoCustom = 2131297079;
    public static final int title_template = 2131297080;
    /**
     * The nine tl_ fields fill 2131297081 to 2131297089 consecutively. tl_next at 2131297086 and
     * tl_previous at 2131297088 are two apart, with tl_notransactions between them.
     */
    public static final int tl_date = 2131297081;
    public static final int tl_errormessage = 2131297082;
    public static final int tl_firebase_config = 2131297083;
    public static final int tl_header = 2131297084;
    public static final int tl_loading = 2131297085;
    public static final int tl_next = 2131297086;
    public static final int tl_notransactions = 2131297087;
    public static final int tl_previous = 2131297088;
    public static final int tl_transactionlist = 2131297089;
    /**
     * tli_entry_, tli_label_ and tli_value_ each cover the same fifteen endings in the same order.
     * They sit at 2131297090 to 2131297104, 2131297107 to 2131297121 and 2131297122 to 2131297136,
     * with tli_form_container and tli_frame between the first two sets. Matching fields are
     * therefore 17 apart from entry to label and 15 apart from label to value. For example,
     * tli_entry_zone at 2131297104 plus 17 gives tli_label_zone at 2131297121, and 15 more gives
     * tli_value_zone at 2131297136. Nothing in the class states these distances; they follow only
     * from the literals.
     */
    public static final int tli_entry_amount = 2131297090;
    public static final int tli_entry_booking_method = 2131297091;
    public static final int tli_entry_bookingnr = 2131297092;
    public static final int tli_entry_city = 2131297093;
    public static final int tli_entry_cityName = 2131297094;
    public static final int tli_entry_interval = 2131297095;
    public static final int tli_entry_licenseplate = 2131297096;
    public static final int tli_entry_minutes = 2131297097;
    public static final int tli_entry_orderdate = 2131297098;
    public static final int tli_entry_payment_method = 2131297099;
    public static final int tli_entry_transactionNr = 2131297100;
    public static final int tli_entry_type = 2131297101;
    public static final int tli_entry_valid_from = 2131297102;
    public static final int tli_entry_validto = 2131297103;
    public static final int tli_entry_zone = 2131297104;
    public static final int tli_form_container = 2131297105;
    public static final int tli_frame = 2131297106;
    public static final int tli_label_amount = 2131297107;
    public static final int tli_label_booking_method = 2131297108;
    public static final int tli_label_bookingnr = 2131297109;
    public static final int tli_label_city = 2131297110;
    public static final int tli_label_cityName = 2131297111;
    public static final int tli_label_interval = 2131297112;
    public static final int tli_label_licenseplate = 2131297113;
    public static final int tli_label_minutes = 2131297114;
    public static final int tli_label_orderdate = 2131297115;
    public static final int tli_label_payment_method = 2131297116;
    public static final int tli_label_transactionNr = 2131297117;
    public static final int tli_label_type = 2131297118;
    public static final int tli_label_valid_from = 2131297119;
    public static final int tli_label_validto = 2131297120;
    public static final int tli_label_zone = 2131297121;
    public static final int tli_value_amount = 2131297122;
    public static final int tli_value_booking_method = 2131297123;
    public static final int tli_value_bookingnr = 2131297124;
    public static final int tli_value_city = 2131297125;
    public static final int tli_value_cityName = 2131297126;
    public static final int tli_value_interval = 2131297127;
    public static final int tli_value_licenseplate = 2131297128;
    public static final int tli_value_minutes = 2131297129;
    public static final int tli_value_orderdate = 2131297130;
    public static final int tli_value_payment_method = 2131297131;
    public static final int tli_value_transactionNr = 2131297132;
    public static final int tli_value_type = 2131297133;
    public static final int tli_value_valid_from = 2131297134;
    public static final int tli_value_validto = 2131297135;
    public static final int tli_value_zone = 2131297136;
    public static final int toggle_type_default = 2131297138;
    public static final int toggle_type_satellite = 2131297139;
    public static final int top = 2131297140;
    public static final int topPanel = 2131297141;
    /**
     * The twenty-two topup_ fields fill 2131297142 to 2131297163 consecutively.
     * topup_value_selector_next comes before _prev, as ticket_order_parking_duration_next at
     * 2131297057 comes before _prev at 2131297058, because next sorts before prev.
     */
    public static final int topup_current_credit = 2131297142;
    public static final int topup_current_credit_value = 2131297143;
    public static final int topup_description_duration = 2131297144;
    public static final int topup_description_payment = 2131297145;
    public static final int topup_description_payment_label = 2131297146;
    public static final int topup_description_price = 2131297147;
    public static final int topup_descriptions = 2131297148;
    public static final int topup_iconbar = 2131297149;
    public static final int topup_payment_method_selector = 2131297150;
    public static final int topup_payment_method_selector_indicator = 2131297151;
    public static final int topup_paymentmethod_description = 2131297152;
    public static final int topup_paymentmethod_logo = 2131297153;
    public static final int topup_pricebubble = 2131297154;
    public static final int topup_step1_submit = 2131297155;
    public static final int topup_step2_pay = 2131297156;
    public static final int topup_step2_whatcomesnext_description = 2131297157;
    public static final int topup_step3_close = 2131297158;
    public static final int topup_thank_you = 2131297159;
    public static final int topup_value_selector = 2131297160;
    public static final int topup_value_selector_container = 2131297161;
    public static final int topup_value_selector_next = 2131297162;
    public static final int topup_value_selector_prev = 2131297163;
    public static final int touch_outside = 2131297164;
    public static final int transactionlist_pager = 2131297165;
    /**
     * transactionlist_pager at 2131297165 is followed by transition_current_scene at 2131297168,
     * so the two numbers between them are not given names in this run.
     */
    public static final int transition_current_scene = 2131297168;
    public static final int transition_layout_save = 2131297169;
    public static final int transition_position = 2131297170;
    public static final int transition_scene_layoutid_cache = 2131297171;
    public static final int transition_transform = 2131297172;
    public static final int triangle = 2131297173;
    public static final int tucc_progress = 2131297174;
    public static final int tucc_webview = 2131297175;
    public static final int tuccr_close = 2131297176;
    /**
     * The sixty-three fields from tvAccessTokenValidity to tvVerifyEmailLink fill 2131297177 to
     * 2131297239 with no gap.
     */
    public static final int tvAccessTokenValidity = 2131297177;
    public static final int tvAccessibility = 2131297178;
    public static final int tvAgbLink = 2131297179;
    public static final int tvBusiness = 2131297180;
    public static final int tvBusinessAddress = 2131297181;
    public static final int tvBusinessCreditSeparator = 2131297182;
    public static final int tvBusinessEmailAddress = 2131297183;
    public static final int tvBusinessTransactions = 2131297184;
    public static final int tvCompleteRegistrationLink = 2131297185;
    public static final int tvContact = 2131297186;
    public static final int tvCurrentBusinessCreditLabel = 2131297187;
    public static final int tvCurrentBusinessCreditValue = 2131297188;
    public static final int tvCurrentCreditLabel = 2131297189;
    public static final int tvCurrentCreditValue = 2131297190;
    public static final int tvDCBEnabled = 2131297191;
    public static final int tvErrorMessage = 2131297192;
    public static final int tvExplanation = 2131297193;
    public static final int tvFAQ = 2131297194;
    public static final int tvFeedback = 2131297195;
    public static final int tvImprint = 2131297196;
    public static final int tvInfo = 2131297197;
    public static final int tvLicensePlate = 2131297198;
    public static final int tvLoadingError = 2131297199;
    public static final int tvLogout = 2131297200;
    public static final int tvLowerCaseChar = 2131297201;
    public static final int tvMap = 2131297202;
    public static final int tvMinLength = 2131297203;
    public static final int tvMsisdn = 2131297204;
    public static final int tvMsisdnErrorMessage = 2131297205;
    public static final int tvMsisdnPrivateLabel = 2131297206;
    public static final int tvMsisdnPrivateValue = 2131297207;
    public static final int tvNews = 2131297208;
    public static final int tvNoMatch = 2131297209;
    public static final int tvNumber = 2131297210;
    public static final int tvOSAccessibilitySettings = 2131297211;
    public static final int tvOrderTicket = 2131297212;
    public static final int tvOtpErrorMessage = 2131297213;
    public static final int tvParkingInfo = 2131297214;
    public static final int tvPassword = 2131297215;
    public static final int tvPasswordLink = 2131297216;
    public static final int tvPayWithMobileNoTan = 2131297217;
    public static final int tvPhoneNumber = 2131297218;
    public static final int tvPrivate = 2131297219;
    public static final int tvPrivateAddress = 2131297220;
    public static final int tvPrivateAds = 2131297221;
    public static final int tvPrivateName = 2131297222;
    public static final int tvPrivateUid = 2131297223;
    public static final int tvRefreshTokenValidity = 2131297224;
    public static final int tvSelfcare = 2131297225;
    public static final int tvSettings = 2131297226;
    /**
     * tvSidemap and tvSitemap differ in one letter and hold the adjacent values 2131297227 and
     * 2131297228. They are independent fields, and using one where the other was meant still
     * compiles because both are plain ints.
     */
    public static final int tvSidemap = 2131297227;
    public static final int tvSitemap = 2131297228;
    public static final int tvSpecialChar = 2131297229;
    public static final int tvTanInfoText = 2131297230;
    public static final int tvTopup = 2131297231;
    public static final int tvTransactions = 2131297232;
    public static final int tvTransactionsBusinessLink = 2131297233;
    public static final int tvTransactionsPrivateLink = 2131297234;
    public static final int tvUppercaseChar = 2131297235;
    public static final int tvUsername = 2131297236;
    public static final int tvUsernameLabel = 2131297237;
    public static final int tvUsernameValue = 2131297238;
    public static final int tvVerifyEmailLink = 2131297239;
    /**
     * The tv_ fields continue directly after tvVerifyEmailLink. Together the tv and tv_ families
     * run unbroken from 2131297177 to 2131297283.
     */
    public static final int tv_complete_registration_info = 2131297240;
    public static final int tv_complete_registration_info_header = 2131297241;
    public static final int tv_confirm_email_info = 2131297242;
    public static final int tv_ep_confirmation_1 = 2131297243;
    public static final int tv_ep_confirmation_2 = 2131297244;
    public static final int tv_ep_confirmation_3 = 2131297245;
    public static final int tv_ep_confirmation_msidn = 2131297246;
    public static final int tv_ep_failure_1 = 2131297247;
    public static final int tv_ep_failure_2 = 2131297248;
    public static final int tv_ep_failure_3 = 2131297249;
    /**
     * tv_ep_failure_3_alt takes 2131297250, so tv_ep_failure_4 is 2131297251 rather than one above
     * tv_ep_failure_3 at 2131297249.
     */
    public static final int tv_ep_failure_3_alt = 2131297250;
    public static final int tv_ep_failure_4 = 2131297251;
    public static final int tv_ep_info_1 = 2131297252;
    public static final int tv_ep_info_2 = 2131297253;
    public static final int tv_ep_info_3 = 2131297254;
    public static final int tv_ep_info_4 = 2131297255;
    public static final int tv_ep_info_business_1 = 2131297256;
    public static final int tv_ep_info_business_2 = 2131297257;
    public static final int tv_ep_info_business_3 = 2131297258;
    public static final int tv_ep_info_business_headline = 2131297259;
    public static final int tv_ep_success_1 = 2131297260;
    public static final int tv_ep_success_2 = 2131297261;
    public static final int tv_ep_success_3 = 2131297262;
    public static final int tv_ep_success_4 = 2131297263;
    public static final int tv_ep_success_headline = 2131297264;
    public static final int tv_ep_user_data_1 = 2131297265;
    public static final int tv_ep_user_data_2 = 2131297266;
    public static final int tv_ep_user_data_3 = 2131297267;
    public static final int tv_ep_user_data_list = 2131297268;
    public static final int tv_firebase_local_value = 2131297269;
    public static final int tv_firebase_remote_header = 2131297270;
    public static final int tv_firebase_remote_value = 2131297271;
    public static final int tv_handyparken_news = 2131297272;
    public static final int tv_migration_confirmation_headline = 2131297273;
    public static final int tv_migration_failure_headline = 2131297274;
    public static final int tv_migration_info_headline = 2131297275;
    public static final int tv_migration_user_data_headline = 2131297276;
    public static final int tv_news_header1 = 2131297277;
    public static final int tv_news_header2 = 2131297278;
    public static final int tv_news_main_header = 2131297279;
    public static final int tv_otp_error_message = 2131297280;
    public static final int tv_topupcredit_step_three = 2131297281;
    public static final int tv_topupcredit_step_three_header = 2131297282;
    public static final int tv_topupcredit_step_three_header2 = 2131297283;
    public static final int unchecked = 2131297284;
    public static final int uniform = 2131297285;
    public static final int unlabeled = 2131297286;
    public static final int up = 2131297287;
    /**
     * viewPageIndicator, viewpager and vpEpMigration hold 2131297289, 2131297295 and 2131297298.
     * The view_ fields at 2131297290, 2131297291, 2131297293 and 2131297294 sit between the first
     * two. In character order, capital P comes before the underscore, which comes before
     * lower-case p.
     */
    public static final int viewPageIndicator = 2131297289;
    public static final int view_offset_helper = 2131297290;
    public static final int view_tree_lifecycle_owner = 2131297291;
    public static final int view_tree_saved_state_registry_owner = 2131297293;
    public static final int view_tree_view_model_store_owner = 2131297294;
    public static final int viewpager = 2131297295;
    public static final int visible = 2131297296;
    public static final int visible_removing_fragment_view_tag = 2131297297;
    public static final int vpEpMigration = 2131297298;
    /**
     * webView at 2131297299 and webview at 2131297301 are two separate fields because Java names
     * are case-sensitive. webViewLoadingOverlay at 2131297300 sits between them: it extends the
     * shorter name webView, and capital V comes before lower-case v.
     */
    public static final int webView = 2131297299;
    public static final int webViewLoadingOverlay = 2131297300;
    public static final int webview = 2131297301;
    /**
     * whatsNewTvFirst, Fourth, Second and Third take 2131297303 to 2131297306 in that order. So
     * Fourth is one above First and Second is two above it; the ordinal word in the name does not
     * give the position.
     */
    public static final int whatsNewBtnNext = 2131297302;
    public static final int whatsNewTvFirst = 2131297303;
    public static final int whatsNewTvFourth = 2131297304;
    public static final int whatsNewTvSecond = 2131297305;
    public static final int whatsNewTvThird = 2131297306;
    public static final int wide = 2131297307;
    public static final int window = 2131297308;
    public static final int withinBounds = 2131297310;
    public static final int wrap = 2131297311;
    public static final int wrap_content = 2131297312;
    public static final int zero_corner_chip = 2131297313;
    public static final int zone_container = 2131297314;
    public static final int zone_description = 2131297315;
    public static final int zone_iscurrentselection = 2131297316;
    /**
     * zone_name at 2131297317 is the largest value in the class. Integer.MAX_VALUE is 2147483647,
     * so 16186330 further values fit above it before an int literal would fail to compile.
     */
    public static final int zone_name = 2131297317;

    /**
     * The second run begins lower than the first, at 2131296285, and rises to 2131296610. So the
     * order of declarations across runs is not the order of values.
     */
    public static final int accelerate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * The thirty-two accessibility_custom_action_ fields hold 2131296287 to 2131296318
     * consecutively. They follow the character order of their names, not the number at the end:
     * after _0 and _1 come _10 to _19. So _2 is 2131296299, while 2131296287 plus 2 gives
     * 2131296289, which is the value of _10. An index cannot be turned into one of these fields by
     * adding it to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296287;
    public static final int accessibility_custom_action_1 = 2131296288;
    public static final int accessibility_custom_action_10 = 2131296289;
    public static final int accessibility_custom_action_11 = 2131296290;
    public static final int accessibility_custom_action_12 = 2131296291;
    public static final int accessibility_custom_action_13 = 2131296292;
    public static final int accessibility_custom_action_14 = 2131296293;
    public static final int accessibility_custom_action_15 = 2131296294;
    public static final int accessibility_custom_action_16 = 2131296295;
    public static final int accessibility_custom_action_17 = 2131296296;
    public static final int accessibility_custom_action_18 = 2131296297;
    public static final int accessibility_custom_action_19 = 2131296298;
    public static final int accessibility_custom_action_2 = 2131296299;
    public static final int accessibility_custom_action_20 = 2131296300;
    public static final int accessibility_custom_action_21 = 2131296301;
    public static final int accessibility_custom_action_22 = 2131296302;
    public static final int accessibility_custom_action_23 = 2131296303;
    public static final int accessibility_custom_action_24 = 2131296304;
    public static final int accessibility_custom_action_25 = 2131296305;
    public static final int accessibility_custom_action_26 = 2131296306;
    public static final int accessibility_custom_action_27 = 2131296307;
    public static final int accessibility_custom_action_28 = 2131296308;
    public static final int accessibility_custom_action_29 = 2131296309;
    public static final int accessibility_custom_action_3 = 2131296310;
    public static final int accessibility_custom_action_30 = 2131296311;
    public static final int accessibility_custom_action_31 = 2131296312;
    public static final int accessibility_custom_action_4 = 2131296313;
    public static final int accessibility_custom_action_5 = 2131296314;
    public static final int accessibility_custom_action_6 = 2131296315;
    public static final int accessibility_custom_action_7 = 2131296316;
    public static final int accessibility_custom_action_8 = 2131296317;
    public static final int accessibility_custom_action_9 = 2131296318;
    /**
     * Every value in the class is above 1073741824, so the int sum of any two of them exceeds
     * 2147483647 and wraps to a negative number. For example, action0 plus itself is 2131296319 +
     * 2131296319 = 4262592638, which becomes -32374658.
     */
    public static final int action0 = 2131296319;
    public static final int action_bar = 2131296320;
    public static final int action_bar_activity_content = 2131296321;
    public static final int action_bar_container = 2131296322;
    public static final int action_bar_root = 2131296323;
    public static final int action_bar_spinner = 2131296324;
    public static final int action_bar_subtitle = 2131296325;
    public static final int action_bar_title = 2131296326;
    public static final int action_container = 2131296327;
    public static final int action_context_bar = 2131296328;
    public static final int action_divider = 2131296329;
    public static final int action_image = 2131296330;
    public static final int action_menu_divider = 2131296331;
    public static final int action_menu_presenter = 2131296332;
    public static final int action_mode_bar = 2131296333;
    public static final int action_mode_bar_stub = 2131296334;
    public static final int action_mode_close_button = 2131296335;
    public static final int action_text = 2131296336;
    public static final int actions = 2131296337;
    public static final int activity_chooser_view_content = 2131296338;
    /**
     * add is 2131296340, two above activity_chooser_view_content. The value between them,
     * 2131296339, is activity_root, declared at the head of a later run.
     */
    public static final int add = 2131296340;
    public static final int adjust_height = 2131296341;
    public static final int adjust_width = 2131296342;
    public static final int alertTitle = 2131296346;
    public static final int aligned = 2131296347;
    public static final int amu_text = 2131296350;
    public static final int android_pay = 2131296351;
    public static final int android_pay_dark = 2131296352;
    public static final int android_pay_light = 2131296353;
    public static final int android_pay_light_with_border = 2131296354;
    public static final int animateToEnd = 2131296355;
    public static final int animateToStart = 2131296356;
    public static final int asConfigured = 2131296358;
    public static final int asdf = 2131296359;
    public static final int async = 2131296360;
    public static final int auto = 2131296361;
    public static final int autoComplete = 2131296362;
    public static final int autoCompleteToEnd = 2131296363;
    public static final int autoCompleteToStart = 2131296364;
    public static final int autologin_progress = 2131296368;
    public static final int barrier = 2131296369;
    public static final int baseline = 2131296370;
    public static final int blocking = 2131296373;
    public static final int book_now = 2131296374;
    public static final int bottom = 2131296375;
    public static final int bounce = 2131296376;
    /**
     * classic at 2131296448 follows bounce at 2131296376, a jump of 72. The named values between
     * them, from btnCancel at 2131296377 to cl_confirm_email_container at 2131296447, are declared
     * in the later run that opens with activity_root.
     */
    public static final int classic = 2131296448;
    public static final int clear_text = 2131296449;
    public static final int clockwise = 2131296452;
    public static final int confirm_button = 2131296454;
    public static final int container = 2131296455;
    public static final int contiguous = 2131296459;
    public static final int coordinator = 2131296460;
    public static final int cos = 2131296461;
    public static final int counterclockwise = 2131296462;
    /**
     * currentticket_spacer at 2131296489 and currentticket_timeleft at 2131296491 are the only
     * currentticket_ fields in this run. Their neighbours, currentticket_price at 2131296488,
     * currentticket_time at 2131296490 and currentticket_to_date at 2131296492, are declared in a
     * later run.
     */
    public static final int currentticket_spacer = 2131296489;
    public static final int currentticket_timeleft = 2131296491;
    public static final int custom = 2131296494;
    public static final int customPanel = 2131296495;
    public static final int cut = 2131296496;
    public static final int dark = 2131296497;
    public static final int date_picker_actions = 2131296498;
    public static final int decelerate = 2131296499;
    public static final int decelerateAndComplete = 2131296500;
    public static final int decor_content_parent = 2131296501;
    public static final int default_activity_button = 2131296502;
    public static final int deltaRelative = 2131296503;
    public static final int design_bottom_sheet = 2131296505;
    public static final int design_menu_item_action_area = 2131296506;
    public static final int design_menu_item_action_area_stub = 2131296507;
    public static final int design_menu_item_text = 2131296508;
    public static final int design_navigation_view = 2131296509;
    public static final int dialog_button = 2131296510;
    /**
     * dialog_month_picker_frame is 2131296512. dialog_item_month_picker_label at 2131296511,
     * dialog_month_picker_month at 2131296513 and dialog_month_picker_year at 2131296514 surround
     * it in value but are declared in a later run.
     */
    public static final int dialog_month_picker_frame = 2131296512;
    public static final int disjoint = 2131296520;
    public static final int donate_with = 2131296521;
    public static final int donate_with_google = 2131296522;
    public static final int dragDown = 2131296523;
    public static final int dragEnd = 2131296524;
    public static final int dragLeft = 2131296525;
    public static final int dragRight = 2131296526;
    public static final int dragStart = 2131296527;
    public static final int dragUp = 2131296528;
    public static final int dropdown_menu = 2131296531;
    public static final int easeIn = 2131296533;
    public static final int easeInOut = 2131296534;
    public static final int easeOut = 2131296535;
    public static final int edit_query = 2131296536;
    public static final int edit_text_id = 2131296537;
    public static final int elastic = 2131296538;
    public static final int end = 2131296539;
    public static final int endToStart = 2131296540;
    public static final int end_padder = 2131296541;
    /**
     * ep_migration_arrow, _icon and _text take 2131296549, 2131296552 and 2131296553.
     * ep_migration_container and ep_migration_date fill 2131296550 and 2131296551 from a later
     * run. The family is contiguous in value but not in the text.
     */
    public static final int ep_migration_arrow = 2131296549;
    public static final int ep_migration_icon = 2131296552;
    public static final int ep_migration_text = 2131296553;
    public static final int expand_activities_button = 2131296565;
    public static final int expanded_menu = 2131296566;
    public static final int fade = 2131296567;
    public static final int fill = 2131296568;
    public static final int filled = 2131296571;
    public static final int fixed = 2131296573;
    public static final int flip = 2131296574;
    public static final int floating = 2131296575;
    public static final int follow_system = 2131296576;
    public static final int forever = 2131296577;
    public static final int fragment_container_view_tag = 2131296579;
    public static final int ghost_view = 2131296580;
    public static final int ghost_view_holder = 2131296581;
    public static final int glide_custom_view_target_tag = 2131296582;
    public static final int gone = 2131296583;
    public static final int googleMaterial2 = 2131296584;
    public static final int google_wallet_classic = 2131296585;
    public static final int google_wallet_grayscale = 2131296586;
    public static final int google_wallet_monochrome = 2131296587;
    public static final int grayscale = 2131296590;
    public static final int group_divider = 2131296591;
    /**
     * The guided_tour_page_ fields alternate between this run and a later one.
     * autolocation_subtitle at 2131296599 is here, autolocation_switch at 2131296600 is there, and
     * autolocation_text at 2131296601 is back here. Likewise, parkingevent_scrollview at
     * 2131296605 sits in the later run, between 2131296604 and 2131296606, which are held here.
     */
    public static final int guided_tour_page_autolocation_subtitle = 2131296599;
    public static final int guided_tour_page_autolocation_text = 2131296601;
    public static final int guided_tour_page_autolocation_title = 2131296602;
    public static final int guided_tour_page_parkingevent_imageview = 2131296603;
    public static final int guided_tour_page_parkingevent_kurzparkzone_switch = 2131296604;
    public static final int guided_tour_page_parkingevent_subtext = 2131296606;
    public static final int guided_tour_page_parkingevent_subtitle = 2131296607;
    public static final int guided_tour_page_parkingevent_text = 2131296608;
    public static final int guided_tour_page_parkingevent_title = 2131296609;
    /**
     * This value, 2131296610, is followed by guided_tour_page_parkingspots_scrollview at
     * 2131296611, the first field of the class. So the parkingspots page fields form one unbroken
     * stretch split across the first two runs.
     */
    public static final int guided_tour_page_parkingspots_imageview = 2131296610;

    /**
     * These eight upper-case names hold the smallest values in the class, 2131296257 to
     * 2131296269, with a step from 2131296258 at BOTTOM_START to 2131296262 at NO_DEBUG. The
     * capitals are only part of the identifier. The fields are plain ints like the rest, and the
     * compiler accepts any of them wherever an int is expected.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PATH = 2131296265;
    public static final int SHOW_PROGRESS = 2131296266;
    public static final int TOP_END = 2131296268;
    public static final int TOP_START = 2131296269;

    /**
     * The fifteen about_ fields fill 2131296270 to 2131296284. They start one above TOP_START and
     * end one below accelerate, which opens the second run.
     */
    public static final int about_backend = 2131296270;
    public static final int about_clear_ccts = 2131296271;
    public static final int about_clear_cities = 2131296272;
    public static final int about_clear_licenseplates = 2131296273;
    public static final int about_clear_tickets = 2131296274;
    public static final int about_clear_userinfo = 2131296275;
    public static final int about_clear_zones = 2131296276;
    public static final int about_corrupt_auth = 2131296277;
    public static final int about_create_random_tickets = 2131296278;
    public static final int about_delete_city = 2131296279;
    public static final int about_disable_city_bregenz = 2131296280;
    public static final int about_modify_ticket = 2131296281;
    public static final int about_show_gcm_info = 2131296282;
    public static final int about_toggle_premiumpackage = 2131296283;
    public static final int about_toggle_subscriptionfeefreepackage = 2131296284;

    /**
     * This run opens at 2131296339 and climbs to 2131296605, weaving through the range of the
     * second run. For example, activity_root falls between activity_chooser_view_content and add,
     * and agbBtnNext to agb_header, at 2131296343 to 2131296345, fall between adjust_width and
     * alertTitle.
     */
    public static final int activity_root = 2131296339;
    public static final int agbBtnNext = 2131296343;
    public static final int agbSwAccept = 2131296344;
    public static final int agb_header = 2131296345;
    /**
     * autolocation_testing_button, _latitude and _longitude take 2131296365 to 2131296367. These
     * are exactly the values between autoCompleteToStart and autologin_progress in the second run.
     */
    public static final int autolocation_testing_button = 2131296365;
    public static final int autolocation_testing_latitude = 2131296366;
    public static final int autolocation_testing_longitude = 2131296367;
    /**
     * The btn and btn_ fields from btnCancel to the last btn_ line fill 2131296377 to 2131296402
     * without a gap, twenty-six values in all.
     */
    public static final int btnCancel = 2131296377;
    public static final int btnCancelAccount = 2131296378;
    public static final int btnChangePassword = 2131296379;
    public static final int btnClearDatabase = 2131296380;
    public static final int btnClearTicketTable = 2131296381;
    public static final int btnEditPrivateAccountData = 2131296382;
    public static final int btnEpCancel = 2131296383;
    public static final int btnEpNext = 2131296384;
    public static final int btnPeldeRo = 2131296385;
    public static final int btnLogin = 2131296386;
    public static final int btnLoginWithMsisdn = 2131296387;
    public static final int btnNext = 2131296388;
    public static final int btnOpenPayWithMobileBill = 2131296389;
    public static final int btnSendOtp = 2131296390;
    public static final int btnTopUp = 2131296391;
    public static final int btn_complete_registration = 2131296392;
    public static final int btn_complete_registration_later = 2131296393;
    public static final int btn_confirm_email = 2131296394;
    public static final int btn_confirm_email_later = 2131296395;
    public static final int btn_ep_success_download = 2131296396;
    public static final int btn_handyparken_news_seen = 2131296397;
    public static final int btn_open_map = 2131296398;
    public static final int btn_open_map_nibble = 2131296399;
    public static final int btn_order_ticket = 2131296400;
    public static final int btn_rebuy_ticket = 2131296401;
    public static final int btn_show_all_handyparken_news = 2131296402;
    public static final int businessTransactionsSeparator = 2131296403;
    public static final int button = 2131296404;
    public static final int buttonPanel = 2131296405;
    public static final int buyButton = 2131296406;
    public static final int buy_now = 2131296407;
    public static final int buy_with = 2131296408;
    public static final int buy_with_google = 2131296409;
    public static final int cancel_action = 2131296411;
    public static final int cancel_button = 2131296412;
    public static final int carfinder_manualselection_address = 2131296413;
    public static final int carfinder_manualselection_frame = 2131296414;
    public static final int carfinder_select = 2131296415;
    public static final int cb_disclaimer = 2131296416;
    public static final int center = 2131296417;
    public static final int chain = 2131296420;
    public static final int checkbox = 2131296422;
    public static final int checked = 2131296423;
    public static final int chip = 2131296424;
    public static final int chip1 = 2131296425;
    public static final int chip2 = 2131296426;
    public static final int chip3 = 2131296427;
    public static final int chip_group = 2131296428;
    public static final int chronometer = 2131296429;
    public static final int circle_center = 2131296430;
    /**
     * The fourteen city_ fields fill 2131296431 to 2131296444. city_list_fav_icon_text and
     * city_list_favourite_icon_text are distinct names with distinct values, 2131296439 and
     * 2131296440.
     */
    public static final int city_fav = 2131296431;
    public static final int city_icon = 2131296432;
    public static final int city_image = 2131296433;
    public static final int city_image_blurred = 2131296434;
    public static final int city_info = 2131296435;
    public static final int city_info_arrow = 2131296436;
    public static final int city_iscurrentselection = 2131296437;
    public static final int city_list_fav_icon = 2131296438;
    public static final int city_list_fav_icon_text = 2131296439;
    public static final int city_list_favourite_icon_text = 2131296440;
    public static final int city_list_selected_icon = 2131296441;
    public static final int city_name = 2131296442;
    public static final int city_selection_container = 2131296443;
    public static final int city_selection_container_two = 2131296444;
    public static final int clProgressFullScreen = 2131296445;
    public static final int cl_complete_registration_container = 2131296446;
    public static final int cl_confirm_email_container = 2131296447;
    public static final int content = 2131296456;
    public static final int contentPanel = 2131296457;
    public static final int content_frame = 2131296458;
    public static final int currentPasswordInputLayout = 2131296463;
    /**
     * current_ticket_iv_sms, with an underscore inside current_ticket, uses a different prefix
     * from currentticket_. The currentticket_ fields here run from 2131296465 to 2131296493. The
     * values 2131296489 and 2131296491 in that span belong to the two currentticket_ fields
     * declared in the second run.
     */
    public static final int current_ticket_iv_sms = 2131296464;
    public static final int currentticket_body = 2131296465;
    public static final int currentticket_body_carfinderaddress = 2131296466;
    public static final int currentticket_body_citycrest = 2131296467;
    public static final int currentticket_body_cityname = 2131296468;
    public static final int currentticket_body_licenseplate = 2131296469;
    public static final int currentticket_body_zonename = 2131296470;
    public static final int currentticket_btn_business = 2131296471;
    public static final int currentticket_btn_paybox_group = 2131296472;
    public static final int currentticket_btn_private = 2131296473;
    public static final int currentticket_content = 2131296474;
    public static final int currentticket_countdown = 2131296475;
    public static final int currentticket_date = 2131296476;
    public static final int currentticket_fee = 2131296477;
    public static final int currentticket_fee_info = 2131296478;
    public static final int currentticket_footer_ticketnumber = 2131296479;
    public static final int currentticket_footer_ticketprice = 2131296480;
    public static final int currentticket_from_date = 2131296481;
    public static final int currentticket_from_time = 2131296482;
    public static final int currentticket_fromto = 2131296483;
    public static final int currentticket_header = 2131296484;
    public static final int currentticket_next = 2131296485;
    public static final int currentticket_pager = 2131296486;
    public static final int currentticket_previous = 2131296487;
    public static final int currentticket_price = 2131296488;
    public static final int currentticket_time = 2131296490;
    public static final int currentticket_to_date = 2131296492;
    public static final int currentticket_to_time = 2131296493;
    public static final int dialog_item_month_picker_label = 2131296511;
    public static final int dialog_month_picker_month = 2131296513;
    public static final int dialog_month_picker_year = 2131296514;
    public static final int drawer = 2131296529;
    public static final int drawer_layout = 2131296530;
    public static final int duration = 2131296532;
    public static final int enviornment_testing_button = 2131296544;
    public static final int environmentHeader = 2131296545;
    public static final int environment_testing_endpoin_edittext = 2131296546;
    public static final int environment_testing_endpoint_spinner = 2131296547;
    public static final int ep_indicator_bar_holder = 2131296548;
    public static final int ep_migration_container = 2131296550;
    public static final int ep_migration_date = 2131296551;
    public static final int ep_otp_input = 2131296554;
    /**
     * The nine et and etl fields fill 2131296555 to 2131296563, right after ep_otp_input at
     * 2131296554. etlEmail, etlMsisdn and etlPassword follow the six et fields as a separate
     * prefix.
     */
    public static final int etCurrentPassword = 2131296555;
    public static final int etEmail = 2131296556;
    public static final int etMsisdn = 2131296557;
    public static final int etNewPassword = 2131296558;
    public static final int etNewPasswordConfirmed = 2131296559;
    public static final int etPassword = 2131296560;
    public static final int etlEmail = 2131296561;
    public static final int etlMsisdn = 2131296562;
    public static final int etlPassword = 2131296563;
    /**
     * forgotPasswordLink at 2131296578 is followed here by guided_tour_button_next at 2131296594.
     * Several values between them, such as 2131296579 for fragment_container_view_tag and
     * 2131296591 for group_divider, sit in the second run.
     */
    public static final int forgotPasswordLink = 2131296578;
    public static final int guided_tour_button_next = 2131296594;
    public static final int guided_tour_button_prev = 2131296595;
    public static final int guided_tour_page_autolocation_imageview = 2131296596;
    public static final int guided_tour_page_autolocation_scrollview = 2131296597;
    public static final int guided_tour_page_autolocation_subtext = 2131296598;
    public static final int guided_tour_page_autolocation_switch = 2131296600;
    public static final int guided_tour_page_parkingevent_scrollview = 2131296605;

    /**
     * This run holds four fields whose values are not near each other: 2131296961 and 2131296964,
     * then 2131296995 and 2131296997. The blank-line grouping here does not mark a numeric range.
     */
    public static final int showLegend = 2131296961;
    public static final int skip = 2131296964;
    public static final int svLoginWithMsisdn = 2131296995;
    public static final int swOrientation = 2131296997;

    /**
     * This run covers 2131296943 to 2131296957 except 2131296947, which is declared with the
     * settings_ fields of the first run. settings_scrollview is one above settings_permission_info
     * at 2131296942 there.
     */
    public static final int settings_scrollview = 2131296943;
    public static final int settings_selfcare_bookinglabel_licenseplate_business_data = 2131296944;
    public static final int settings_selfcare_bookinglabel_licenseplate_business_title = 2131296945;
    public static final int settings_selfcare_bookinglabel_licenseplate_private_data = 2131296946;
    public static final int settings_selfcare_loading = 2131296948;
    public static final int settings_selfcare_loading_error = 2131296949;
    /**
     * The four settings_selfcare_topup_credit_hours_ fields take 2131296950 to 2131296953 in the
     * order data, label, max, min, which is character order of the endings.
     */
    public static final int settings_selfcare_topup_credit_hours_data = 2131296950;
    public static final int settings_selfcare_topup_credit_hours_label = 2131296951;
    public static final int settings_selfcare_topup_credit_hours_max = 2131296952;
    public static final int settings_selfcare_topup_credit_hours_min = 2131296953;
    public static final int settings_selfcare_topup_credit_subtext_label = 2131296954;
    /**
     * settings_sw_sound and settings_sw_vibrations take 2131296955 and 2131296956.
     * settings_testing_section at 2131296957 is followed in value by shortcut at 2131296958 in the
     * first run.
     */
    public static final int settings_sw_sound = 2131296955;
    public static final int settings_sw_vibrations = 2131296956;
    public static final int settings_testing_section = 2131296957;

    /**
     * Standing alone, this field's value 2131296919 lies between scrollable and search_badge of
     * the first run. Looking up which name holds a given number means scanning every run, not just
     * the one whose names look related.
     */
    public static final int scrollableContent = 2131296919;
}
