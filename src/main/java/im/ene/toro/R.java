package im.ene.toro;

public final class R {

  public static final class attr {

    public static final int fastScrollEnabled = 0x7f0400bc;

    public static final int fastScrollHorizontalThumbDrawable = 0x7f0400bd;

    public static final int fastScrollHorizontalTrackDrawable = 0x7f0400be;

    public static final int fastScrollVerticalThumbDrawable = 0x7f0400bf;

    public static final int fastScrollVerticalTrackDrawable = 0x7f0400c0;

    public static final int font = 0x7f0400e3;

    public static final int fontProviderAuthority = 0x7f0400e5;

    public static final int fontProviderCerts = 0x7f0400e6;

    public static final int fontProviderFetchStrategy = 0x7f0400e7;

    public static final int fontProviderFetchTimeout = 0x7f0400e8;

    public static final int fontProviderPackage = 0x7f0400e9;

    public static final int fontProviderQuery = 0x7f0400ea;

    public static final int fontStyle = 0x7f0400eb;

    public static final int fontWeight = 0x7f0400ec;

    public static final int layoutManager = 0x7f040131;

    public static final int reverseLayout = 0x7f04018c;

    public static final int spanCount = 0x7f0401c4;

    public static final int stackFromEnd = 0x7f0401ca;
  }

  public static final class integer {

    public static final int status_bar_notification_info_maxnum = 0x7f0a000c;
  }

  public static final class layout {

    public static final int notification_action = 0x7f0b0043;

    public static final int notification_action_tombstone = 0x7f0b0044;

    public static final int notification_template_custom_big = 0x7f0b004b;

    public static final int notification_template_icon_group = 0x7f0b004c;

    public static final int notification_template_part_chronometer = 0x7f0b0050;

    public static final int notification_template_part_time = 0x7f0b0051;
  }

  public static final class string {

    public static final int enable_random_adaptation = 0x7f0e005a;

    public static final int error_drm_not_supported = 0x7f0e005c;

    public static final int error_drm_unknown = 0x7f0e005d;

    public static final int error_drm_unsupported_scheme = 0x7f0e005e;

    public static final int error_instantiating_decoder = 0x7f0e005f;

    public static final int error_no_decoder = 0x7f0e0060;

    public static final int error_no_secure_decoder = 0x7f0e0061;

    public static final int error_querying_decoders = 0x7f0e0062;

    public static final int error_unsupported_audio = 0x7f0e0063;

    public static final int error_unsupported_video = 0x7f0e0064;

    public static final int sample_list_load_error = 0x7f0e00d1;

    public static final int status_bar_notification_info_overflow = 0x7f0e00d9;

    public static final int storage_permission_denied = 0x7f0e00da;

    public static final int unexpected_intent_action = 0x7f0e00e6;
  }

  public static final class style {

    public static final int TextAppearance_Compat_Notification = 0x7f0f012e;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f012f;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0131;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0134;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0136;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01ac;

    public static final int Widget_Compat_NotificationActionText = 0x7f0f01ad;
  }

  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 0x7f07005b;

    public static final int compat_button_inset_vertical_material = 0x7f07005c;

    public static final int compat_button_padding_horizontal_material = 0x7f07005d;

    public static final int compat_button_padding_vertical_material = 0x7f07005e;

    public static final int compat_control_corner_material = 0x7f07005f;

    public static final int fastscroll_default_thickness = 0x7f070088;

    public static final int fastscroll_margin = 0x7f070089;

    public static final int fastscroll_minimum_range = 0x7f07008a;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07009e;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07009f;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700a0;

    public static final int notification_action_icon_size = 0x7f0700a7;

    public static final int notification_action_text_size = 0x7f0700a8;

    public static final int notification_big_circle_margin = 0x7f0700a9;

    public static final int notification_content_margin_start = 0x7f0700aa;

    public static final int notification_large_icon_height = 0x7f0700ab;

    public static final int notification_large_icon_width = 0x7f0700ac;

    public static final int notification_main_column_padding_top = 0x7f0700ad;

    public static final int notification_media_narrow_margin = 0x7f0700ae;

    public static final int notification_right_icon_size = 0x7f0700af;

    public static final int notification_right_side_padding_top = 0x7f0700b0;

    public static final int notification_small_icon_background_padding = 0x7f0700b1;

    public static final int notification_small_icon_size_as_large = 0x7f0700b2;

    public static final int notification_subtext_size = 0x7f0700b3;

    public static final int notification_top_pad = 0x7f0700b4;

    public static final int notification_top_pad_large_text = 0x7f0700b5;
  }

  public static final class color {

    public static final int notification_action_color_filter = 0x7f06009f;

    public static final int notification_icon_bg_color = 0x7f0600a0;

    public static final int ripple_material_light = 0x7f0600ae;

    public static final int secondary_text_default_material_light = 0x7f0600c2;
  }

  public static final class bool {

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class drawable {

    public static final int notification_action_background = 0x7f0800c9;

    public static final int notification_bg = 0x7f0800ca;

    public static final int notification_bg_low = 0x7f0800cb;

    public static final int notification_bg_low_normal = 0x7f0800cc;

    public static final int notification_bg_low_pressed = 0x7f0800cd;

    public static final int notification_bg_normal = 0x7f0800ce;

    public static final int notification_bg_normal_pressed = 0x7f0800cf;

    public static final int notification_icon_background = 0x7f0800d0;

    public static final int notification_template_icon_bg = 0x7f0800d1;

    public static final int notification_template_icon_low_bg = 0x7f0800d2;

    public static final int notification_tile_bg = 0x7f0800d3;

    public static final int notify_panel_notification_icon_bg = 0x7f0800d4;
  }

  public static final class id {

    public static final int action_container = 0x7f09000e;

    public static final int action_divider = 0x7f090010;

    public static final int action_image = 0x7f090012;

    public static final int action_text = 0x7f090019;

    public static final int actions = 0x7f09001c;

    public static final int async = 0x7f090026;

    public static final int blocking = 0x7f09002a;

    public static final int chronometer = 0x7f09003b;

    public static final int forever = 0x7f09007c;

    public static final int fill = 0x7f090076;

    public static final int icon = 0x7f09008c;

    public static final int icon_group = 0x7f09008e;

    public static final int info = 0x7f090092;

    public static final int italic = 0x7f090094;

    public static final int item_touch_helper_previous_elevation = 0x7f090095;

    public static final int line1 = 0x7f09009c;

    public static final int line3 = 0x7f09009d;

    public static final int normal = 0x7f0900d0;

    public static final int none = 0x7f0900cf;

    public static final int notification_background = 0x7f0900d6;

    public static final int notification_main_column = 0x7f0900d7;

    public static final int notification_main_column_container = 0x7f0900d8;

    public static final int right_icon = 0x7f0900f5;

    public static final int right_side = 0x7f0900f6;

    public static final int text = 0x7f090147;

    public static final int text2 = 0x7f090148;

    public static final int time = 0x7f09014e;

    public static final int title = 0x7f090150;

    public static final int tag_transition_group = 0x7f090146;
  }

  public static final class styleable {

    public static final int[] FontFamily = { 0x7f0400e5, 0x7f0400e6, 0x7f0400e7,
        0x7f0400e8, 0x7f0400e9, 0x7f0400ea };

    public static final int FontFamily_fontProviderAuthority = 0x0;

    public static final int FontFamily_fontProviderCerts = 0x1;

    public static final int FontFamily_fontProviderFetchStrategy = 0x2;

    public static final int FontFamily_fontProviderFetchTimeout = 0x3;

    public static final int FontFamily_fontProviderPackage = 0x4;

    public static final int FontFamily_fontProviderQuery = 0x5;

    public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f,
        0x7f0400e3, 0x7f0400eb, 0x7f0400ec };

    public static final int FontFamilyFont_android_font = 0x0;

    public static final int FontFamilyFont_android_fontStyle = 0x2;

    public static final int FontFamilyFont_android_fontWeight = 0x1;

    public static final int FontFamilyFont_font = 0x3;

    public static final int FontFamilyFont_fontStyle = 0x4;

    public static final int FontFamilyFont_fontWeight = 0x5;

    public static final int[] RecyclerView = { 0x10100c4, 0x10100f1, 0x7f0400bc,
        0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f040131, 0x7f04018c,
        0x7f0401c4, 0x7f0401ca };

    public static final int RecyclerView_android_descendantFocusability = 0x1;

    public static final int RecyclerView_android_orientation = 0x0;

    public static final int RecyclerView_fastScrollEnabled = 0x2;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x3;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x4;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x5;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x6;

    public static final int RecyclerView_layoutManager = 0x7;

    public static final int RecyclerView_reverseLayout = 0x8;

    public static final int RecyclerView_spanCount = 0x9;

    public static final int RecyclerView_stackFromEnd = 0xa;
  }
}
