/*
 * Declares an empty abstract class with no members, fields or behaviour.
 */
package at.galvevio.android.libhandyparken.activities;

public abstract class ActivityMarker {}
