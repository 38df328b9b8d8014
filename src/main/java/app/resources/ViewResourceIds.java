/*
 * Holds view id numbers as public compile-time int constants in six lettered runs. There are
 * plain, 0-suffixed and 1-suffixed lower-case runs for A to Z, plain and 0-suffixed upper-case
 * runs for A to Z, and a 1-suffixed upper-case run for A to E only. Each value is a constant
 * expression, so Java inlines it into every class that reads it and it can serve as a switch case
 * label. A changed value therefore takes effect only after those classes are recompiled.
 */
package app.resources;

/**
 * View id resource values.
 */
public final class ViewResourceIds {

    /**
     * Each upper-case run rises strictly from A to Z. This plain run spans 2131362821 to
     * 2131363074 and starts exactly one above idLowerZ (2131362820).
     */
    public static final int idUpperA = 2131362821;
    /**
     * The 0-suffixed upper-case run spans 2131363875 to 2131364668, ending exactly one below
     * idLowerA1 (2131364669).
     */
    public static final int idUpperA0 = 2131363875;
    /**
     * The 1-suffixed upper-case run holds only letters A to E, from 2131365221 to 2131365299, and
     * starts one above idLowerZ1 (2131365220).
     */
    public static final int idUpperA1 = 2131365221;
    public static final int idUpperB = 2131362827;
    public static final int idUpperB0 = 2131363896;
    public static final int idUpperB1 = 2131365232;
    public static final int idUpperC = 2131362828;
    public static final int idUpperC0 = 2131363912;
    public static final int idUpperC1 = 2131365257;
    public static final int idUpperD = 2131362829;
    public static final int idUpperD0 = 2131363991;
    public static final int idUpperD1 = 2131365259;
    public static final int idUpperE = 2131362831;
    public static final int idUpperE0 = 2131363995;
    public static final int idUpperE1 = 2131365299;
    /**
     * F is the first upper-case letter with no 1-suffixed constant; every later letter likewise
     * has only the plain and 0 forms.
     */
    public static final int idUpperF = 2131362833;
    public static final int idUpperF0 = 2131363996;
    /**
     * Values within a run are not contiguous: idUpperF is 2131362833 but idUpperG is 2131362907.
     * The next letter's id cannot be worked out from the previous one.
     */
    public static final int idUpperG = 2131362907;
    public static final int idUpperG0 = 2131364013;
    public static final int idUpperH = 2131362908;
    public static final int idUpperH0 = 2131364066;
    public static final int idUpperI = 2131362911;
    public static final int idUpperI0 = 2131364148;
    public static final int idUpperJ = 2131362926;
    public static final int idUpperJ0 = 2131364181;
    public static final int idUpperK = 2131362945;
    public static final int idUpperK0 = 2131364212;
    public static final int idUpperL = 2131362949;
    public static final int idUpperL0 = 2131364304;
    public static final int idUpperM = 2131362950;
    public static final int idUpperM0 = 2131364329;
    public static final int idUpperN = 2131362951;
    public static final int idUpperN0 = 2131364360;
    public static final int idUpperO = 2131362952;
    public static final int idUpperO0 = 2131364361;
    public static final int idUpperP = 2131362953;
    public static final int idUpperP0 = 2131364362;
    public static final int idUpperQ = 2131362963;
    public static final int idUpperQ0 = 2131364381;
    public static final int idUpperR = 2131362973;
    public static final int idUpperR0 = 2131364382;
    public static final int idUpperS = 2131362983;
    public static final int idUpperS0 = 2131364393;
    public static final int idUpperT = 2131362985;
    public static final int idUpperT0 = 2131364402;
    public static final int idUpperU = 2131362997;
    public static final int idUpperU0 = 2131364459;
    public static final int idUpperV = 2131363010;
    public static final int idUpperV0 = 2131364484;
    public static final int idUpperW = 2131363018;
    public static final int idUpperW0 = 2131364485;
    public static final int idUpperX = 2131363064;
    public static final int idUpperX0 = 2131364576;
    public static final int idUpperY = 2131363072;
    public static final int idUpperY0 = 2131364595;
    public static final int idUpperZ = 2131363074;
    /**
     * The six runs never overlap and each rises strictly by letter, so no two constants here share
     * a value.
     */
    public static final int idUpperZ0 = 2131364668;

    /**
     * The lower-case runs hold the smallest values of each tier. This plain run spans 2131361873
     * to 2131362820, below every upper-case and suffixed constant.
     */
    public static final int idLowerA = 2131361873;
    /**
     * The 0-suffixed lower-case run spans 2131363095 to 2131363859, between idUpperZ (2131363074)
     * and idUpperA0 (2131363875).
     */
    public static final int idLowerA0 = 2131363095;
    /**
     * The 1-suffixed lower-case run covers all 26 letters, from 2131364669 to 2131365220.
     */
    public static final int idLowerA1 = 2131364669;
    public static final int idLowerB = 2131361886;
    public static final int idLowerB0 = 2131363160;
    public static final int idLowerB1 = 2131364683;
    public static final int idLowerC = 2131361887;
    public static final int idLowerC0 = 2131363176;
    public static final int idLowerC1 = 2131364766;
    public static final int idLowerD = 2131361913;
    public static final int idLowerD0 = 2131363219;
    public static final int idLowerD1 = 2131364786;
    public static final int idLowerE = 2131361972;
    public static final int idLowerE0 = 2131363227;
    public static final int idLowerE1 = 2131364818;
    public static final int idLowerF = 2131361998;
    public static final int idLowerF0 = 2131363239;
    public static final int idLowerF1 = 2131364821;
    public static final int idLowerG = 2131362005;
    public static final int idLowerG0 = 2131363260;
    public static final int idLowerG1 = 2131364830;
    public static final int idLowerH = 2131362054;
    public static final int idLowerH0 = 2131363278;
    public static final int idLowerH1 = 2131364851;
    public static final int idLowerI = 2131362061;
    public static final int idLowerI0 = 2131363345;
    public static final int idLowerI1 = 2131364873;
    public static final int idLowerJ = 2131362070;
    public static final int idLowerJ0 = 2131363349;
    public static final int idLowerJ1 = 2131364877;
    public static final int idLowerK = 2131362108;
    public static final int idLowerK0 = 2131363355;
    public static final int idLowerK1 = 2131364881;
    public static final int idLowerL = 2131362109;
    public static final int idLowerL0 = 2131363356;
    public static final int idLowerL1 = 2131364885;
    public static final int idLowerM = 2131362122;
    public static final int idLowerM0 = 2131363357;
    public static final int idLowerM1 = 2131364903;
    public static final int idLowerN = 2131362133;
    public static final int idLowerN0 = 2131363375;
    public static final int idLowerN1 = 2131364937;
    public static final int idLowerO = 2131362219;
    public static final int idLowerO0 = 2131363401;
    public static final int idLowerO1 = 2131364966;
    public static final int idLowerP = 2131362220;
    public static final int idLowerP0 = 2131363447;
    public static final int idLowerP1 = 2131364974;
    public static final int idLowerQ = 2131362348;
    public static final int idLowerQ0 = 2131363465;
    public static final int idLowerQ1 = 2131364992;
    public static final int idLowerR = 2131362441;
    public static final int idLowerR0 = 2131363466;
    public static final int idLowerR1 = 2131365000;
    public static final int idLowerS = 2131362521;
    public static final int idLowerS0 = 2131363502;
    public static final int idLowerS1 = 2131365056;
    public static final int idLowerT = 2131362536;
    public static final int idLowerT0 = 2131363669;
    public static final int idLowerT1 = 2131365061;
    public static final int idLowerU = 2131362549;
    public static final int idLowerU0 = 2131363670;
    public static final int idLowerU1 = 2131365062;
    public static final int idLowerV = 2131362559;
    public static final int idLowerV0 = 2131363702;
    public static final int idLowerV1 = 2131365170;
    public static final int idLowerW = 2131362622;
    public static final int idLowerW0 = 2131363732;
    public static final int idLowerW1 = 2131365194;
    public static final int idLowerX = 2131362812;
    public static final int idLowerX0 = 2131363734;
    public static final int idLowerX1 = 2131365198;
    public static final int idLowerY = 2131362817;
    public static final int idLowerY0 = 2131363790;
    public static final int idLowerY1 = 2131365219;
    public static final int idLowerZ = 2131362820;
    public static final int idLowerZ0 = 2131363859;
    public static final int idLowerZ1 = 2131365220;
}
