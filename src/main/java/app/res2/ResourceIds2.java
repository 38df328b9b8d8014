/*
 * Holds 370 int constants and no methods, so other code only reads its values by name. Each field
 * is static final with a constant initializer, so javac copies the value into every class that
 * reads it, and a changed value reaches a caller only after that caller is recompiled. The values
 * climb strictly when read in this order: the lowercase column, then the uppercase column, first
 * with no suffix and then for each suffix from 0 to 6. As a result, no two fields share a value,
 * and any of them can be case labels of the same switch without a duplicate-label error.
 */
package app.res2;

/**
 * Silences unused-member warnings in tools that honour this key. It changes nothing at run time,
 * because SuppressWarnings has source retention and javac leaves it out of the class file.
 */
@SuppressWarnings("unused")
public final class ResourceIds2 {
    /**
     * Starts the uppercase column without a suffix, which climbs letter by letter from 2131887228
     * here to 2131887273 at resourceIdZ. resourceIdLowerZ, at 2131887225, is the nearest value
     * below this column.
     */
    public static final int resourceIdA = 2131887228;
    /**
     * Uppercase suffix 0 runs from 2131887331 here to 2131887377 at resourceIdZ0. It starts one
     * above resourceIdLowerZ0 (2131887330), so the whole lowercase suffix-0 column lies below it.
     */
    public static final int resourceIdA0 = 2131887331;
    /**
     * Uppercase suffix 1 runs from 2131887459 to 2131887508 at resourceIdZ1, picking up directly
     * after resourceIdLowerZ1 at 2131887458.
     */
    public static final int resourceIdA1 = 2131887459;
    /**
     * Uppercase suffix 2 spans 2131887537 to 2131887576. resourceIdLowerZ2 ends at 2131887535, so
     * no field of this class holds 2131887536.
     */
    public static final int resourceIdA2 = 2131887537;
    /**
     * Uppercase suffix 3 spans 2131887622 to 2131887664, starting one above resourceIdLowerZ3
     * (2131887621).
     */
    public static final int resourceIdA3 = 2131887622;
    /**
     * Uppercase suffix 4 is the only column here with no gaps. Each letter adds exactly one, from
     * 2131887702 to 2131887727 at resourceIdZ4, and the run starts one above resourceIdLowerZ4
     * (2131887701).
     */
    public static final int resourceIdA4 = 2131887702;
    /**
     * Uppercase suffix 5 spans 2131887774 to 2131887845. It starts two above resourceIdLowerZ5
     * (2131887772) and ends below resourceIdLowerA6 (2131887858).
     */
    public static final int resourceIdA5 = 2131887774;
    /**
     * Steps within a column are not fixed. resourceIdA is 2131887228 and this field is 2131887230,
     * so adding one to resourceIdA gives 2131887229, which no field here holds.
     */
    public static final int resourceIdB = 2131887230;
    public static final int resourceIdB0 = 2131887332;
    public static final int resourceIdB1 = 2131887460;
    public static final int resourceIdB2 = 2131887539;
    public static final int resourceIdB3 = 2131887623;
    public static final int resourceIdB4 = 2131887703;
    public static final int resourceIdB5 = 2131887776;
    public static final int resourceIdC = 2131887231;
    public static final int resourceIdC0 = 2131887333;
    public static final int resourceIdC1 = 2131887461;
    public static final int resourceIdC2 = 2131887544;
    public static final int resourceIdC3 = 2131887624;
    public static final int resourceIdC4 = 2131887704;
    public static final int resourceIdC5 = 2131887777;
    public static final int resourceIdD = 2131887232;
    public static final int resourceIdD0 = 2131887334;
    public static final int resourceIdD1 = 2131887462;
    public static final int resourceIdD2 = 2131887547;
    public static final int resourceIdD3 = 2131887625;
    public static final int resourceIdD4 = 2131887705;
    public static final int resourceIdD5 = 2131887780;
    public static final int resourceIdE = 2131887235;
    public static final int resourceIdE0 = 2131887336;
    public static final int resourceIdE1 = 2131887463;
    public static final int resourceIdE2 = 2131887548;
    public static final int resourceIdE3 = 2131887627;
    /**
     * Worked check of the gapless suffix-4 run: resourceIdA4 (2131887702) plus four letters gives
     * 2131887706, which is this value. By contrast, resourceIdA0 plus four is 2131887335, while
     * resourceIdE0 is 2131887336.
     */
    public static final int resourceIdE4 = 2131887706;
    public static final int resourceIdE5 = 2131887782;
    public static final int resourceIdF = 2131887236;
    public static final int resourceIdF0 = 2131887337;
    public static final int resourceIdF1 = 2131887464;
    public static final int resourceIdF2 = 2131887549;
    public static final int resourceIdF3 = 2131887632;
    public static final int resourceIdF4 = 2131887707;
    public static final int resourceIdF5 = 2131887784;
    public static final int resourceIdG = 2131887243;
    public static final int resourceIdG0 = 2131887338;
    public static final int resourceIdG1 = 2131887465;
    public static final int resourceIdG2 = 2131887554;
    public static final int resourceIdG3 = 2131887633;
    public static final int resourceIdG4 = 2131887708;
    public static final int resourceIdG5 = 2131887786;
    public static final int resourceIdH = 2131887245;
    public static final int resourceIdH0 = 2131887344;
    public static final int resourceIdH1 = 2131887471;
    public static final int resourceIdH2 = 2131887555;
    public static final int resourceIdH3 = 2131887635;
    public static final int resourceIdH4 = 2131887709;
    public static final int resourceIdH5 = 2131887787;
    public static final int resourceIdI = 2131887246;
    public static final int resourceIdI0 = 2131887345;
    public static final int resourceIdI1 = 2131887472;
    public static final int resourceIdI2 = 2131887556;
    public static final int resourceIdI3 = 2131887636;
    public static final int resourceIdI4 = 2131887710;
    public static final int resourceIdI5 = 2131887788;
    public static final int resourceIdJ = 2131887250;
    /**
     * resourceIdI0 is 2131887345 and this field is 2131887358, a step of 13. That is the widest
     * step in the uppercase suffix-0 column, and no field of this class holds the values between
     * them.
     */
    public static final int resourceIdJ0 = 2131887358;
    public static final int resourceIdJ1 = 2131887473;
    public static final int resourceIdJ2 = 2131887557;
    public static final int resourceIdJ3 = 2131887637;
    public static final int resourceIdJ4 = 2131887711;
    public static final int resourceIdJ5 = 2131887789;
    public static final int resourceIdK = 2131887251;
    public static final int resourceIdK0 = 2131887359;
    public static final int resourceIdK1 = 2131887474;
    public static final int resourceIdK2 = 2131887558;
    public static final int resourceIdK3 = 2131887641;
    public static final int resourceIdK4 = 2131887712;
    public static final int resourceIdK5 = 2131887790;
    public static final int resourceIdL = 2131887255;
    public static final int resourceIdL0 = 2131887360;
    public static final int resourceIdL1 = 2131887475;
    public static final int resourceIdL2 = 2131887559;
    public static final int resourceIdL3 = 2131887642;
    public static final int resourceIdL4 = 2131887713;
    public static final int resourceIdL5 = 2131887791;
    public static final int resourceIdM = 2131887256;
    public static final int resourceIdM0 = 2131887361;
    public static final int resourceIdM1 = 2131887478;
    public static final int resourceIdM2 = 2131887560;
    public static final int resourceIdM3 = 2131887643;
    public static final int resourceIdM4 = 2131887714;
    public static final int resourceIdM5 = 2131887792;
    public static final int resourceIdN = 2131887257;
    public static final int resourceIdN0 = 2131887362;
    public static final int resourceIdN1 = 2131887479;
    public static final int resourceIdN2 = 2131887561;
    public static final int resourceIdN3 = 2131887644;
    public static final int resourceIdN4 = 2131887715;
    public static final int resourceIdN5 = 2131887793;
    public static final int resourceIdO = 2131887258;
    public static final int resourceIdO0 = 2131887363;
    /**
     * resourceIdN1 is 2131887479 and this field is 2131887490, a step of 11. That is the widest
     * step in the uppercase suffix-1 column.
     */
    public static final int resourceIdO1 = 2131887490;
    public static final int resourceIdO2 = 2131887562;
    public static final int resourceIdO3 = 2131887645;
    public static final int resourceIdO4 = 2131887716;
    /**
     * resourceIdN5 is 2131887793 and this field is 2131887812, a step of 19. That is the widest
     * step in the uppercase suffix-5 column, and the rising order by letter still holds across it.
     */
    public static final int resourceIdO5 = 2131887812;
    public static final int resourceIdP = 2131887259;
    public static final int resourceIdP0 = 2131887364;
    public static final int resourceIdP1 = 2131887491;
    public static final int resourceIdP2 = 2131887563;
    public static final int resourceIdP3 = 2131887648;
    public static final int resourceIdP4 = 2131887717;
    public static final int resourceIdP5 = 2131887813;
    public static final int resourceIdQ = 2131887261;
    public static final int resourceIdQ0 = 2131887365;
    public static final int resourceIdQ1 = 2131887492;
    public static final int resourceIdQ2 = 2131887564;
    public static final int resourceIdQ3 = 2131887649;
    public static final int resourceIdQ4 = 2131887718;
    public static final int resourceIdQ5 = 2131887814;
    public static final int resourceIdR = 2131887262;
    public static final int resourceIdR0 = 2131887368;
    public static final int resourceIdR1 = 2131887493;
    public static final int resourceIdR2 = 2131887565;
    public static final int resourceIdR3 = 2131887650;
    public static final int resourceIdR4 = 2131887719;
    public static final int resourceIdR5 = 2131887815;
    public static final int resourceIdS = 2131887263;
    public static final int resourceIdS0 = 2131887369;
    public static final int resourceIdS1 = 2131887494;
    public static final int resourceIdS2 = 2131887566;
    public static final int resourceIdS3 = 2131887651;
    public static final int resourceIdS4 = 2131887720;
    public static final int resourceIdS5 = 2131887821;
    public static final int resourceIdT = 2131887264;
    public static final int resourceIdT0 = 2131887370;
    public static final int resourceIdT1 = 2131887500;
    public static final int resourceIdT2 = 2131887567;
    public static final int resourceIdT3 = 2131887652;
    public static final int resourceIdT4 = 2131887721;
    public static final int resourceIdT5 = 2131887824;
    public static final int resourceIdU = 2131887265;
    public static final int resourceIdU0 = 2131887371;
    public static final int resourceIdU1 = 2131887501;
    public static final int resourceIdU2 = 2131887568;
    public static final int resourceIdU3 = 2131887653;
    public static final int resourceIdU4 = 2131887722;
    public static final int resourceIdU5 = 2131887827;
    public static final int resourceIdV = 2131887269;
    public static final int resourceIdV0 = 2131887372;
    public static final int resourceIdV1 = 2131887502;
    public static final int resourceIdV2 = 2131887572;
    /**
     * resourceIdU3 is 2131887653 and this field is 2131887660, a step of 7. That is the widest
     * step in the uppercase suffix-3 column.
     */
    public static final int resourceIdV3 = 2131887660;
    public static final int resourceIdV4 = 2131887723;
    public static final int resourceIdV5 = 2131887830;
    public static final int resourceIdW = 2131887270;
    public static final int resourceIdW0 = 2131887374;
    public static final int resourceIdW1 = 2131887503;
    public static final int resourceIdW2 = 2131887573;
    public static final int resourceIdW3 = 2131887661;
    public static final int resourceIdW4 = 2131887724;
    public static final int resourceIdW5 = 2131887831;
    public static final int resourceIdX = 2131887271;
    public static final int resourceIdX0 = 2131887375;
    public static final int resourceIdX1 = 2131887505;
    public static final int resourceIdX2 = 2131887574;
    public static final int resourceIdX3 = 2131887662;
    public static final int resourceIdX4 = 2131887725;
    public static final int resourceIdX5 = 2131887835;
    public static final int resourceIdY = 2131887272;
    public static final int resourceIdY0 = 2131887376;
    public static final int resourceIdY1 = 2131887507;
    public static final int resourceIdY2 = 2131887575;
    public static final int resourceIdY3 = 2131887663;
    public static final int resourceIdY4 = 2131887726;
    public static final int resourceIdY5 = 2131887844;
    /**
     * Ends the uppercase column without a suffix at 2131887273, one below resourceIdLowerA0
     * (2131887274). The numeric order therefore runs from this column straight into the lowercase
     * suffix-0 column, not into resourceIdA0.
     */
    public static final int resourceIdZ = 2131887273;
    public static final int resourceIdZ0 = 2131887377;
    public static final int resourceIdZ1 = 2131887508;
    public static final int resourceIdZ2 = 2131887576;
    public static final int resourceIdZ3 = 2131887664;
    public static final int resourceIdZ4 = 2131887727;
    /**
     * Largest uppercase value, 2131887845. Only the six fields resourceIdLowerA6 through
     * resourceIdLowerF6 lie above it in this class.
     */
    public static final int resourceIdZ5 = 2131887845;
    /**
     * Lowest value in the class, 2131886522. The uppercase fields are declared first, yet every
     * lowercase value without a suffix is below resourceIdA, so declaration order is not numeric
     * order. The next step, up to resourceIdLowerB, is 274, and the one after that is 1.
     */
    public static final int resourceIdLowerA = 2131886522;
    /**
     * Starts the lowercase suffix-0 column, 2131887274 to 2131887330 at resourceIdLowerZ0. It sits
     * between the uppercase column without a suffix and the uppercase suffix-0 column.
     */
    public static final int resourceIdLowerA0 = 2131887274;
    /**
     * Lowercase suffix 1 runs from 2131887378 to 2131887458, directly after resourceIdZ0
     * (2131887377) and directly before resourceIdA1.
     */
    public static final int resourceIdLowerA1 = 2131887378;
    /**
     * Lowercase suffix 2 runs from 2131887509 to 2131887535, starting one above resourceIdZ1
     * (2131887508).
     */
    public static final int resourceIdLowerA2 = 2131887509;
    /**
     * Lowercase suffix 3 runs from 2131887577 to 2131887621, starting one above resourceIdZ2
     * (2131887576).
     */
    public static final int resourceIdLowerA3 = 2131887577;
    /**
     * Lowercase suffix 4 runs from 2131887665 to 2131887701, starting one above resourceIdZ3
     * (2131887664).
     */
    public static final int resourceIdLowerA4 = 2131887665;
    /**
     * Lowercase suffix 5 runs from 2131887728 to 2131887772, starting one above resourceIdZ4
     * (2131887727).
     */
    public static final int resourceIdLowerA5 = 2131887728;
    /**
     * Suffix 6 appears only for resourceIdLowerA through resourceIdLowerF, six fields in all. It
     * starts here at 2131887858, thirteen above resourceIdZ5 (2131887845). The uppercase letters
     * and lowercase g to z stop at suffix 5.
     */
    public static final int resourceIdLowerA6 = 2131887858;
    /**
     * ExtraResourceIds also declares resourceIdLowerA, resourceIdLowerB and resourceIdLowerC, with
     * different values; for example, its resourceIdLowerB is 2131952105 rather than 2131886796.
     * Code that static-imports both classes must qualify these names with the class, because the
     * simple name would be ambiguous and fail to compile.
     */
    public static final int resourceIdLowerB = 2131886796;
    public static final int resourceIdLowerB0 = 2131887275;
    public static final int resourceIdLowerB1 = 2131887381;
    public static final int resourceIdLowerB2 = 2131887510;
    public static final int resourceIdLowerB3 = 2131887578;
    public static final int resourceIdLowerB4 = 2131887666;
    public static final int resourceIdLowerB5 = 2131887729;
    public static final int resourceIdLowerB6 = 2131887859;
    public static final int resourceIdLowerC = 2131886797;
    public static final int resourceIdLowerC0 = 2131887276;
    public static final int resourceIdLowerC1 = 2131887382;
    public static final int resourceIdLowerC2 = 2131887511;
    public static final int resourceIdLowerC3 = 2131887579;
    public static final int resourceIdLowerC4 = 2131887669;
    public static final int resourceIdLowerC5 = 2131887730;
    public static final int resourceIdLowerC6 = 2131887866;
    /**
     * resourceIdLowerD is 2131887197, 400 above resourceIdLowerC, the widest step in the column
     * without a suffix. From here to resourceIdLowerZ, each letter adds only one to three.
     */
    public static final int resourceIdLowerD = 2131887197;
    public static final int resourceIdLowerD0 = 2131887278;
    public static final int resourceIdLowerD1 = 2131887384;
    public static final int resourceIdLowerD2 = 2131887512;
    public static final int resourceIdLowerD3 = 2131887581;
    public static final int resourceIdLowerD4 = 2131887670;
    public static final int resourceIdLowerD5 = 2131887731;
    public static final int resourceIdLowerD6 = 2131887870;
    public static final int resourceIdLowerE = 2131887198;
    public static final int resourceIdLowerE0 = 2131887279;
    public static final int resourceIdLowerE1 = 2131887385;
    public static final int resourceIdLowerE2 = 2131887513;
    public static final int resourceIdLowerE3 = 2131887582;
    public static final int resourceIdLowerE4 = 2131887671;
    public static final int resourceIdLowerE5 = 2131887732;
    public static final int resourceIdLowerE6 = 2131887882;
    public static final int resourceIdLowerF = 2131887200;
    public static final int resourceIdLowerF0 = 2131887280;
    public static final int resourceIdLowerF1 = 2131887399;
    public static final int resourceIdLowerF2 = 2131887514;
    public static final int resourceIdLowerF3 = 2131887583;
    public static final int resourceIdLowerF4 = 2131887672;
    public static final int resourceIdLowerF5 = 2131887733;
    /**
     * Largest value in the class, 2131888476, and the last suffix-6 field. It lies 594 above
     * resourceIdLowerE6 (2131887882), while the earlier steps in this column are 1, 7, 4 and 12.
     */
    public static final int resourceIdLowerF6 = 2131888476;
    /**
     * From resourceIdLowerG on, each lowercase letter has seven fields, one without a suffix and
     * one for each suffix 0 to 5, matching the uppercase pattern.
     */
    public static final int resourceIdLowerG = 2131887203;
    public static final int resourceIdLowerG0 = 2131887282;
    public static final int resourceIdLowerG1 = 2131887409;
    public static final int resourceIdLowerG2 = 2131887515;
    public static final int resourceIdLowerG3 = 2131887584;
    public static final int resourceIdLowerG4 = 2131887673;
    public static final int resourceIdLowerG5 = 2131887734;
    public static final int resourceIdLowerH = 2131887204;
    public static final int resourceIdLowerH0 = 2131887285;
    public static final int resourceIdLowerH1 = 2131887410;
    public static final int resourceIdLowerH2 = 2131887516;
    /**
     * resourceIdLowerG3 is 2131887584 and this field is 2131887592, a step of 8. That is the
     * widest step in the lowercase suffix-3 column.
     */
    public static final int resourceIdLowerH3 = 2131887592;
    public static final int resourceIdLowerH4 = 2131887674;
    public static final int resourceIdLowerH5 = 2131887735;
    public static final int resourceIdLowerI = 2131887205;
    public static final int resourceIdLowerI0 = 2131887286;
    public static final int resourceIdLowerI1 = 2131887411;
    public static final int resourceIdLowerI2 = 2131887517;
    public static final int resourceIdLowerI3 = 2131887593;
    public static final int resourceIdLowerI4 = 2131887675;
    public static final int resourceIdLowerI5 = 2131887736;
    public static final int resourceIdLowerJ = 2131887206;
    public static final int resourceIdLowerJ0 = 2131887291;
    public static final int resourceIdLowerJ1 = 2131887412;
    public static final int resourceIdLowerJ2 = 2131887518;
    public static final int resourceIdLowerJ3 = 2131887594;
    public static final int resourceIdLowerJ4 = 2131887676;
    public static final int resourceIdLowerJ5 = 2131887737;
    public static final int resourceIdLowerK = 2131887207;
    public static final int resourceIdLowerK0 = 2131887294;
    public static final int resourceIdLowerK1 = 2131887413;
    public static final int resourceIdLowerK2 = 2131887519;
    public static final int resourceIdLowerK3 = 2131887595;
    public static final int resourceIdLowerK4 = 2131887677;
    public static final int resourceIdLowerK5 = 2131887738;
    public static final int resourceIdLowerL = 2131887208;
    public static final int resourceIdLowerL0 = 2131887297;
    /**
     * resourceIdLowerK1 is 2131887413 and this field is 2131887432, a step of 19. That is the
     * widest step in the lowercase suffix-1 column, ahead of the 14 before resourceIdLowerF1.
     */
    public static final int resourceIdLowerL1 = 2131887432;
    public static final int resourceIdLowerL2 = 2131887520;
    public static final int resourceIdLowerL3 = 2131887598;
    public static final int resourceIdLowerL4 = 2131887679;
    public static final int resourceIdLowerL5 = 2131887739;
    public static final int resourceIdLowerM = 2131887209;
    public static final int resourceIdLowerM0 = 2131887298;
    public static final int resourceIdLowerM1 = 2131887433;
    public static final int resourceIdLowerM2 = 2131887521;
    public static final int resourceIdLowerM3 = 2131887599;
    public static final int resourceIdLowerM4 = 2131887680;
    public static final int resourceIdLowerM5 = 2131887742;
    public static final int resourceIdLowerN = 2131887210;
    public static final int resourceIdLowerN0 = 2131887299;
    public static final int resourceIdLowerN1 = 2131887435;
    public static final int resourceIdLowerN2 = 2131887522;
    public static final int resourceIdLowerN3 = 2131887600;
    public static final int resourceIdLowerN4 = 2131887681;
    public static final int resourceIdLowerN5 = 2131887745;
    public static final int resourceIdLowerO = 2131887211;
    public static final int resourceIdLowerO0 = 2131887300;
    public static final int resourceIdLowerO1 = 2131887437;
    public static final int resourceIdLowerO2 = 2131887523;
    public static final int resourceIdLowerO3 = 2131887601;
    public static final int resourceIdLowerO4 = 2131887682;
    public static final int resourceIdLowerO5 = 2131887746;
    public static final int resourceIdLowerP = 2131887212;
    /**
     * resourceIdLowerO0 is 2131887300 and this field is 2131887308, a step of 8. That is the
     * widest step in the lowercase suffix-0 column, and resourceIdLowerQ0 follows 7 higher at
     * 2131887315.
     */
    public static final int resourceIdLowerP0 = 2131887308;
    public static final int resourceIdLowerP1 = 2131887440;
    public static final int resourceIdLowerP2 = 2131887524;
    public static final int resourceIdLowerP3 = 2131887602;
    public static final int resourceIdLowerP4 = 2131887683;
    public static final int resourceIdLowerP5 = 2131887747;
    public static final int resourceIdLowerQ = 2131887213;
    public static final int resourceIdLowerQ0 = 2131887315;
    public static final int resourceIdLowerQ1 = 2131887442;
    public static final int resourceIdLowerQ2 = 2131887525;
    public static final int resourceIdLowerQ3 = 2131887604;
    public static final int resourceIdLowerQ4 = 2131887685;
    public static final int resourceIdLowerQ5 = 2131887748;
    public static final int resourceIdLowerR = 2131887214;
    public static final int resourceIdLowerR0 = 2131887316;
    public static final int resourceIdLowerR1 = 2131887443;
    public static final int resourceIdLowerR2 = 2131887526;
    public static final int resourceIdLowerR3 = 2131887605;
    public static final int resourceIdLowerR4 = 2131887686;
    public static final int resourceIdLowerR5 = 2131887752;
    public static final int resourceIdLowerS = 2131887215;
    public static final int resourceIdLowerS0 = 2131887320;
    public static final int resourceIdLowerS1 = 2131887445;
    public static final int resourceIdLowerS2 = 2131887527;
    public static final int resourceIdLowerS3 = 2131887612;
    public static final int resourceIdLowerS4 = 2131887688;
    public static final int resourceIdLowerS5 = 2131887753;
    public static final int resourceIdLowerT = 2131887216;
    public static final int resourceIdLowerT0 = 2131887321;
    public static final int resourceIdLowerT1 = 2131887446;
    public static final int resourceIdLowerT2 = 2131887529;
    public static final int resourceIdLowerT3 = 2131887613;
    public static final int resourceIdLowerT4 = 2131887689;
    public static final int resourceIdLowerT5 = 2131887755;
    public static final int resourceIdLowerU = 2131887218;
    public static final int resourceIdLowerU0 = 2131887322;
    public static final int resourceIdLowerU1 = 2131887447;
    public static final int resourceIdLowerU2 = 2131887530;
    public static final int resourceIdLowerU3 = 2131887615;
    public static final int resourceIdLowerU4 = 2131887690;
    public static final int resourceIdLowerU5 = 2131887757;
    public static final int resourceIdLowerV = 2131887219;
    public static final int resourceIdLowerV0 = 2131887325;
    public static final int resourceIdLowerV1 = 2131887448;
    public static final int resourceIdLowerV2 = 2131887531;
    public static final int resourceIdLowerV3 = 2131887617;
    public static final int resourceIdLowerV4 = 2131887693;
    public static final int resourceIdLowerV5 = 2131887758;
    public static final int resourceIdLowerW = 2131887220;
    public static final int resourceIdLowerW0 = 2131887326;
    public static final int resourceIdLowerW1 = 2131887449;
    public static final int resourceIdLowerW2 = 2131887532;
    public static final int resourceIdLowerW3 = 2131887618;
    public static final int resourceIdLowerW4 = 2131887695;
    public static final int resourceIdLowerW5 = 2131887759;
    public static final int resourceIdLowerX = 2131887222;
    public static final int resourceIdLowerX0 = 2131887328;
    public static final int resourceIdLowerX1 = 2131887450;
    public static final int resourceIdLowerX2 = 2131887533;
    public static final int resourceIdLowerX3 = 2131887619;
    public static final int resourceIdLowerX4 = 2131887698;
    /**
     * resourceIdLowerA5 through resourceIdLowerL5 rise by exactly one each, from 2131887728 to
     * 2131887739. After that the steps widen, the largest being 7, from resourceIdLowerW5
     * (2131887759) to this value, 2131887766.
     */
    public static final int resourceIdLowerX5 = 2131887766;
    public static final int resourceIdLowerY = 2131887224;
    public static final int resourceIdLowerY0 = 2131887329;
    public static final int resourceIdLowerY1 = 2131887453;
    public static final int resourceIdLowerY2 = 2131887534;
    public static final int resourceIdLowerY3 = 2131887620;
    public static final int resourceIdLowerY4 = 2131887700;
    public static final int resourceIdLowerY5 = 2131887771;
    /**
     * Ends the lowercase column without a suffix at 2131887225, three below resourceIdA
     * (2131887228). No field here holds 2131887226 or 2131887227.
     */
    public static final int resourceIdLowerZ = 2131887225;
    public static final int resourceIdLowerZ0 = 2131887330;
    public static final int resourceIdLowerZ1 = 2131887458;
    public static final int resourceIdLowerZ2 = 2131887535;
    public static final int resourceIdLowerZ3 = 2131887621;
    public static final int resourceIdLowerZ4 = 2131887701;
    /**
     * Last field declared, 2131887772. It closes the lowercase suffix-5 column two below
     * resourceIdA5 (2131887774), while the numerically largest field is resourceIdLowerF6.
     */
    public static final int resourceIdLowerZ5 = 2131887772;
}
