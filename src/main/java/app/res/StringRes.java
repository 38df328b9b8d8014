package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (string), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int login_failed = R.string.login_failed;
    public static final int login_no_result = R.string.login_no_result;
    public static final int login_password_title = R.string.login_password_title;
    public static final int labelType1Status1 = R.string.labelType1Status1;
    public static final int labelType1Status2 = R.string.labelType1Status2;
    public static final int labelType1Status3 = R.string.labelType1Status3;
    public static final int labelType1Status5 = R.string.labelType1Status5;
    public static final int labelType1Status7 = R.string.labelType1Status7;
    public static final int labelType2Status1 = R.string.labelType2Status1;
    public static final int labelType2Status2 = R.string.labelType2Status2;
    public static final int labelType2Status3 = R.string.labelType2Status3;
    public static final int labelType2Status4 = R.string.labelType2Status4;
    public static final int labelType2Status5 = R.string.labelType2Status5;
    public static final int labelType2Status6 = R.string.labelType2Status6;
    public static final int labelType2Status7 = R.string.labelType2Status7;
    public static final int labelType4Status1 = R.string.labelType4Status1;
    public static final int labelType4Status2 = R.string.labelType4Status2;
    public static final int labelType4Status3 = R.string.labelType4Status3;
    public static final int labelType4Status4 = R.string.labelType4Status4;
    public static final int labelType4Status5 = R.string.labelType4Status5;
    public static final int labelType4Status6 = R.string.labelType4Status6;
    public static final int labelType4Status7 = R.string.labelType4Status7;
    public static final int labelType3Status2Alt = R.string.labelType3Status2Alt;
    public static final int labelType3Status2 = R.string.labelType3Status2;
    public static final int labelType3Status3 = R.string.labelType3Status3;
    public static final int labelType3Status4 = R.string.labelType3Status4;
    public static final int labelType3Status5 = R.string.labelType3Status5;
    public static final int labelType3Status6 = R.string.labelType3Status6;
    public static final int labelType3Status7 = R.string.labelType3Status7;
    public static final int labelType3Status8 = R.string.labelType3Status8;
    public static final int labelType3Status9 = R.string.labelType3Status9;
    public static final int labelType5Status3 = R.string.labelType5Status3;
    public static final int labelType5Status4 = R.string.labelType5Status4;
    public static final int labelType5Status5 = R.string.labelType5Status5;
    public static final int labelType8Status1 = R.string.labelType8Status1;
    public static final int labelType8Status2 = R.string.labelType8Status2;
    public static final int labelType8Status3 = R.string.labelType8Status3;
    public static final int labelType8Status4 = R.string.labelType8Status4;
    public static final int labelType8Status5 = R.string.labelType8Status5;
    public static final int labelType8Status6 = R.string.labelType8Status6;
    public static final int labelType7Status2 = R.string.labelType7Status2;
    public static final int labelType7Status5 = R.string.labelType7Status5;
    public static final int labelType9Status1 = R.string.labelType9Status1;
    public static final int labelType9Status2 = R.string.labelType9Status2;
    public static final int labelType9Status3 = R.string.labelType9Status3;
    public static final int labelType9Status4 = R.string.labelType9Status4;
    public static final int labelType9Status5 = R.string.labelType9Status5;
    public static final int labelType9Status7 = R.string.labelType9Status7;
    public static final int imageSaved = R.string.imageSaved;
    public static final int imageSaveFailed = R.string.imageSaveFailed;
    public static final int inputRequired = R.string.inputRequired;
    public static final int remittanceMobileLabel = R.string.remittanceMobileLabel;
}
