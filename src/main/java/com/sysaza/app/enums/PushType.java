/*
 * Lists push types by numeric code, grouped in blocks by hundreds, with UNKNOWN at 0 as the
 * fallback. value converts a code that arrives as a string by exact text match, and getType gives
 * the number back. For every constant, value of the decimal form of getType returns that same
 * constant; UNKNOWN qualifies only because "0" falls to the default branch. A new constant also
 * needs its own case in value, or its code parses as UNKNOWN.
 */
package com.sysaza.app.enums;

/**
 * 推送类型
 */
public enum PushType {
    /**
     * 未知
     */
    UNKNOWN(0),

    /**
     * Within each block the codes are consecutive, for example 500 through 509, and no block skips
     * a number.
     */
    TYPE_100(100),

    TYPE_101(101),

    TYPE_102(102),

    TYPE_103(103),

    TYPE_104(104),

    TYPE_105(105),

    TYPE_200(200),

    TYPE_201(201),

    TYPE_202(202),

    TYPE_203(203),

    TYPE_204(204),

    TYPE_205(205),

    TYPE_206(206),

    TYPE_300(300),

    TYPE_301(301),

    TYPE_302(302),

    TYPE_400(400),

    TYPE_401(401),

    TYPE_500(500),

    TYPE_501(501),

    TYPE_502(502),

    TYPE_503(503),

    TYPE_504(504),

    TYPE_505(505),

    TYPE_506(506),

    TYPE_507(507),

    TYPE_508(508),

    TYPE_509(509),

    TYPE_600(600),

    TYPE_601(601),

    TYPE_602(602),

    TYPE_603(603),

    TYPE_700(700),

    TYPE_701(701),

    TYPE_702(702),

    TYPE_703(703),

    TYPE_704(704),

    TYPE_800(800),

    TYPE_801(801),

    TYPE_802(802),

    TYPE_803(803),

    TYPE_804(804),

    TYPE_900(900),

    TYPE_901(901),

    TYPE_902(902),

    TYPE_903(903);


    /**
     * Stored boxed, but every constructor call passes an int literal, so it is never null and the
     * unboxing in getType cannot throw.
     */
    private final Integer type;

    private PushType(Integer type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Parses the type from its decimal string form; an unknown string, including an empty one,
     * and a null string give UNKNOWN.
     */
    public static PushType value(String type){
        if (type == null) {
            return PushType.UNKNOWN;
        }
        // Matching compares whole strings. "0100", " 100" and "100.0" match no case and give
        // UNKNOWN, so the caller must pass the plain decimal form.
        switch (type){
            case "100": return PushType.TYPE_100;
            case "101": return PushType.TYPE_101;
            case "102": return PushType.TYPE_102;
            case "103": return PushType.TYPE_103;
            case "104": return PushType.TYPE_104;
            case "105": return PushType.TYPE_105;

            case "200": return PushType.TYPE_200;
            case "201": return PushType.TYPE_201;
            case "202": return PushType.TYPE_202;
            case "203": return PushType.TYPE_203;
            case "204": return PushType.TYPE_204;
            case "205": return PushType.TYPE_205;
            case "206": return PushType.TYPE_206;

            case "300": return PushType.TYPE_300;
            case "301": return PushType.TYPE_301;
            case "302": return PushType.TYPE_302;

            case "400": return PushType.TYPE_400;
            case "401": return PushType.TYPE_401;

            case "500": return PushType.TYPE_500;
            case "501": return PushType.TYPE_501;
            case "502": return PushType.TYPE_502;
            case "503": return PushType.TYPE_503;
            case "504": return PushType.TYPE_504;
            case "505": return PushType.TYPE_505;
            case "506": return PushType.TYPE_506;
            case "507": return PushType.TYPE_507;
            case "508": return PushType.TYPE_508;
            case "509": return PushType.TYPE_509;

            case "600": return PushType.TYPE_600;
            case "601": return PushType.TYPE_601;
            case "602": return PushType.TYPE_602;
            case "603": return PushType.TYPE_603;

            case "700": return PushType.TYPE_700;
            case "701": return PushType.TYPE_701;
            case "702": return PushType.TYPE_702;
            case "703": return PushType.TYPE_703;
            case "704": return PushType.TYPE_704;

            case "800": return PushType.TYPE_800;
            case "801": return PushType.TYPE_801;
            case "802": return PushType.TYPE_802;
            case "803": return PushType.TYPE_803;
            case "804": return PushType.TYPE_804;

            case "900": return PushType.TYPE_900;
            case "901": return PushType.TYPE_901;
            case "902": return PushType.TYPE_902;
            case "903": return PushType.TYPE_903;

            // This covers every code absent from the list, including the empty string and "0".
            default: return PushType.UNKNOWN;
        }
    }
}
