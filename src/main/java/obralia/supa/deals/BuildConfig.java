package obralia.supa.deals;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
