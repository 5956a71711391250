/*
 * Holds the decimal string forms of fixed int codes, built once by String.valueOf when the class
 * initializes, so errorCodeA reads "-2147483599". Because String.valueOf is a method call, none of
 * these fields is a compile-time constant: callers read them at run time rather than inlining
 * them, and can't use them as switch case labels. The last three fields point at the same String
 * objects as errorCodeQ, errorCodeS and errorCodeR, so == between an alias and its source is true,
 * while strings arriving from elsewhere still need equals.
 */
package unnamed;

public final class ErrorCodeStrings
{
    /**
     * The positive values form the run 1074003969 to 1074003977, spread over D, X, Q, S, V, Z, Ac,
     * Ad and Ae; all the others are negative.
     */
    public static final String errorCodeA  = String.valueOf(-2147483599);
    public static final String errorCodeB  = String.valueOf(-2147483647);
    public static final String errorCodeC  = String.valueOf(-2147483582);
    public static final String errorCodeD  = String.valueOf(1074003969);
    public static final String errorCodeE  = String.valueOf(-2147483646);
    public static final String errorCodeF  = String.valueOf(-2147483589);
    public static final String errorCodeG  = String.valueOf(-2147483588);
    public static final String errorCodeH  = String.valueOf(-2147483645);
    public static final String errorCodeI  = String.valueOf(-2147483644);
    public static final String errorCodeJ  = String.valueOf(-2147483621);
    public static final String errorCodeK  = String.valueOf(-2147483583);
    public static final String errorCodeL  = String.valueOf(-2147483629);
    public static final String errorCodeM  = String.valueOf(-2147483632);
    public static final String errorCodeN  = String.valueOf(-2147483631);
    public static final String errorCodeO  = String.valueOf(-2147483630);
    public static final String errorCodeP  = String.valueOf(-2147483640);
    public static final String errorCodeQ  = String.valueOf(1074003971);
    public static final String errorCodeR  = String.valueOf(-2147483639);
    public static final String errorCodeS  = String.valueOf(1074003972);
    public static final String errorCodeT  = String.valueOf(-2147483641);
    public static final String errorCodeU  = String.valueOf(-2147483638);
    public static final String errorCodeV  = String.valueOf(1074003973);
    public static final String errorCodeW  = String.valueOf(-2147483601);
    public static final String errorCodeX  = String.valueOf(1074003970);
    public static final String errorCodeY  = String.valueOf(-2147483622);
    public static final String errorCodeZ  = String.valueOf(1074003974);
    public static final String errorCodeAa = String.valueOf(-2147483568);
    public static final String errorCodeAb = String.valueOf(-2147483567);
    public static final String errorCodeAc = String.valueOf(1074003975);
    public static final String errorCodeAd = String.valueOf(1074003976);
    public static final String errorCodeAe = String.valueOf(1074003977);
    /**
     * Command codes the cart commands expect back with a successful reply: the codes of the
     * requests they send (add: sendAccountRequest, remove: sendDataRequest, checkout:
     * sendTokenRequest).
     */
    public static final String cartAddCompleted = errorCodeQ;
    /**
     * The aliases must stay below the fields they copy, since an initializer naming a later static
     * field by simple name is an illegal forward reference.
     */
    public static final String cartRemoveCompleted = errorCodeS;
    public static final String checkoutCompleted = errorCodeR;
}
