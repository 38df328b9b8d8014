/*
 * Gathers a long list of named int constants in one final class so that other code can refer to
 * the numbers by name. Each field is static final with a literal initializer, so javac copies the
 * value into every class that reads it, and a changed number takes effect there only after those
 * readers are recompiled. Being constant expressions, the fields can also serve as case labels in
 * a switch. The fields are not in numeric order: the listing rotates among several ascending runs,
 * so a field's position says nothing about its size.
 */
package app.common;

public final class LayoutResIds {
    /**
     * The first three fields, 2131558803, 2131558855 and 2131558917, each open a separate
     * ascending run. The next three fields continue those runs one step higher (2131558804,
     * 2131558856, 2131558919), so reading every third line gives one run in order.
     */
    public static final int res_7f0d0193 = 2131558803;
    public static final int res_7f0d01c7 = 2131558855;
    /**
     * The third run skips a value here, because the next field in this run holds 2131558919 and no
     * field holds 2131558918.
     */
    public static final int res_7f0d0205 = 2131558917;
    public static final int res_7f0d0194 = 2131558804;
    public static final int res_7f0d01c8 = 2131558856;
    public static final int res_7f0d0207 = 2131558919;
    public static final int res_7f0d0195 = 2131558805;
    public static final int res_7f0d01c9 = 2131558857;
    public static final int res_7f0d0208 = 2131558920;
    public static final int res_7f0d0196 = 2131558806;
    public static final int res_7f0d01ca = 2131558858;
    public static final int res_7f0d0209 = 2131558921;
    public static final int res_7f0d0197 = 2131558807;
    public static final int res_7f0d01cb = 2131558859;
    public static final int res_7f0d020a = 2131558922;
    public static final int res_7f0d0198 = 2131558808;
    public static final int res_7f0d01cc = 2131558860;
    public static final int res_7f0d020b = 2131558923;
    public static final int res_7f0d0199 = 2131558809;
    /**
     * The second run jumps here from 2131558860 to 2131558862, and no field holds 2131558861, so
     * neighbouring fields in a run need not differ by one.
     */
    public static final int res_7f0d01ce = 2131558862;
    public static final int res_7f0d020c = 2131558924;
    public static final int res_7f0d019a = 2131558810;
    public static final int res_7f0d01d0 = 2131558864;
    public static final int res_7f0d020d = 2131558925;
    public static final int res_7f0d019b = 2131558811;
    public static final int res_7f0d01d1 = 2131558865;
    /**
     * At 2131559309 this is the largest value in the class, 384 above the next largest
     * (2131558925). A range check built from the other fields would therefore leave this one out.
     */
    public static final int res_7f0d038d = 2131559309;
    public static final int res_7f0d019c = 2131558812;
    public static final int res_7f0d01d2 = 2131558866;
    public static final int res_7f0d019d = 2131558813;
    public static final int res_7f0d01d3 = 2131558867;
    public static final int res_7f0d019e = 2131558814;
    public static final int res_7f0d01d4 = 2131558868;
    public static final int res_7f0d019f = 2131558815;
    public static final int res_7f0d01d5 = 2131558869;
    public static final int res_7f0d01a0 = 2131558816;
    public static final int res_7f0d01d6 = 2131558870;
    public static final int res_7f0d01a1 = 2131558817;
    public static final int res_7f0d01d7 = 2131558871;
    public static final int res_7f0d01a2 = 2131558818;
    public static final int res_7f0d01d8 = 2131558872;
    public static final int res_7f0d01a3 = 2131558819;
    public static final int res_7f0d01d9 = 2131558873;
    public static final int res_7f0d01a4 = 2131558820;
    public static final int res_7f0d01da = 2131558874;
    public static final int res_7f0d01a5 = 2131558821;
    public static final int res_7f0d01db = 2131558875;
    public static final int res_7f0d01a6 = 2131558822;
    public static final int res_7f0d01dc = 2131558876;
    public static final int res_7f0d01a7 = 2131558823;
    public static final int res_7f0d01dd = 2131558877;
    public static final int res_7f0d01a8 = 2131558824;
    public static final int res_7f0d01de = 2131558878;
    public static final int res_7f0d01a9 = 2131558825;
    public static final int res_7f0d01e0 = 2131558880;
    public static final int res_7f0d01aa = 2131558826;
    public static final int res_7f0d01e1 = 2131558881;
    public static final int res_7f0d01ab = 2131558827;
    public static final int res_7f0d01e2 = 2131558882;
    public static final int res_7f0d01ac = 2131558828;
    public static final int res_7f0d01e3 = 2131558883;
    /**
     * 2131558777 is the smallest value in the class, 26 below the 2131558803 declared first, so
     * the first field is not the minimum. From here this lower run takes a slot in the three-way
     * rotation in place of the run that ended just above.
     */
    public static final int res_7f0d0179 = 2131558777;
    public static final int res_7f0d01ad = 2131558829;
    public static final int res_7f0d01e4 = 2131558884;
    public static final int res_7f0d017a = 2131558778;
    public static final int res_7f0d01ae = 2131558830;
    public static final int res_7f0d01e5 = 2131558885;
    public static final int res_7f0d017b = 2131558779;
    public static final int res_7f0d01af = 2131558831;
    public static final int res_7f0d01e6 = 2131558886;
    public static final int res_7f0d017c = 2131558780;
    public static final int res_7f0d01b0 = 2131558832;
    public static final int res_7f0d01e7 = 2131558887;
    public static final int res_7f0d017d = 2131558781;
    public static final int res_7f0d01b1 = 2131558833;
    public static final int res_7f0d01e8 = 2131558888;
    public static final int res_7f0d017e = 2131558782;
    public static final int res_7f0d01b2 = 2131558834;
    public static final int res_7f0d01e9 = 2131558889;
    public static final int res_7f0d017f = 2131558783;
    public static final int res_7f0d01b3 = 2131558835;
    public static final int res_7f0d01eb = 2131558891;
    public static final int res_7f0d0180 = 2131558784;
    public static final int res_7f0d01b4 = 2131558836;
    public static final int res_7f0d01ec = 2131558892;
    public static final int res_7f0d0181 = 2131558785;
    public static final int res_7f0d01b5 = 2131558837;
    public static final int res_7f0d01ed = 2131558893;
    public static final int res_7f0d0182 = 2131558786;
    public static final int res_7f0d01b6 = 2131558838;
    public static final int res_7f0d01ee = 2131558894;
    public static final int res_7f0d0183 = 2131558787;
    public static final int res_7f0d01b7 = 2131558839;
    public static final int res_7f0d01ef = 2131558895;
    public static final int res_7f0d0184 = 2131558788;
    public static final int res_7f0d01b8 = 2131558840;
    public static final int res_7f0d01f0 = 2131558896;
    public static final int res_7f0d0185 = 2131558789;
    public static final int res_7f0d01b9 = 2131558841;
    public static final int res_7f0d01f1 = 2131558897;
    public static final int res_7f0d0186 = 2131558790;
    public static final int res_7f0d01ba = 2131558842;
    public static final int res_7f0d01f2 = 2131558898;
    public static final int res_7f0d0187 = 2131558791;
    public static final int res_7f0d01bb = 2131558843;
    public static final int res_7f0d01f3 = 2131558899;
    public static final int res_7f0d0188 = 2131558792;
    public static final int res_7f0d01bc = 2131558844;
    public static final int res_7f0d01f4 = 2131558900;
    public static final int res_7f0d0189 = 2131558793;
    public static final int res_7f0d01bd = 2131558845;
    public static final int res_7f0d01f6 = 2131558902;
    public static final int res_7f0d018a = 2131558794;
    public static final int res_7f0d01be = 2131558846;
    public static final int res_7f0d01f8 = 2131558904;
    public static final int res_7f0d018b = 2131558795;
    public static final int res_7f0d01bf = 2131558847;
    public static final int res_7f0d01f9 = 2131558905;
    public static final int res_7f0d018c = 2131558796;
    public static final int res_7f0d01c0 = 2131558848;
    public static final int res_7f0d01fa = 2131558906;
    public static final int res_7f0d018d = 2131558797;
    public static final int res_7f0d01c1 = 2131558849;
    public static final int res_7f0d01fc = 2131558908;
    public static final int res_7f0d018e = 2131558798;
    public static final int res_7f0d01c2 = 2131558850;
    public static final int res_7f0d01fd = 2131558909;
    public static final int res_7f0d018f = 2131558799;
    public static final int res_7f0d01c3 = 2131558851;
    public static final int res_7f0d0201 = 2131558913;
    public static final int res_7f0d0190 = 2131558800;
    public static final int res_7f0d01c4 = 2131558852;
    public static final int res_7f0d0202 = 2131558914;
    public static final int res_7f0d0191 = 2131558801;
    public static final int res_7f0d01c5 = 2131558853;
    public static final int res_7f0d0203 = 2131558915;
    /**
     * The lower run ends at 2131558802, one below the first field's 2131558803. Together with the
     * first run, which climbs one step at a time to 2131558854, it covers 2131558777 through
     * 2131558854 with no gap.
     */
    public static final int res_7f0d0192 = 2131558802;
    public static final int res_7f0d01c6 = 2131558854;
    public static final int res_7f0d0204 = 2131558916;
}
