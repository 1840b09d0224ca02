package ca.torsarel.tv;

public final class R {
  private R() {}

  public static final class bool {
    public static int is_tv = 0x7f050003;

    private bool() {}
  }

  public static final class color {
    public static int black = 0x7f060021;

    public static int purple_200 = 0x7f0603c3;

    public static int purple_500 = 0x7f0603c4;

    public static int purple_700 = 0x7f0603c5;

    public static int teal_200 = 0x7f0603d6;

    public static int teal_700 = 0x7f0603d7;

    public static int white = 0x7f0603dd;

    private color() {}
  }

  public static final class drawable {
    public static int app_logo = 0x7f0800c9;

    public static int app_notification_logo = 0x7f0800ca;

    public static int ic_arrow_down = 0x7f0801b1;

    public static int ic_arrow_left = 0x7f0801b3;

    public static int ic_arrow_right = 0x7f0801b4;

    public static int ic_arrow_up = 0x7f0801b5;

    public static int ic_caption = 0x7f0801bc;

    public static int ic_dashboard = 0x7f0801c0;

    public static int ic_expand = 0x7f0801c1;

    public static int ic_language = 0x7f0801c5;

    public static int ic_launcher_background = 0x7f0801c6;

    public static int ic_launcher_foreground = 0x7f0801c7;

    public static int ic_live = 0x7f0801c8;

    public static int ic_minimize = 0x7f0801cc;

    public static int ic_movies = 0x7f0801cd;

    public static int ic_mute = 0x7f0801d3;

    public static int ic_pause = 0x7f0801d4;

    public static int ic_phone = 0x7f0801d6;

    public static int ic_play = 0x7f0801d5;

    public static int ic_series = 0x7f0801d7;

    public static int ic_theme = 0x7f0801d9;

    public static int ic_volume = 0x7f0801da;

    private drawable() {}
  }

  public static final class font {
    public static int estedad_bold = 0x7f090000;

    public static int estedad_regular = 0x7f090001;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_background = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;

    public static int tv_banner = 0x7f0f0003;

    private mipmap() {}
  }

  public static final class string {
    public static int about = 0x7f12001b;

    public static int activate = 0x7f12001c;

    public static int activation_code = 0x7f12001d;

    public static int activation_hint = 0x7f12001e;

    public static int activation_question = 0x7f12001f;

    public static int all_countries = 0x7f120023;

    public static int allow = 0x7f120024;

    public static int app_information = 0x7f12002e;

    public static int app_language = 0x7f120033;

    public static int app_name = 0x7f12002f;

    public static int app_update_warning_description = 0x7f120030;

    public static int app_update_warning_title = 0x7f120031;

    public static int app_version = 0x7f120032;

    public static int cancel = 0x7f120060;

    public static int cast = 0x7f120062;

    public static int cast_and_crew = 0x7f120063;

    public static int confirm = 0x7f120085;

    public static int confirm_new_password = 0x7f120086;

    public static int confirm_new_password_hint = 0x7f120087;

    public static int crew = 0x7f12008e;

    public static int dashboard = 0x7f120094;

    public static int dismiss = 0x7f120098;

    public static int duplicate_user_error = 0x7f12009d;

    public static int email = 0x7f1200a1;

    public static int email_hint = 0x7f1200a2;

    public static int english = 0x7f1200a3;

    public static int episode = 0x7f1200a4;

    public static int favorites = 0x7f1200ec;

    public static int forget = 0x7f1200ed;

    public static int forget_confirm_message = 0x7f1200f0;

    public static int forget_confirm_title = 0x7f1200f1;

    public static int forget_pass_question = 0x7f1200f2;

    public static int forget_password = 0x7f12010a;

    public static int gcm_defaultSenderId = 0x7f1200f7;

    public static int google_api_key = 0x7f1200fc;

    public static int google_app_id = 0x7f1200fd;

    public static int google_crash_reporting_api_key = 0x7f1200fe;

    public static int google_storage_bucket = 0x7f1200ff;

    public static int incorrect_information_error = 0x7f120112;

    public static int language = 0x7f120128;

    public static int latest_app_version = 0x7f12012a;

    public static int latest_movies = 0x7f12012b;

    public static int latest_series = 0x7f12012c;

    public static int live = 0x7f120134;

    public static int loading = 0x7f120135;

    public static int login = 0x7f120136;

    public static int login_question = 0x7f120137;

    public static int logout = 0x7f120138;

    public static int logout_confirm_question = 0x7f120139;

    public static int logout_confirm_title = 0x7f12013a;

    public static int movies = 0x7f1201bc;

    public static int name = 0x7f120201;

    public static int name_hint = 0x7f120202;

    public static int new_password = 0x7f12020b;

    public static int new_password_hint = 0x7f12020c;

    public static int no_items_to_display = 0x7f120213;

    public static int notification_permission_description = 0x7f12021a;

    public static int notification_permission_title = 0x7f12021b;

    public static int otp_code_by_email = 0x7f12021d;

    public static int otp_code_by_phone = 0x7f12021e;

    public static int pass_reset_error = 0x7f120225;

    public static int password = 0x7f120226;

    public static int password_hint = 0x7f120227;

    public static int password_min_error = 0x7f120228;

    public static int persian = 0x7f12022e;

    public static int phone = 0x7f120231;

    public static int phone_hint = 0x7f120232;

    public static int play = 0x7f120234;

    public static int play_latest_episode = 0x7f120235;

    public static int profile = 0x7f12023b;

    public static int project_id = 0x7f12023c;

    public static int radio = 0x7f120240;

    public static int register = 0x7f120243;

    public static int register_question = 0x7f120244;

    public static int resend_code = 0x7f120245;

    public static int resend_code_timer = 0x7f120246;

    public static int reset_pass_confirm_message = 0x7f120247;

    public static int reset_pass_confirm_title = 0x7f120248;

    public static int search = 0x7f120257;

    public static int send_code = 0x7f120260;

    public static int series = 0x7f120263;

    public static int set_new_password = 0x7f120264;

    public static int settings = 0x7f120265;

    public static int subscription_expiration = 0x7f12027a;

    public static int theme = 0x7f120288;

    public static int tier = 0x7f120289;

    public static int tier_free = 0x7f12028a;

    public static int tier_premium = 0x7f12028b;

    public static int too_many_requests_error = 0x7f120290;

    public static int trailers = 0x7f120293;

    public static int trending_movies = 0x7f120294;

    public static int trending_series = 0x7f120295;

    public static int tv = 0x7f12029c;

    public static int unknown_error = 0x7f1202a2;

    public static int update = 0x7f1202a3;

    public static int upgrade_plan = 0x7f1202a4;

    public static int upgrade_warning_description = 0x7f1202a5;

    public static int upgrade_warning_title = 0x7f1202a6;

    public static int user_account_information = 0x7f1202a9;

    public static int username = 0x7f1202aa;

    public static int username_hint = 0x7f1202ab;

    public static int verify = 0x7f1202ad;

    private string() {}
  }

  public static final class style {
    public static int Theme_MyApp = 0x7f130316;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int locale_config = 0x7f150003;

    private xml() {}
  }
}
