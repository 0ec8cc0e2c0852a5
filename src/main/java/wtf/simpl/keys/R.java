package wtf.simpl.keys;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f030002;
    public static int key_background = 0x7f030005;
    public static int key_pressed = 0x7f030006;
    public static int key_text = 0x7f030007;
    public static int keyboard_background = 0x7f030008;
    public static int purple_200 = 0x7f03000b;
    public static int purple_500 = 0x7f03000c;
    public static int purple_700 = 0x7f03000d;
    public static int special_key_background = 0x7f03000e;
    public static int suggestion_bar = 0x7f03000f;
    public static int teal_200 = 0x7f030010;
    public static int teal_700 = 0x7f030011;
    public static int white = 0x7f030014;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f050006;
    public static int ic_mic_notification = 0x7f050007;
    public static int ic_stop_notification = 0x7f050008;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f090000;
    public static int ic_launcher_foreground = 0x7f090001;
    public static int ic_launcher_round = 0x7f090002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0a0003;
    public static int gcm_defaultSenderId = 0x7f0a0010;
    public static int google_api_key = 0x7f0a0011;
    public static int google_app_id = 0x7f0a0012;
    public static int google_crash_reporting_api_key = 0x7f0a0013;
    public static int google_storage_bucket = 0x7f0a0014;
    public static int ime_name = 0x7f0a0015;
    public static int ime_subtype_chinese = 0x7f0a0016;
    public static int ime_subtype_english = 0x7f0a0017;
    public static int ime_subtype_japanese = 0x7f0a0018;
    public static int project_id = 0x7f0a005f;

    private string() {}
  }

  public static final class style {
    public static int Theme_PolyglotKeyboard = 0x7f0b0009;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f0d0000;
    public static int data_extraction_rules = 0x7f0d0001;
    public static int file_paths = 0x7f0d0002;
    public static int method = 0x7f0d0003;
    public static int network_security_config = 0x7f0d0004;

    private xml() {}
  }
}
