/*
 * Turns a request bundle into a concrete task. The int stored under "td4" selects a TaskBase
 * subclass, and that subclass is constructed with the context and the whole bundle as its input.
 * Every unusable request yields null instead of an exception: a null context or bundle, an absent
 * "td4" key, a code matching no case, or a constructor that throws IllegalArgumentException
 * because TaskBase found the context null or isValidInput rejected the bundle. Callers therefore
 * test only for null before scheduling the task.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;

import unnamed.Logger2;

/**
 * {@link TaskFactory} takes the responsibility of building operation. It takes a {@link Bundle} and source {@link Context} to instantiate the concrete operation class.
 */
public class TaskFactory {
    /**
     * Take the responsibility of creating the concrete operation class. Operation class must extend {@link TaskBase}.
     * 
     * @param context
     *            Source context.
     * @param intent
     *            Incoming parameters.
     * @return Task instance. null if the parameters do not describe a valid operation.
     */
    public static TaskBase create(final Context context, final Bundle intent) {
        TaskBase rc;
        // The null check on intent must come before containsKey, which is called on it.
        if (context == null || intent == null
                || !intent.containsKey("td4")) {
            Logger2.warn("OpFactory", "create: skip (invalid parameter)");
            rc = null;
        } else {
            try {

                // The key is known to exist here. If it holds a non-int value, Bundle.getInt
                // returns 0, which matches no case and falls to default.
                switch (intent.getInt("td4")) {
                // Each case value is an opaque operation code that the caller also places under
                // "td4". A new task needs a new case here using exactly that code, or the factory
                // returns null for it.
                case -2147483647:
                    rc = new Task_CreateSession(context, intent);
                    break;
                case -2147483646:
                    rc = new Task_DeleteSession(context, intent);
                    break;
                case -2147483641:
                    rc = new Task_GetDrmContentInfo(context, intent);
                    break;
                case -2147483640:
                    rc = new Task_PurchasePreview(context, intent);
                    break;
                case -2147483639:
                    rc = new Task_Purchase(context, intent);
                    break;
                case -2147483638:
                    rc = new Task_GetCreditCardInfo(context, intent);
                    break;
                case -2147483632:
                    rc = new Task_AddCartItem(context, intent);
                    break;
                case -2147483631:
                    rc = new Task_RemoveCartItem(context, intent);
                    break;
                case -2147483630:
                    rc = new Task_ClearCartItems(context, intent);
                    break;
                case -2147483629:
                    rc = new Task_GetCartItems(context, intent);
                    break;
                case -2147483622:
                    rc = new Task_PostEventLog(context, intent);
                    break;
                case -2147483621:
                    rc = new Task_GetSupportedCountries(context, intent);
                    break;
                case -2147483601:
                    rc = new Task_SetWalletOptions(context, intent);
                    break;
                case -2147483599:
                    rc = new Task_Authenticate(context, intent);
                    break;
                case -2147483589:
                    rc = new Task_GetConsoleActivationStatus(context, intent);
                    break;
                case -2147483588:
                    rc = new Task_AcceptEula(context, intent);
                    break;
                case -2147483583:
                    rc = new Task_GetEncryptedPassword(context, intent);
                    break;
                case -2147483582:
                    rc = new Task_CreateGuestSession(context, intent);
                    break;
                case -2147483568:
                    rc = new Task_GetAccountServiceDetail(context, intent);
                    break;
                case -2147483567:
                    rc = new Task_GetAccountServices(context, intent);
                    break;
                // The second group of codes runs consecutively from 1074003969 to 1074003977, one
                // per task.
                case 1074003969:
                    rc = new Task_CreateSessionAuto(context, intent);
                    break;
                case 1074003970:
                    rc = new Task_GetGeoFilteringResult(context, intent);
                    break;
                case 1074003971:
                    rc = new Task_QuickPurchasePreview(context, intent);
                    break;
                case 1074003972:
                    rc = new Task_QuickPurchase(context, intent);
                    break;
                case 1074003973:
                    rc = new Task_GetTrustedTime(context, intent);
                    break;
                case 1074003974:
                    rc = new Task_IsInQuickPurchasePreview(context, intent);
                    break;
                case 1074003975:
                    rc = new Task_GetAuthTicket(context, intent);
                    break;
                case 1074003976:
                    rc = new Task_ClearAllCache(context, intent);
                    break;
                case 1074003977:
                    rc = new Task_GetDefaultNsxSessionId(context, intent);
                    break;
                // Unlike the invalid-parameter branch above, an unknown code returns null without
                // logging anything.
                default:
                    rc = null;
                    break;
                }

            } catch (final IllegalArgumentException e) {
                rc = null; // Incompatible input.
            }
        }
        return rc;
    }
}
