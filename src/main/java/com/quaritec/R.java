package com.quaritec;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f06002e;

    public static int colorPrimaryDark = 0x7f06002f;

    public static int iconBackground = 0x7f060045;

    public static int splashscreen_background = 0x7f060063;
  }

  public static final class drawable {
    private drawable() {}

    public static int rn_edit_text_material = 0x7f080083;

    public static int splashscreen = 0x7f080084;

    public static int splashscreen_image = 0x7f080085;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0a0005;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_foreground = 0x7f0d0001;

    public static int ic_launcher_round = 0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0e001d;

    public static int expo_splash_screen_resize_mode = 0x7f0e0055;

    public static int expo_splash_screen_status_bar_translucent = 0x7f0e0056;

    public static int expo_system_ui_user_interface_style = 0x7f0e0057;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f0f0007;

    public static int ResetEditText = 0x7f0f00b2;

    public static int Theme_App_SplashScreen = 0x7f0f0104;
  }
}
