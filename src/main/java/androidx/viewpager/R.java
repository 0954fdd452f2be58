package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130903089;
        public static int font = 2130903561;
        public static int fontProviderAuthority = 2130903563;
        public static int fontProviderCerts = 2130903564;
        public static int fontProviderFetchStrategy = 2130903566;
        public static int fontProviderFetchTimeout = 2130903567;
        public static int fontProviderPackage = 2130903568;
        public static int fontProviderQuery = 2130903569;
        public static int fontStyle = 2130903571;
        public static int fontVariationSettings = 2130903572;
        public static int fontWeight = 2130903573;
        public static int ttcIndex = 2130904283;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034861;
        public static int notification_icon_bg_color = 2131034862;
        public static int ripple_material_light = 2131034875;
        public static int secondary_text_default_material_light = 2131034877;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099734;
        public static int compat_button_inset_vertical_material = 2131099735;
        public static int compat_button_padding_horizontal_material = 2131099736;
        public static int compat_button_padding_vertical_material = 2131099737;
        public static int compat_control_corner_material = 2131099738;
        public static int compat_notification_large_icon_max_height = 2131099739;
        public static int compat_notification_large_icon_max_width = 2131099740;
        public static int notification_action_icon_size = 2131100422;
        public static int notification_action_text_size = 2131100423;
        public static int notification_big_circle_margin = 2131100424;
        public static int notification_content_margin_start = 2131100425;
        public static int notification_large_icon_height = 2131100426;
        public static int notification_large_icon_width = 2131100427;
        public static int notification_main_column_padding_top = 2131100428;
        public static int notification_media_narrow_margin = 2131100429;
        public static int notification_right_icon_size = 2131100430;
        public static int notification_right_side_padding_top = 2131100431;
        public static int notification_small_icon_background_padding = 2131100432;
        public static int notification_small_icon_size_as_large = 2131100433;
        public static int notification_subtext_size = 2131100434;
        public static int notification_top_pad = 2131100435;
        public static int notification_top_pad_large_text = 2131100436;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2131165398;
        public static int notification_bg = 2131165399;
        public static int notification_bg_low = 2131165400;
        public static int notification_bg_low_normal = 2131165401;
        public static int notification_bg_low_pressed = 2131165402;
        public static int notification_bg_normal = 2131165403;
        public static int notification_bg_normal_pressed = 2131165404;
        public static int notification_icon_background = 2131165405;
        public static int notification_template_icon_bg = 2131165407;
        public static int notification_template_icon_low_bg = 2131165408;
        public static int notification_tile_bg = 2131165409;
        public static int notify_panel_notification_icon_bg = 2131165410;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131230782;
        public static int action_divider = 2131230784;
        public static int action_image = 2131230785;
        public static int action_text = 2131230791;
        public static int actions = 2131230792;
        public static int async = 2131230808;
        public static int blocking = 2131230818;
        public static int chronometer = 2131230853;
        public static int forever = 2131230939;
        public static int icon = 2131230960;
        public static int icon_group = 2131230961;
        public static int info = 2131230969;
        public static int italic = 2131230974;
        public static int line1 = 2131230984;
        public static int line3 = 2131230985;
        public static int normal = 2131231069;
        public static int notification_background = 2131231071;
        public static int notification_main_column = 2131231072;
        public static int notification_main_column_container = 2131231073;
        public static int right_icon = 2131231123;
        public static int right_side = 2131231124;
        public static int tag_transition_group = 2131231231;
        public static int tag_unhandled_key_event_manager = 2131231232;
        public static int tag_unhandled_key_listeners = 2131231233;
        public static int text = 2131231235;
        public static int text2 = 2131231236;
        public static int time = 2131231253;
        public static int title = 2131231254;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131296325;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131427439;
        public static int notification_action_tombstone = 2131427440;
        public static int notification_template_custom_big = 2131427441;
        public static int notification_template_icon_group = 2131427442;
        public static int notification_template_part_chronometer = 2131427443;
        public static int notification_template_part_time = 2131427444;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131755256;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131821000;
        public static int TextAppearance_Compat_Notification_Info = 2131821001;
        public static int TextAppearance_Compat_Notification_Line2 = 2131821002;
        public static int TextAppearance_Compat_Notification_Time = 2131821003;
        public static int TextAppearance_Compat_Notification_Title = 2131821004;
        public static int Widget_Compat_NotificationActionContainer = 2131821362;
        public static int Widget_Compat_NotificationActionText = 2131821363;

        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903089, 2130903667};
        public static int[] FontFamily = {2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568,
                2130903569, 2130903570};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903561, 2130903571,
                2130903572, 2130903573, 2130904283};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
