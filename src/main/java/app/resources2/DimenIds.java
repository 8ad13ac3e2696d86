/*
 * Holds named int identifier constants, each a public static final field read directly by other
 * code. Most are compile-time constants, so the Java compiler may copy their values into the
 * classes that use them. The three fastscroll fields are blank finals set in the static
 * initializer instead, so readers fetch them from this class once it is initialised. The class is
 * abstract and declares no members beyond these fields, so it serves only as a namespace for them.
 */
package app.resources2;

public abstract class DimenIds {

    /**
     * Reference to the resource identifier whose value is default thickness of the fast scroll bar.
     */
    public static final int fastscroll_default_thickness;

    /**
     * Reference to the resource identifier whose value is margin of the fast scroll bar.
     */
    public static final int fastscroll_margin;

    /**
     * Reference to the resource identifier whose value is minimum range of the fast scroll bar.
     */
    public static final int fastscroll_minimum_range;

    /**
     * Values within each name group are consecutive: the compat entries run 2131099737 to
     * 2131099743, the item_touch_helper entries 2131099814 to 2131099816, and the notification
     * entries 2131100049 to 2131100063.
     */
    public static final int compat_button_inset_horizontal_material = 2131099737;

    public static final int compat_button_inset_vertical_material = 2131099738;

    public static final int compat_button_padding_horizontal_material = 2131099739;

    public static final int compat_button_padding_vertical_material = 2131099740;

    public static final int compat_control_corner_material = 2131099741;

    public static final int compat_notification_large_icon_max_height = 2131099742;

    public static final int compat_notification_large_icon_max_width = 2131099743;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099814;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099815;

    public static final int item_touch_helper_swipe_escape_velocity = 2131099816;

    public static final int notification_action_icon_size = 2131100049;

    public static final int notification_action_text_size = 2131100050;

    public static final int notification_big_circle_margin = 2131100051;

    public static final int notification_content_margin_start = 2131100052;

    public static final int notification_large_icon_height = 2131100053;

    public static final int notification_large_icon_width = 2131100054;

    public static final int notification_main_column_padding_top = 2131100055;

    public static final int notification_media_narrow_margin = 2131100056;

    public static final int notification_right_icon_size = 2131100057;

    public static final int notification_right_side_padding_top = 2131100058;

    public static final int notification_small_icon_background_padding = 2131100059;

    public static final int notification_small_icon_size_as_large = 2131100060;

    public static final int notification_subtext_size = 2131100061;

    public static final int notification_top_pad = 2131100062;

    public static final int notification_top_pad_large_text = 2131100063;

    static {
        // Java allows each blank final to be assigned exactly once, and the compiler rejects this
        // class unless all three are assigned here; since these are not constant expressions, code
        // that uses them reads the value at run time rather than inlining it.
        fastscroll_default_thickness = 2131099804;
        fastscroll_margin = 2131099805;
        fastscroll_minimum_range = 2131099806;
    }
}
