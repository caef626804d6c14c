package android.support.annotation;

/**
 * Stand-in for the support library's Nullable annotation, which is not served here.
 */
public @interface Nullable {
}
