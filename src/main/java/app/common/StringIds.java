/*
 * Gathers a long list of named int constants in one final class so that other code can refer to
 * the numbers by name. Each field is static final with a literal initializer, so javac copies the
 * value into every reader, and an edited value reaches those readers only when they are
 * recompiled. The declarations are not sorted by value. They rotate among ascending runs, four at
 * the start, then three, then four again, so a field's place in the file does not show its size.
 */
package app.common;

public final class StringIds {
    /**
     * The opening four fields, 2131886829, 2131886953, 2131887072 and 2131887844, each head an
     * ascending run. Because the declarations rotate among those runs, reading every fourth line
     * gives one run in order, such as 2131886829, 2131886832 and 2131886833.
     */
    public static final int res_7f1202ed = 2131886829;
    public static final int res_7f120369 = 2131886953;
    public static final int res_7f1203e0 = 2131887072;
    public static final int res_7f1206e4 = 2131887844;
    public static final int res_7f1202f0 = 2131886832;
    public static final int res_7f12036a = 2131886954;
    public static final int res_7f1203e1 = 2131887073;
    public static final int res_7f1206e8 = 2131887848;
    public static final int res_7f1202f1 = 2131886833;
    public static final int res_7f12036b = 2131886955;
    public static final int res_7f1203e2 = 2131887074;
    public static final int res_7f1206ef = 2131887855;
    public static final int res_7f1202f3 = 2131886835;
    public static final int res_7f12036c = 2131886956;
    public static final int res_7f1203e7 = 2131887079;
    public static final int res_7f1206f3 = 2131887859;
    public static final int res_7f1202f4 = 2131886836;
    public static final int res_7f12036e = 2131886958;
    public static final int res_7f1203e8 = 2131887080;
    /**
     * 2131887875 is the largest value in the class. After it the fourth run stops and the listing
     * rotates through three runs instead of four.
     */
    public static final int res_7f120703 = 2131887875;
    public static final int res_7f1202f5 = 2131886837;
    public static final int res_7f120377 = 2131886967;
    public static final int res_7f1203e9 = 2131887081;
    /**
     * From here every third line continues the same run, for example 2131886840 here and then
     * 2131886844 and 2131886845. This run also skips values, so neighbours need not differ by one.
     */
    public static final int res_7f1202f8 = 2131886840;
    public static final int res_7f12037d = 2131886973;
    public static final int res_7f1203ea = 2131887082;
    public static final int res_7f1202fc = 2131886844;
    public static final int res_7f12037e = 2131886974;
    public static final int res_7f1203eb = 2131887083;
    public static final int res_7f1202fd = 2131886845;
    public static final int res_7f12037f = 2131886975;
    public static final int res_7f1203ec = 2131887084;
    public static final int res_7f1202fe = 2131886846;
    public static final int res_7f120382 = 2131886978;
    public static final int res_7f1203ed = 2131887085;
    public static final int res_7f1202ff = 2131886847;
    public static final int res_7f120383 = 2131886979;
    public static final int res_7f1203ee = 2131887086;
    public static final int res_7f120300 = 2131886848;
    public static final int res_7f120384 = 2131886980;
    public static final int res_7f1203ef = 2131887087;
    public static final int res_7f120302 = 2131886850;
    public static final int res_7f120385 = 2131886981;
    public static final int res_7f1203f0 = 2131887088;
    public static final int res_7f120303 = 2131886851;
    public static final int res_7f120386 = 2131886982;
    public static final int res_7f1203f1 = 2131887089;
    public static final int res_7f120304 = 2131886852;
    public static final int res_7f120388 = 2131886984;
    public static final int res_7f1203f2 = 2131887090;
    public static final int res_7f120305 = 2131886853;
    public static final int res_7f120389 = 2131886985;
    public static final int res_7f1203f5 = 2131887093;
    public static final int res_7f120306 = 2131886854;
    public static final int res_7f12038a = 2131886986;
    public static final int res_7f1203f6 = 2131887094;
    public static final int res_7f120307 = 2131886855;
    public static final int res_7f12038b = 2131886987;
    public static final int res_7f1203f7 = 2131887095;
    public static final int res_7f120308 = 2131886856;
    public static final int res_7f120394 = 2131886996;
    public static final int res_7f1203f9 = 2131887097;
    public static final int res_7f120309 = 2131886857;
    public static final int res_7f120396 = 2131886998;
    public static final int res_7f1203fa = 2131887098;
    public static final int res_7f12030b = 2131886859;
    public static final int res_7f120397 = 2131886999;
    public static final int res_7f1203fb = 2131887099;
    public static final int res_7f12030e = 2131886862;
    public static final int res_7f120398 = 2131887000;
    public static final int res_7f1203ff = 2131887103;
    public static final int res_7f120311 = 2131886865;
    public static final int res_7f1203a2 = 2131887010;
    public static final int res_7f120402 = 2131887106;
    public static final int res_7f120317 = 2131886871;
    public static final int res_7f1203a3 = 2131887011;
    public static final int res_7f120403 = 2131887107;
    public static final int res_7f12031b = 2131886875;
    public static final int res_7f1203a4 = 2131887012;
    public static final int res_7f120404 = 2131887108;
    public static final int res_7f120320 = 2131886880;
    public static final int res_7f1203a5 = 2131887013;
    public static final int res_7f120406 = 2131887110;
    /**
     * 2131886522 is the smallest value in the class, 307 below the first field's 2131886829. A new
     * run enters the rotation here and makes it four-way again: 2131886522, 2131886582 and
     * 2131886588 follow every fourth line, and then 2131886798 onward.
     */
    public static final int res_7f1201ba = 2131886522;
    public static final int res_7f120322 = 2131886882;
    public static final int res_7f1203a6 = 2131887014;
    public static final int res_7f120407 = 2131887111;
    public static final int res_7f1201f6 = 2131886582;
    public static final int res_7f120325 = 2131886885;
    public static final int res_7f1203a7 = 2131887015;
    public static final int res_7f120408 = 2131887112;
    public static final int res_7f1201fc = 2131886588;
    public static final int res_7f120326 = 2131886886;
    public static final int res_7f1203a8 = 2131887016;
    public static final int res_7f120409 = 2131887113;
    public static final int res_7f1202ce = 2131886798;
    public static final int res_7f120327 = 2131886887;
    public static final int res_7f1203aa = 2131887018;
    public static final int res_7f12040a = 2131887114;
    public static final int res_7f1202cf = 2131886799;
    public static final int res_7f12032f = 2131886895;
    public static final int res_7f1203ac = 2131887020;
    public static final int res_7f12040b = 2131887115;
    public static final int res_7f1202d0 = 2131886800;
    public static final int res_7f120332 = 2131886898;
    public static final int res_7f1203b4 = 2131887028;
    public static final int res_7f12040c = 2131887116;
    public static final int res_7f1202d1 = 2131886801;
    public static final int res_7f120339 = 2131886905;
    public static final int res_7f1203b8 = 2131887032;
    public static final int res_7f12040d = 2131887117;
    public static final int res_7f1202d2 = 2131886802;
    public static final int res_7f12033a = 2131886906;
    public static final int res_7f1203b9 = 2131887033;
    public static final int res_7f12040e = 2131887118;
    public static final int res_7f1202d3 = 2131886803;
    public static final int res_7f12033b = 2131886907;
    public static final int res_7f1203bc = 2131887036;
    public static final int res_7f12040f = 2131887119;
    public static final int res_7f1202d4 = 2131886804;
    public static final int res_7f12033c = 2131886908;
    public static final int res_7f1203c2 = 2131887042;
    public static final int res_7f120410 = 2131887120;
    public static final int res_7f1202d5 = 2131886805;
    public static final int res_7f120341 = 2131886913;
    public static final int res_7f1203c3 = 2131887043;
    public static final int res_7f120413 = 2131887123;
    public static final int res_7f1202d6 = 2131886806;
    public static final int res_7f120342 = 2131886914;
    public static final int res_7f1203c5 = 2131887045;
    public static final int res_7f120415 = 2131887125;
    public static final int res_7f1202d7 = 2131886807;
    public static final int res_7f120343 = 2131886915;
    public static final int res_7f1203c7 = 2131887047;
    public static final int res_7f120416 = 2131887126;
    public static final int res_7f1202d8 = 2131886808;
    public static final int res_7f120344 = 2131886916;
    public static final int res_7f1203c8 = 2131887048;
    public static final int res_7f120417 = 2131887127;
    public static final int res_7f1202da = 2131886810;
    public static final int res_7f120348 = 2131886920;
    public static final int res_7f1203c9 = 2131887049;
    public static final int res_7f120418 = 2131887128;
    public static final int res_7f1202de = 2131886814;
    public static final int res_7f120356 = 2131886934;
    public static final int res_7f1203ca = 2131887050;
    public static final int res_7f120419 = 2131887129;
    public static final int res_7f1202df = 2131886815;
    public static final int res_7f120357 = 2131886935;
    public static final int res_7f1203cb = 2131887051;
    public static final int res_7f12041a = 2131887130;
    public static final int res_7f1202e0 = 2131886816;
    public static final int res_7f120358 = 2131886936;
    public static final int res_7f1203cf = 2131887055;
    public static final int res_7f12041b = 2131887131;
    public static final int res_7f1202e1 = 2131886817;
    public static final int res_7f120359 = 2131886937;
    public static final int res_7f1203d0 = 2131887056;
    public static final int res_7f12041c = 2131887132;
    public static final int res_7f1202e2 = 2131886818;
    public static final int res_7f12035d = 2131886941;
    public static final int res_7f1203d1 = 2131887057;
    public static final int res_7f12041d = 2131887133;
    public static final int res_7f1202e3 = 2131886819;
    public static final int res_7f12035e = 2131886942;
    public static final int res_7f1203d2 = 2131887058;
    public static final int res_7f12041e = 2131887134;
    public static final int res_7f1202e4 = 2131886820;
    public static final int res_7f12035f = 2131886943;
    public static final int res_7f1203d3 = 2131887059;
    public static final int res_7f120420 = 2131887136;
    public static final int res_7f1202e5 = 2131886821;
    public static final int res_7f120360 = 2131886944;
    public static final int res_7f1203d7 = 2131887063;
    public static final int res_7f120421 = 2131887137;
    public static final int res_7f1202e6 = 2131886822;
    public static final int res_7f120361 = 2131886945;
    public static final int res_7f1203d8 = 2131887064;
    /**
     * This run jumps here from 2131887137 to 2131887166, a step of 29. Its last two fields,
     * 2131887827 and 2131887830, jump again to just below the class maximum of 2131887875.
     */
    public static final int res_7f12043e = 2131887166;
    public static final int res_7f1202e7 = 2131886823;
    public static final int res_7f120362 = 2131886946;
    public static final int res_7f1203d9 = 2131887065;
    public static final int res_7f1206d3 = 2131887827;
    public static final int res_7f1202e8 = 2131886824;
    public static final int res_7f120368 = 2131886952;
    public static final int res_7f1203da = 2131887066;
    public static final int res_7f1206d6 = 2131887830;
}
