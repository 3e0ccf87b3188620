/*
 * Declares a member-less annotation; with no @Retention it is not visible through runtime
 * reflection.
 */
package app.annotations;

public @interface EventField {
}
