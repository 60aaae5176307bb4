package o;

/**
 * The data set the licence store keeps as its cached store (LicenseStore.get/setCachedStore). The
 * recovered code reads no member of it; a fresh store is empty.
 */
public class CachedData {
}
