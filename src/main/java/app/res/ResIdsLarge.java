/*
 * Copies 114 string resource ids from the generated R class into named constants, grouped by the
 * letter at the end of each resource name. Each upper-case entry has a main id and an Alt id.
 * Lower-case letters a through j add a third id, Alt2, while k through z have only main and Alt.
 * The numbers themselves are assigned by the resource build, so code should compare these ids only
 * for equality.
 */
package app.res;

import app.R;

/**
 * Holds no instance state; every member is a static constant.
 */
public final class ResIdsLarge {
     /**
      * Upper-case block of 52 fields, two per letter in alphabetical order, with the main id first
      * and its Alt right after. Each name maps directly to a resource, so resourceUpperB reads
      * my_upper_b. Renaming or removing a resource removes its R field, and this class then no
      * longer compiles.
      */
     public static final int resourceUpperA = R.string.my_upper_a;
     /**
      * Each Alt constant reads its own resource whose name ends in _alt, so its value is a
      * separate id, not derived from the main one.
      */
     public static final int resourceUpperAAlt = R.string.my_upper_a_alt;
     public static final int resourceUpperB = R.string.my_upper_b;
     public static final int resourceUpperBAlt = R.string.my_upper_b_alt;
     public static final int resourceUpperC = R.string.my_upper_c;
     public static final int resourceUpperCAlt = R.string.my_upper_c_alt;
     public static final int resourceUpperD = R.string.my_upper_d;
     public static final int resourceUpperDAlt = R.string.my_upper_d_alt;
     public static final int resourceUpperE = R.string.my_upper_e;
     public static final int resourceUpperEAlt = R.string.my_upper_e_alt;
     public static final int resourceUpperF = R.string.my_upper_f;
     public static final int resourceUpperFAlt = R.string.my_upper_f_alt;
     public static final int resourceUpperG = R.string.my_upper_g;
     public static final int resourceUpperGAlt = R.string.my_upper_g_alt;
     public static final int resourceUpperH = R.string.my_upper_h;
     public static final int resourceUpperHAlt = R.string.my_upper_h_alt;
     public static final int resourceUpperI = R.string.my_upper_i;
     public static final int resourceUpperIAlt = R.string.my_upper_i_alt;
     public static final int resourceUpperJ = R.string.my_upper_j;
     public static final int resourceUpperJAlt = R.string.my_upper_j_alt;
     public static final int resourceUpperK = R.string.my_upper_k;
     public static final int resourceUpperKAlt = R.string.my_upper_k_alt;
     public static final int resourceUpperL = R.string.my_upper_l;
     public static final int resourceUpperLAlt = R.string.my_upper_l_alt;
     public static final int resourceUpperM = R.string.my_upper_m;
     public static final int resourceUpperMAlt = R.string.my_upper_m_alt;
     public static final int resourceUpperN = R.string.my_upper_n;
     public static final int resourceUpperNAlt = R.string.my_upper_n_alt;
     public static final int resourceUpperO = R.string.my_upper_o;
     public static final int resourceUpperOAlt = R.string.my_upper_o_alt;
     public static final int resourceUpperP = R.string.my_upper_p;
     public static final int resourceUpperPAlt = R.string.my_upper_p_alt;
     public static final int resourceUpperQ = R.string.my_upper_q;
     public static final int resourceUpperQAlt = R.string.my_upper_q_alt;
     public static final int resourceUpperR = R.string.my_upper_r;
     public static final int resourceUpperRAlt = R.string.my_upper_r_alt;
     public static final int resourceUpperS = R.string.my_upper_s;
     public static final int resourceUpperSAlt = R.string.my_upper_s_alt;
     public static final int resourceUpperT = R.string.my_upper_t;
     public static final int resourceUpperTAlt = R.string.my_upper_t_alt;
     public static final int resourceUpperU = R.string.my_upper_u;
     public static final int resourceUpperUAlt = R.string.my_upper_u_alt;
     public static final int resourceUpperV = R.string.my_upper_v;
     public static final int resourceUpperVAlt = R.string.my_upper_v_alt;
     public static final int resourceUpperW = R.string.my_upper_w;
     public static final int resourceUpperWAlt = R.string.my_upper_w_alt;
     public static final int resourceUpperX = R.string.my_upper_x;
     public static final int resourceUpperXAlt = R.string.my_upper_x_alt;
     public static final int resourceUpperY = R.string.my_upper_y;
     public static final int resourceUpperYAlt = R.string.my_upper_y_alt;
     public static final int resourceUpperZ = R.string.my_upper_z;
     public static final int resourceUpperZAlt = R.string.my_upper_z_alt;

    /**
     * Lower-case block of 62 fields. Letters a through j fill 30 of them, three each; k through z
     * fill the other 32, two each.
     */
    public static final int resourceLowerA = R.string.my_lower_a;
    public static final int resourceLowerAAlt = R.string.my_lower_a_alt;
    /**
     * Alt2 ids exist only for a through j; for example, resourceLowerC, resourceLowerCAlt and
     * resourceLowerCAlt2 read my_lower_c, my_lower_c_alt and my_lower_c_alt2.
     */
    public static final int resourceLowerAAlt2 = R.string.my_lower_a_alt2;
    public static final int resourceLowerB = R.string.my_lower_b;
    public static final int resourceLowerBAlt = R.string.my_lower_b_alt;
    public static final int resourceLowerBAlt2 = R.string.my_lower_b_alt2;
    public static final int resourceLowerC = R.string.my_lower_c;
    public static final int resourceLowerCAlt = R.string.my_lower_c_alt;
    public static final int resourceLowerCAlt2 = R.string.my_lower_c_alt2;
    public static final int resourceLowerD = R.string.my_lower_d;
    public static final int resourceLowerDAlt = R.string.my_lower_d_alt;
    public static final int resourceLowerDAlt2 = R.string.my_lower_d_alt2;
    public static final int resourceLowerE = R.string.my_lower_e;
    public static final int resourceLowerEAlt = R.string.my_lower_e_alt;
    public static final int resourceLowerEAlt2 = R.string.my_lower_e_alt2;
    public static final int resourceLowerF = R.string.my_lower_f;
    public static final int resourceLowerFAlt = R.string.my_lower_f_alt;
    public static final int resourceLowerFAlt2 = R.string.my_lower_f_alt2;
    public static final int resourceLowerG = R.string.my_lower_g;
    public static final int resourceLowerGAlt = R.string.my_lower_g_alt;
    public static final int resourceLowerGAlt2 = R.string.my_lower_g_alt2;
    public static final int resourceLowerH = R.string.my_lower_h;
    public static final int resourceLowerHAlt = R.string.my_lower_h_alt;
    public static final int resourceLowerHAlt2 = R.string.my_lower_h_alt2;
    public static final int resourceLowerI = R.string.my_lower_i;
    public static final int resourceLowerIAlt = R.string.my_lower_i_alt;
    public static final int resourceLowerIAlt2 = R.string.my_lower_i_alt2;
    public static final int resourceLowerJ = R.string.my_lower_j;
    public static final int resourceLowerJAlt = R.string.my_lower_j_alt;
    public static final int resourceLowerJAlt2 = R.string.my_lower_j_alt2;
    /**
     * From k onward each letter has just main and Alt, in the same order as the upper-case block,
     * so there is no resourceLowerKAlt2 to look up.
     */
    public static final int resourceLowerK = R.string.my_lower_k;
    public static final int resourceLowerKAlt = R.string.my_lower_k_alt;
    public static final int resourceLowerL = R.string.my_lower_l;
    public static final int resourceLowerLAlt = R.string.my_lower_l_alt;
    public static final int resourceLowerM = R.string.my_lower_m;
    public static final int resourceLowerMAlt = R.string.my_lower_m_alt;
    public static final int resourceLowerN = R.string.my_lower_n;
    public static final int resourceLowerNAlt = R.string.my_lower_n_alt;
    public static final int resourceLowerO = R.string.my_lower_o;
    public static final int resourceLowerOAlt = R.string.my_lower_o_alt;
    public static final int resourceLowerP = R.string.my_lower_p;
    public static final int resourceLowerPAlt = R.string.my_lower_p_alt;
    public static final int resourceLowerQ = R.string.my_lower_q;
    public static final int resourceLowerQAlt = R.string.my_lower_q_alt;
    public static final int resourceLowerR = R.string.my_lower_r;
    public static final int resourceLowerRAlt = R.string.my_lower_r_alt;
    public static final int resourceLowerS = R.string.my_lower_s;
    public static final int resourceLowerSAlt = R.string.my_lower_s_alt;
    public static final int resourceLowerT = R.string.my_lower_t;
    public static final int resourceLowerTAlt = R.string.my_lower_t_alt;
    public static final int resourceLowerU = R.string.my_lower_u;
    public static final int resourceLowerUAlt = R.string.my_lower_u_alt;
    public static final int resourceLowerV = R.string.my_lower_v;
    public static final int resourceLowerVAlt = R.string.my_lower_v_alt;
    public static final int resourceLowerW = R.string.my_lower_w;
    public static final int resourceLowerWAlt = R.string.my_lower_w_alt;
    public static final int resourceLowerX = R.string.my_lower_x;
    public static final int resourceLowerXAlt = R.string.my_lower_x_alt;
    public static final int resourceLowerY = R.string.my_lower_y;
    public static final int resourceLowerYAlt = R.string.my_lower_y_alt;
    public static final int resourceLowerZ = R.string.my_lower_z;
    /**
     * Last of the 114 constants; the counts above hold only while each letter keeps its current
     * set of variants.
     */
    public static final int resourceLowerZAlt = R.string.my_lower_z_alt;
}
