package net.brarilor.android;

public final class R {
    private R() {
    }

    public static final class attr {

        public static int bannerWidgetId = 2130968691;
        public static int smoothieWidgetId = 2130969803;
        public static int videoBannerWidgetId = 2130970112;

        private attr() {
        }
    }

    public static final class color {

        public static int preroll_learn_more_button_background = 2131100601;
        public static int preroll_skip_button_background = 2131100602;

        private color() {
        }
    }

    public static final class dimen {

        public static int player_icon_corner_radius = 2131166251;
        public static int player_icon_margin = 2131166252;
        public static int player_icon_padding = 2131166253;
        public static int player_icon_size = 2131166254;
        public static int smoothie_button_horizontal_padding = 2131166271;
        public static int smoothie_button_vertical_padding = 2131166272;
        public static int smoothie_desc_horizontal_margin = 2131166273;
        public static int sticky_smoothie_corner_radius = 2131166274;
        public static int brarilor_icon_padding = 2131166279;
        public static int video_banner_padding = 2131166288;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int bg_circle = 2131230939;
        public static int bg_collapse_top_left_rounded_corner = 2131230940;
        public static int bg_rounded_corner = 2131230941;
        public static int bg_video_banner_rounded_corner = 2131230942;
        public static int bg_video_fully_rounded_corner = 2131230943;
        public static int bg_video_rounded_corner = 2131230944;
        public static int circular_progress_bar = 2131230976;
        public static int ic_arrow_down = 2131231153;
        public static int ic_close = 2131231167;
        public static int ic_swipe_up = 2131231192;
        public static int ic_volume_off = 2131231195;
        public static int ic_volume_on = 2131231196;
        public static int brarilor_close = 2131231389;
        public static int brarilor_open = 2131231390;

        private drawable() {
        }
    }

    public static final class font {

        public static int regular = 2131296258;

        private font() {
        }
    }

    public static final class id {

        public static int bg = 2131361905;
        public static int bottomLine = 2131361909;
        public static int close = 2131361945;
        public static int end = 2131362010;
        public static int ivClose = 2131362136;
        public static int ivCollapse = 2131362137;
        public static int ivLogo = 2131362138;
        public static int ivLogoBrarilor = 2131362139;
        public static int ivVolume = 2131362140;
        public static int motionLayout = 2131362197;
        public static int progressBar = 2131362285;
        public static int smoothieView = 2131362341;
        public static int start = 2131362361;
        public static int tvButton = 2131362431;
        public static int tvDesc = 2131362432;
        public static int tvSwipeUp = 2131362433;
        public static int tvTitle = 2131362434;
        public static int tvWeb = 2131362435;
        public static int videoView = 2131362443;
        public static int videoViewContainer = 2131362444;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_interstitial_ad = 2131558428;
        public static int sticky_smoothie_layout = 2131558556;
        public static int video_banner_layout = 2131558558;

        private layout() {
        }
    }

    public static final class string {

        public static int preroll_learn_more = 2131886649;
        public static int prerollـskip = 2131886650;

        private string() {
        }
    }

    public static final class styleable {

        public static int BannerView_bannerWidgetId = 0;
        public static int SmoothieView_smoothieWidgetId = 0;
        public static int VideoBannerView_videoBannerWidgetId = 0;
        public static int[] BannerView = new int[]{2130968691};
        public static int[] SmoothieView = new int[]{2130969803};
        public static int[] VideoBannerView = new int[]{2130970112};

        private styleable() {
        }
    }

    public static final class xml {

        public static int sticky_smoothie_layout_scene = 2132082696;

        private xml() {
        }
    }

}
