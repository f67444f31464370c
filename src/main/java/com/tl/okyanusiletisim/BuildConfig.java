package com.tl.okyanusiletisim;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.tl.okyanusiletisim";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "gms";

  public static final int VERSION_CODE = 1795;

  public static final String VERSION_NAME = "1.7.95";

  public static final String SERVICE_USED = "gms";

  public static final String tegsofykey = "YOUR_TEGSOFY_KEY";

  public static final boolean isTestMode = false;

  public static final String BASE_CONTROLLER = "OkyanusApi/";
}
