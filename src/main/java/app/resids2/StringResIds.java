package app.resids2;

/**
 * The four ids are consecutive, with first through fourth at 2131886552 to 2131886555.
 */
public final class StringResIds {
    public static final int fourthStringId = 2131886555;

    public static final int firstStringId = 2131886552;

    public static final int secondStringId = 2131886553;

    public static final int thirdStringId = 2131886554;
}
