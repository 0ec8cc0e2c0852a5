package wtf.simpl.keys;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "wtf.simpl.keys.dev";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "dev";

  public static final int VERSION_CODE = 75006487;

  public static final String VERSION_NAME = "1.0.11-dev-20260518-0308";
}
