/*
 * Holds a flat table of integer constants set from literals, listed in no sorted order. As static
 * final int fields set from literals, they are compile-time constants: Java inlines each value
 * into the classes that reference it. If a value changes, those classes must be recompiled, or
 * they keep the old number. Nothing in the class computes or checks these values. The class is
 * final, so it cannot be subclassed; its implicit constructor is still public.
 */
package resources;

public final class ResourceIds {

    public static final int res7f1200ad = 2131886253;

    public static final int res7f1200fa = 2131886330;

    public static final int res7f1200af = 2131886255;

    public static final int res7f1200fb = 2131886331;

    public static final int res7f1200b0 = 2131886256;

    public static final int res7f1200fd = 2131886333;

    public static final int res7f1200b1 = 2131886257;

    public static final int res7f120105 = 2131886341;

    public static final int res7f1200b3 = 2131886259;

    public static final int res7f120107 = 2131886343;

    public static final int res7f1200b4 = 2131886260;

    public static final int res7f120118 = 2131886360;

    public static final int res7f1200b9 = 2131886265;

    public static final int res7f12011a = 2131886362;

    public static final int res7f1200ba = 2131886266;

    public static final int res7f12011c = 2131886364;

    public static final int res7f1200bb = 2131886267;

    public static final int res7f12011d = 2131886365;

    public static final int res7f1200bc = 2131886268;

    public static final int res7f120121 = 2131886369;

    public static final int res7f1200bd = 2131886269;

    public static final int res7f120125 = 2131886373;

    public static final int res7f1200be = 2131886270;

    public static final int res7f120126 = 2131886374;

    public static final int res7f1200bf = 2131886271;

    public static final int res7f12012d = 2131886381;

    public static final int res7f1200c0 = 2131886272;

    public static final int res7f120456 = 2131887190;

    public static final int res7f1200c1 = 2131886273;

    public static final int res7f12096d = 2131888493;

    public static final int res7f1200c3 = 2131886275;

    public static final int res7f12096e = 2131888494;

    public static final int res7f1200c4 = 2131886276;

    public static final int res7f12096f = 2131888495;

    public static final int res7f1200c6 = 2131886278;

    public static final int res7f120970 = 2131888496;

    public static final int res7f1200c7 = 2131886279;

    public static final int res7f120971 = 2131888497;

    public static final int res7f1200ca = 2131886282;

    public static final int res7f120972 = 2131888498;

    public static final int res7f1200cc = 2131886284;

    public static final int res7f120973 = 2131888499;

    public static final int res7f1200cd = 2131886285;

    public static final int res7f120974 = 2131888500;

    public static final int res7f1200ce = 2131886286;

    public static final int res7f120975 = 2131888501;

    public static final int res7f1200cf = 2131886287;

    public static final int res7f120976 = 2131888502;

    public static final int res7f1200d0 = 2131886288;

    public static final int res7f120977 = 2131888503;

    public static final int res7f1200d3 = 2131886291;

    public static final int res7f12097a = 2131888506;

    public static final int res7f12008a = 2131886218;

    public static final int res7f1200d4 = 2131886292;

    public static final int res7f12097c = 2131888508;

    public static final int res7f12008f = 2131886223;

    public static final int res7f1200d5 = 2131886293;

    public static final int res7f12097d = 2131888509;

    public static final int res7f120090 = 2131886224;

    public static final int res7f1200d7 = 2131886295;

    public static final int res7f12097e = 2131888510;

    public static final int res7f120091 = 2131886225;

    public static final int res7f1200d9 = 2131886297;

    public static final int res7f120980 = 2131888512;

    public static final int res7f120092 = 2131886226;

    public static final int res7f1200da = 2131886298;

    public static final int res7f120983 = 2131888515;

    public static final int res7f120093 = 2131886227;

    public static final int res7f1200db = 2131886299;

    public static final int res7f120984 = 2131888516;

    public static final int res7f120094 = 2131886228;

    public static final int res7f1200dd = 2131886301;

    public static final int res7f120987 = 2131888519;

    public static final int res7f120095 = 2131886229;

    public static final int res7f1200de = 2131886302;

    public static final int res7f120989 = 2131888521;

    public static final int res7f120096 = 2131886230;

    public static final int res7f1200e1 = 2131886305;

    public static final int res7f12098d = 2131888525;

    public static final int res7f120098 = 2131886232;

    public static final int res7f1200e2 = 2131886306;

    public static final int res7f12098e = 2131888526;

    public static final int res7f120099 = 2131886233;

    public static final int res7f1200e3 = 2131886307;

    public static final int res7f12098f = 2131888527;

    public static final int res7f12009a = 2131886234;

    public static final int res7f1200e4 = 2131886308;

    public static final int res7f120998 = 2131888536;

    public static final int res7f12009b = 2131886235;

    public static final int res7f1200e5 = 2131886309;

    public static final int res7f12009c = 2131886236;

    public static final int res7f1200e6 = 2131886310;

    public static final int res7f12009d = 2131886237;

    public static final int res7f1200e7 = 2131886311;

    public static final int res7f12009e = 2131886238;

    public static final int res7f1200e9 = 2131886313;

    public static final int res7f1200a2 = 2131886242;

    public static final int res7f1200ea = 2131886314;

    public static final int res7f1200a3 = 2131886243;

    public static final int res7f1200eb = 2131886315;

    public static final int res7f1200a5 = 2131886245;

    public static final int res7f1200ed = 2131886317;

    public static final int res7f1200a6 = 2131886246;

    public static final int res7f1200f2 = 2131886322;

    public static final int res7f1200a7 = 2131886247;

    public static final int res7f1200f3 = 2131886323;

    public static final int res7f1200a8 = 2131886248;

    public static final int res7f1200f4 = 2131886324;

    public static final int res7f1200a9 = 2131886249;

    public static final int res7f1200f5 = 2131886325;

    public static final int res7f1200aa = 2131886250;

    public static final int res7f1200f6 = 2131886326;

    public static final int res7f1200ab = 2131886251;

    public static final int res7f1200f8 = 2131886328;

    public static final int res7f1200ac = 2131886252;

    public static final int res7f1200f9 = 2131886329;
}
