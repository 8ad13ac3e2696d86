/*
 * Holds process-wide constants as static fields that are set up once when the class loads: a date
 * formatter, two fixed dates, a default map coordinate and a string produced by a codec call.
 */
package app.prefs;

import at.galvevio.android.libhandyparken.utils.XorBase64Codec;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AppConstants {

    /**
     * The pattern adds milliseconds and a numeric zone offset such as +0100, and the two literals
     * join into one pattern string.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" +
                                                                                       ".SSSZ", Locale.GERMAN);

    /* Date constants */
    public static final Date jan2017Date = new Date(117, 0, 1, 0, 0);
    /**
     * The deprecated Date constructor counts years from 1900 and months from zero, and it uses the
     * default time zone.
     */
    public static final Date apr2017Date = new Date(117, 3, 1, 0, 0);

    public static final LatLng defaultLocation = new LatLng(47.657655, 13.352259);

    /**
     * This value is computed once from the two literals by XorBase64Codec.xorEncodeBase64 when the
     * class loads.
     */
    public static final String codedValue = XorBase64Codec.xorEncodeBase64(
            "QrVYF2pqZ2N+6Bnjj2tGTWlrNlvsamUyerRza0HhRzdF4berdeuUnF4Fj6p43yjbmV9KLgwT6cue1Sit07e++4x9EEicWs94XT/UuHz9iDbjjOrHOnopgRbquSahuFvBrGKSSXxN70PuhZ53tcb3slQQgpdt912ayiIlOv4oLb+L9Ptk17KLAHG7p+r1D4LAZI1KstYNVLr5toxVchj9PUVO0D/4BgLrC3zt1b+o6IZIo6kydaSgMkgu4rAblpNX/eIamF2ZvwthLqqjCciHZVaf2NsUlYEnWNLrU1GgbHC9dt5SYfjDQu8uhR7pvihLnLUM/f8TJ0Ro/r/LKiTLNkq3gdrHbPP5I1MDUl6oh8XZH6VVJcmjgXLLL4lSSEt6Ynt6Qkc0",
            "r7Y5ZgajTnQexfGLhn6Xnkj2J6raCcF6EZXdrssZJCtDAg7WWNDm56PKSqnJGUzQjB6TBSbMSXLctuPQA9NwZtsYzJ5243rR4nCNeeGay3ay7eGSWC3wVNLqMcMP4fpjVhwaNQKgpe9jXxWhYVYaAEyu6ZazFNgewE6KSFSPVGYFNPvWneY7aPHH5U8Eq63gGburHrCVw34kvhYft9buTY7xeLJcSyb9DQbswJhxqbrqEBeLuvn2Gs4NddkPrx52EbHBCy28ewAdBCxxYhJBBp4usQed6LzYEyyCG5YfkG7CwCUZz7dBTpeXAMFULTUaUx7CpZSjwE4eXCEpW9FTZgkqF7Cw6LHj6PGyBbjXQ7kLp6eagndDW2W3A4YFEbbEkVPqHC7x");

}
