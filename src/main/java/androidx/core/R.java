package androidx.core;

final public class R {
    private R() {}
    final public static class dimen {
        final public static int notification_large_icon_height = 2131034877;
        final public static int notification_large_icon_width = 2131034878;
        final public static int notification_subtext_size = 2131034885;
        final public static int notification_media_narrow_margin = 2131034880;
        final public static int notification_right_icon_size = 2131034881;
        final public static int notification_right_side_padding_top = 2131034882;
        final public static int notification_small_icon_background_padding = 2131034883;
        final public static int notification_small_icon_size_as_large = 2131034884;
        final public static int notification_action_text_size = 2131034874;
        final public static int notification_big_circle_margin = 2131034875;
        final public static int compat_notification_large_icon_max_height = 2131034856;
        final public static int compat_control_corner_material = 2131034855;
        final public static int compat_button_padding_horizontal_material = 2131034853;
        final public static int notification_action_icon_size = 2131034873;
        final public static int notification_top_pad = 2131034886;
        final public static int notification_main_column_padding_top = 2131034879;
        final public static int compat_button_padding_vertical_material = 2131034854;
        final public static int notification_top_pad_large_text = 2131034887;
        final public static int compat_notification_large_icon_max_width = 2131034857;
        final public static int notification_content_margin_start = 2131034876;
        final public static int compat_button_inset_horizontal_material = 2131034851;
        final public static int compat_button_inset_vertical_material = 2131034852;
        private dimen() {}
    }

    final public static class id {
        final public static int actions = 2131165212;
        final public static int line1 = 2131165337;
        final public static int icon_group = 2131165320;
        final public static int time = 2131165435;
        final public static int italic = 2131165329;
        final public static int text = 2131165427;
        final public static int chronometer = 2131165267;
        final public static int action_container = 2131165202;
        final public static int async = 2131165235;
        final public static int right_side = 2131165383;
        final public static int title = 2131165436;
        final public static int notification_main_column_container = 2131165363;
        final public static int icon = 2131165319;
        final public static int normal = 2131165360;
        final public static int blocking = 2131165242;
        final public static int info = 2131165328;
        final public static int tag_transition_group = 2131165423;
        final public static int text2 = 2131165428;
        final public static int action_text = 2131165211;
        final public static int notification_main_column = 2131165362;
        final public static int action_image = 2131165205;
        final public static int action_divider = 2131165204;
        final public static int forever = 2131165307;
        final public static int right_icon = 2131165382;
        final public static int line3 = 2131165338;
        final public static int notification_background = 2131165361;
        final public static int tag_unhandled_key_listeners = 2131165425;
        final public static int tag_unhandled_key_event_manager = 2131165424;
        private id() {}
    }

    final public static class color {
        final public static int ripple_material_light = 2130968663;
        final public static int secondary_text_default_material_light = 2130968665;
        final public static int notification_action_color_filter = 2130968647;
        final public static int notification_icon_bg_color = 2130968648;
        private color() {}
    }

    final public static class attr {
        final public static int font = 2130837656;
        final public static int fontWeight = 2130837666;
        final public static int alpha = 2130837543;
        final public static int fontVariationSettings = 2130837665;
        final public static int ttcIndex = 2130837805;
        final public static int fontProviderCerts = 2130837659;
        final public static int fontProviderPackage = 2130837662;
        final public static int fontProviderQuery = 2130837663;
        final public static int fontProviderFetchTimeout = 2130837661;
        final public static int fontStyle = 2130837664;
        final public static int fontProviderAuthority = 2130837658;
        final public static int fontProviderFetchStrategy = 2130837660;
        private attr() {}
    }

    final public static class drawable {
        final public static int notification_template_icon_low_bg = 2131099828;
        final public static int notification_bg_low_pressed = 2131099823;
        final public static int notification_icon_background = 2131099826;
        final public static int notification_bg_normal_pressed = 2131099825;
        final public static int notification_action_background = 2131099819;
        final public static int notification_template_icon_bg = 2131099827;
        final public static int notification_bg_normal = 2131099824;
        final public static int notify_panel_notification_icon_bg = 2131099830;
        final public static int notification_bg_low = 2131099821;
        final public static int notification_tile_bg = 2131099829;
        final public static int notification_bg = 2131099820;
        final public static int notification_bg_low_normal = 2131099822;
        private drawable() {}
    }

    final public static class style {
        final public static int TextAppearance_Compat_Notification_Line2 = 2131624174;
        final public static int Widget_Compat_NotificationActionContainer = 2131624280;
        final public static int TextAppearance_Compat_Notification = 2131624172;
        final public static int TextAppearance_Compat_Notification_Time = 2131624175;
        final public static int TextAppearance_Compat_Notification_Info = 2131624173;
        final public static int TextAppearance_Compat_Notification_Title = 2131624176;
        final public static int Widget_Compat_NotificationActionText = 2131624281;
        private style() {}
    }

    final public static class styleable {
        final public static int ColorStateListItem_alpha = 2;
        final public static int GradientColorItem_android_color = 0;
        final public static int ColorStateListItem_android_alpha = 1;
        final public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130837656, 2130837664, 2130837665, 2130837666, 2130837805 };
        final public static int FontFamilyFont_android_font = 0;
        final public static int FontFamilyFont_fontStyle = 6;
        final public static int FontFamilyFont_font = 5;
        final public static int FontFamilyFont_android_ttcIndex = 3;
        final public static int GradientColor_android_startX = 8;
        final public static int GradientColor_android_endY = 11;
        final public static int GradientColor_android_startColor = 0;
        final public static int GradientColor_android_endColor = 1;
        final public static int GradientColor_android_centerColor = 7;
        final public static int GradientColor_android_type = 2;
        final public static int FontFamilyFont_ttcIndex = 9;
        final public static int FontFamilyFont_fontVariationSettings = 7;
        final public static int FontFamilyFont_android_fontVariationSettings = 4;
        final public static int ColorStateListItem_android_color = 0;
        final public static int GradientColor_android_centerY = 4;
        final public static int GradientColor_android_centerX = 3;
        final public static int GradientColor_android_startY = 9;
        final public static int FontFamily_fontProviderFetchStrategy = 2;
        final public static int FontFamily_fontProviderFetchTimeout = 3;
        final public static int[] ColorStateListItem = { 16843173, 16843551, 2130837543 };
        final public static int FontFamilyFont_android_fontWeight = 1;
        final public static int GradientColor_android_gradientRadius = 5;
        final public static int FontFamilyFont_android_fontStyle = 2;
        final public static int FontFamilyFont_fontWeight = 8;
        final public static int FontFamily_fontProviderAuthority = 0;
        final public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        final public static int GradientColor_android_endX = 10;
        final public static int GradientColorItem_android_offset = 1;
        final public static int[] FontFamily = { 2130837658, 2130837659, 2130837660, 2130837661, 2130837662, 2130837663 };
        final public static int FontFamily_fontProviderQuery = 5;
        final public static int GradientColor_android_tileMode = 6;
        final public static int FontFamily_fontProviderCerts = 1;
        final public static int FontFamily_fontProviderPackage = 4;
        final public static int[] GradientColorItem = { 16843173, 16844052 };
        private styleable() {}
    }

    final public static class integer {
        final public static int status_bar_notification_info_maxnum = 2131230724;
        private integer() {}
    }

    final public static class layout {
        final public static int notification_template_part_chronometer = 2131296308;
        final public static int notification_template_icon_group = 2131296307;
        final public static int notification_template_custom_big = 2131296306;
        final public static int notification_action = 2131296304;
        final public static int notification_template_part_time = 2131296309;
        final public static int notification_action_tombstone = 2131296305;
        private layout() {}
    }

    final public static class string {
        final public static int status_bar_notification_info_overflow = 2131558464;
        private string() {}
    }
}
