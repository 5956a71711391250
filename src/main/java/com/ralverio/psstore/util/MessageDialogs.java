/*
 * Turns an integer message id into an alert ready to show. The id is resolved through an alias
 * table to a message entry. That entry picks a command from CommandRegistry, may override its
 * button labels, and supplies the string resource for the text. showDialog runs the whole path: it
 * calls createMessageInfo, attaches the listeners, passes the query to ErrorDialogs and then to
 * DialogFactory, while getMessageCode runs only the resolution step. Both lookup tables are
 * static, are filled once by the static initializer before any method can run, and are only read
 * afterwards. Resolution also reads global state outside the call: the active network and the
 * account level of the current store session.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsEvent;
import unnamed.CommandRegistry;
import unnamed.ErrorDialogs;
import unnamed.NavSessionManager2;
import unnamed.NetworkMonitor;
import unnamed.SessionRegistry;

/**
 * All members are static, so the two tables are shared by every caller in the process.
 */
public class MessageDialogs {
	/**
	 * Maps a requested message id, boxed as Integer, to a Paging. Its minor field is the message
	 * code normally used, and its revision field, when non-zero, is the code used while no network
	 * is active. Ids without an entry fall through to a direct lookup in messageTable.
	 */
	private static final Map       aliasTable   = new HashMap();
	/**
	 * Maps a message code to its SortOrder: text resource, argument count, whether the hex id is
	 * appended, command flags, optional button overrides and analytics events. The two fallback
	 * codes used by buildMessageInfo must be present, because later steps dereference the entry
	 * without a null check.
	 */
	private static final Map       messageTable = new HashMap();

	/**
	 * Runs only the resolution step, with location 1, and returns the resolved code rather than
	 * the id passed in. Example: 9001 aliases to -2146955241 with revision 0, so the default case
	 * changes nothing and the result is -2146955241. An id with neither an alias nor its own entry
	 * also yields -2146955241, the fallback for any location other than 2.
	 */
	public static int getMessageCode(int messageId) {
		return buildMessageInfo(1, messageId).sortOrder.code;
	}

	/**
	 * Builds the message with the activity as Context, then stores both listeners on the chosen
	 * command before the query is passed on. locationFlags must be 1, 2 or 3, and the number of
	 * args must match the resolved entry's argument count, which is checked only by assertions.
	 */
	public static AlertDialog showDialog(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener, int locationFlags, int messageId, Object ... args) {
		final PagedQuery query = createMessageInfo(activity, locationFlags, messageId, args);
		// The assert fires only when assertions are enabled; the explicit check below throws
		// IllegalArgumentException either way.
		assert query != null;
		if (query == null) {
			throw new IllegalArgumentException("MessageInfo is null.");
		}
		query.filter.positiveListener = onClickListener;
		query.filter.cancelListener = onCancelListener;
		// Called only after both listeners are stored, so it and trackErrorEvent receive the query
		// with them in place; the same query's filter then builds the dialog.
		ErrorDialogs.wrapConfirmationListeners(query);
		ErrorDialogs.trackErrorEvent(query);
		return DialogFactory.createAlertDialog(activity, query.filter);
	}

	/**
	 * Resolves in three stages. First the alias, if any, gives a candidate code, adjusted for two
	 * sub-account cases or otherwise for being offline. If that code has no entry, the id itself
	 * is looked up, and failing that a location-dependent default is used, so sortOrder is
	 * non-null from then on. Finally location 3 swaps certain messages, the command is chosen by
	 * location, and the entry's own button resources override the command's.
	 */
	private static PagedQuery buildMessageInfo(int locationFlags, int messageId) {
		final PagedQuery startLevel = new PagedQuery();
		// pageIndex keeps the location and pageSize keeps the original id. formatMessageText
		// prints pageSize, so the code shown to the user is the requested id even when the text
		// comes from an alias target.
		startLevel.pageIndex = locationFlags;
		startLevel.pageSize = messageId;
		startLevel.paging = (Paging) aliasTable.get(messageId);
		if (startLevel.paging != null) {
			// Starts from the alias's normal target; the switch below may replace it.
			int         messageKey1 = startLevel.paging.minor;
			switch (messageId) {
			// Example: this id's alias targets -2146955227, but when the store session's account
			// has level 2 it uses -2146955248 instead. These two cases skip the offline check in
			// the default branch; their aliases have revision 0 anyway.
			case -2147339998:
				if (isSubAccount()) {
					messageKey1 = -2146955248;
				}
				break;
			// Same pattern: the alias target -2146955245 becomes -2146955197 for an account of
			// level 2.
			case -2147339933:
				if (isSubAccount()) {
					messageKey1 = -2146955197;
				}
				break;
			default:
				// A revision of 0 means there is no offline alternative. Example: -2146959318
				// normally shows -2146955241, but with no active network it shows -2146955240,
				// whose entry adds a network-settings action resource.
				if (startLevel.paging.revision != 0) {
					if (NetworkMonitor.INSTANCE.getActiveNetworkInfo() == null) {
						messageKey1 = startLevel.paging.revision;
					}
				}
				break;
			}
			// Can be null when the target code was never registered; the checks below then fall
			// back.
			startLevel.sortOrder = (SortOrder) messageTable.get(messageKey1);
		}
		// Reached when there is no alias, or when the alias target has no entry. An id that is
		// itself a message code resolves here; for example -2146955226 maps to its own entry.
		if (startLevel.sortOrder == null) {
			startLevel.sortOrder = (SortOrder) messageTable.get(messageId);
			if (startLevel.sortOrder == null) {
				// Both defaults register the same text, flags and event and show the requested id;
				// they differ only in their code.
				if (locationFlags == 2) {
					startLevel.sortOrder = (SortOrder) messageTable.get(-2146955237);
				} else {
					startLevel.sortOrder = (SortOrder) messageTable.get(-2146955241);
				}
			}
		}
		// Runs after the fallbacks, so sortOrder is non-null, and it tests the resolved code,
		// which may be an offline revision. The replacement -2146955140 keeps the same network
		// text but has base flags 1 and no action resource, so no button override is applied
		// below.
		if (locationFlags == 3) {
			// messages offering a settings button are replaced with the plain network error
			switch (startLevel.sortOrder.code) {
			case -2146955240:
			case -2146955231:
			case -2146955225:
			case -2146955191:
			case -2146955139:
				startLevel.sortOrder = (SortOrder) messageTable.get(-2146955140);
				break;
			}
		}

		// Locations 1 and 3 use primaryFlags, which is the base flags plus 0x1000; location 2 uses
		// secondaryFlags, which is the base flags plus the detail flags. Example: base 1 and
		// detail 12288 give 4097 for locations 1 and 3, and 12289 for location 2. Only these three
		// values select a command; any other leaves filter null.
		final CommandRegistry commandRegistry = CommandRegistry.getInstance();
		switch (locationFlags) {
		case 1:
			startLevel.filter = commandRegistry.getCommand(startLevel.sortOrder.primaryFlags);
			break;
		case 2:
			startLevel.filter = commandRegistry.getCommand(startLevel.sortOrder.secondaryFlags);
			break;
		case 3:
			startLevel.filter = commandRegistry.getCommand(startLevel.sortOrder.primaryFlags);
			break;
		default:
			assert false;
			break;
		}
		assert startLevel.filter != null;

		// A non-zero action resource replaces the command's positive label, and zero keeps what
		// the command supplies. Example: entry -2146955240 sets it to the network-settings string.
		if (startLevel.sortOrder.actionResId != 0) {
			startLevel.filter.positiveResId = startLevel.sortOrder.actionResId;
		}

		// Only entry -2146955226 registers a cancel resource, so it is the only message whose
		// negative label is replaced here.
		if (startLevel.sortOrder.cancelResId != 0) {
			startLevel.filter.negativeResId = startLevel.sortOrder.cancelResId;
		}

		return startLevel;
	}

	/**
	 * Same as the temporary-state variant with no region, so everything is resolved in the current
	 * region.
	 */
	public static PagedQuery createMessageInfo(Context context, int locationFlags, int messageId, Object ... args) {
		return createMessageInfoWithTemporaryState(context, null, locationFlags, messageId, args);
	}

	/**
	 * When temporaryRegion is null, only the message is formatted; title and button labels stay as
	 * resource ids, and the current region is recorded. Otherwise the region is switched first,
	 * then the message, title and both labels are resolved to strings and the region in use is
	 * recorded. The previous region is restored before returning.
	 */
	public static PagedQuery createMessageInfoWithTemporaryState(Context context, LocaleInfo temporaryRegion, int locationFlags, int messageId, Object ... args) {
		final LocaleManager localeManager = LocaleManager.getInstance();
		// Resolution runs before any region switch; it reads only the tables, the session and the
		// network state.
		final PagedQuery      startLevel     = buildMessageInfo(locationFlags, messageId);
		if (temporaryRegion == null) {
			startLevel.filter.message = formatMessageText(context, startLevel, args);
			startLevel.region = localeManager.getCurrentRegion();
		} else {
			// Saved before the switch so that the same region can be put back at the end.
			final LocaleInfo previousRegion = localeManager.getCurrentRegion();
			localeManager.setRegion(temporaryRegion, false);
			startLevel.filter.message = formatMessageText(context, startLevel, args);
			// Read after the switch, so this records the temporary region, not the caller's.
			startLevel.region = localeManager.getCurrentRegion();
			final Resources resources = context.getResources();

			// Labels are resolved between the two setRegion calls, under the same region as the
			// message text. A zero resource id leaves the matching text field untouched.
			if (startLevel.filter.titleResId != 0) {
				startLevel.filter.title = resources.getString(startLevel.filter.titleResId);
			}

			if (startLevel.filter.positiveResId != 0) {
				startLevel.filter.positiveText = resources.getString(startLevel.filter.positiveResId);
			}

			if (startLevel.filter.negativeResId != 0) {
				startLevel.filter.negativeText = resources.getString(startLevel.filter.negativeResId);
			}

			// Restores the saved region, while region in the query still holds the temporary one.
			localeManager.setRegion(previousRegion, false);
		}
		return startLevel;
	}

	/**
	 * Builds the body text from the resolved entry: an optional notice prefix, then the text
	 * resource (formatted with args when any are given), then optionally the requested id in hex.
	 * The argument count is checked only by assertions.
	 */
	private static String formatMessageText(Context context, PagedQuery paged, Object ... args) {
		assert paged.sortOrder != null;
		final StringBuilder sb = new StringBuilder();
		// Only code -2146955226 gets the notice line and a blank line before its text.
		if (paged.sortOrder.code == -2146955226) {
			sb.append(context.getString(R.string.msg_notice_singular));
			sb.append("\n\n");
		}
		final Resources resources = context.getResources();
		// Null and empty args both take the unformatted branch. Example: -2146955247 registers
		// argCount 2, so callers pass two values to fill the resource's placeholders.
		if (args != null && args.length != 0) {
			assert paged.sortOrder.argCount == args.length;
			sb.append(resources.getString(paged.sortOrder.textResId, args));
		} else {
			assert paged.sortOrder.argCount == 0;
			sb.append(resources.getString(paged.sortOrder.textResId));
		}
		// pageSize is the requested id, printed as eight upper-case hex digits. Example: 9001
		// resolves to -2146955241, which has showCode set, so the text ends with a newline and
		// "(00002329)". Negative ids print their full 32-bit pattern.
		if (paged.sortOrder.showCode) {
			sb.append("\n");
			sb.append(String.format("(%08X)", paged.pageSize));
		}
		return sb.toString();
	}

	/**
	 * Returns true only when a store session exists, it has session info, that info has an
	 * account, and the account level cast to int equals 2. Any missing link yields false.
	 */
	private static boolean isSubAccount() {
		boolean           isSub   = false;
		final NavSessionManager2 session = SessionRegistry.getStoreSession();
		if (session != null) {
			final SessionInfo info    = session.getSessionInfo();
			if (info != null) {
				final AccountInfo account = info.getAccount();
				if (account != null && (int)account.getAccountLevel() == 2) {
					isSub = true;
				}
			}
		}
		return isSub;
	}

	/**
	 * Registers one alias. A repeated id replaces the earlier entry because HashMap.put
	 * overwrites, and the target codes are not checked against messageTable.
	 */
	private static void registerAlias(int messageId, int messageKey1, int messageKey2) {
		final Paging info = new Paging();
		info.major    = messageId;
		info.minor    = messageKey1;
		info.revision = messageKey2;
		aliasTable.put(messageId, info);
	}

	/**
	 * detailFlags comes before baseFlags in the parameter list. primaryFlags is baseFlags with bit
	 * 0x1000 set, and secondaryFlags is both values combined. Example: detail 8192 and base 3 give
	 * primaryFlags 4099 and secondaryFlags 8195. Each entry is keyed by its own code, and a
	 * repeated code replaces the earlier entry.
	 */
	private static void registerMessage(int messageId, int textResId, boolean cancelable, boolean showCode, int argCount, int detailFlags, int baseFlags, int actionResId, int cancelResId, AnalyticsEvent event, AnalyticsEvent action) {
		final SortOrder info = new SortOrder();
		info.code           = messageId;
		info.textResId     = textResId;
		info.cancelable     = cancelable;
		info.showCode       = showCode;
		info.argCount       = argCount;
		info.primaryFlags   = baseFlags | 0x1000;
		info.secondaryFlags = detailFlags | baseFlags;
		info.actionResId   = actionResId;
		info.cancelResId   = cancelResId;
		info.event          = event;
		info.action         = action;
		messageTable.put(messageId, info);
	}

	static {
		// alias table
		registerAlias(-2146959359, -2146955241, 0);
		// The static block runs once during class initialisation, before any static method of the
		// class executes. Most aliases target -2146955241 with no offline alternative; those whose
		// third argument is -2146955240 switch to that code when no network is active.
		registerAlias(-2146959357, -2146955241, 0);
		registerAlias(-2146959338, -2146955241, 0);
		registerAlias(-2146959337, -2146955241, 0);
		registerAlias(-2146959336, -2146955241, 0);
		registerAlias(-2146959335, -2146955241, 0);
		registerAlias(-2146959328, -2146955241, 0);
		registerAlias(-2146959327, -2146955241, 0);
		registerAlias(-2146959326, -2146955241, 0);
		registerAlias(-2146959325, -2146955241, 0);
		registerAlias(-2146959324, -2146955241, 0);
		registerAlias(-2146959323, -2146955241, 0);
		registerAlias(-2146959322, -2146955241, 0);
		registerAlias(-2146959320, -2146955241, 0);
		registerAlias(-2146959319, -2146955241, 0);
		// Online these ids show -2146955241; offline they show -2146955240.
		registerAlias(-2146959318, -2146955241, -2146955240);
		registerAlias(-2146959317, -2146955241, -2146955240);
		registerAlias(-2146959316, -2146955241, -2146955240);
		registerAlias(-2146959315, -2146955241, -2146955240);
		registerAlias(-2146959314, -2146955241, -2146955240);
		registerAlias(-2146959313, -2146955241, -2146955240);
		registerAlias(-2146959312, -2146955241, 0);
		registerAlias(-2146959311, -2146955241, 0);
		registerAlias(-2146959310, -2146955241, 0);
		registerAlias(-2146959309, -2146955241, 0);
		// Both the normal and offline targets are -2146955240, so the network state changes
		// nothing for these ids.
		registerAlias(-2146959296, -2146955240, -2146955240);
		registerAlias(-2146959295, -2146955240, -2146955240);
		registerAlias(-2146959294, -2146955240, -2146955240);
		// Online this shows -2146955257; offline it shows -2146955240.
		registerAlias(-2146959293, -2146955257, -2146955240);
		registerAlias(-2146959292, -2146955240, -2146955240);
		registerAlias(-2146959291, -2146955241, 0);
		registerAlias(-2146959290, -2146955240, -2146955240);
		registerAlias(-2146959289, -2146955240, -2146955240);
		registerAlias(-2146959288, -2146955261, 0);
		registerAlias(-2146959280, -2146955241, 0);
		registerAlias(-2146959279, -2146955241, 0);
		registerAlias(-2146959278, -2146955241, 0);
		registerAlias(-2146959277, -2146955241, 0);
		registerAlias(-2146959264, -2146955241, 0);
		registerAlias(-2146959263, -2146955241, 0);
		registerAlias(-2146959262, -2146955241, 0);
		registerAlias(-2146959261, -2146955241, 0);
		registerAlias(-2147311104, -2146955262, 0);
		registerAlias(-2147311103, -2146955261, 0);
		registerAlias(-2147311102, -2146955260, 0);
		registerAlias(-2147311101, -2146955261, 0);
		registerAlias(-2147311088, -2146955241, 0);
		registerAlias(-2147311087, -2146955241, 0);
		registerAlias(-2147311086, -2146955241, 0);
		registerAlias(-2147311085, -2146955241, 0);
		registerAlias(-2147311072, -2146955241, 0);
		registerAlias(-2147311071, -2146955253, 0);
		registerAlias(-2147311070, -2146955241, 0);
		registerAlias(-2147311069, -2146955241, 0);
		registerAlias(-2147311068, -2146955241, 0);
		registerAlias(-2147311066, -2146955241, 0);
		registerAlias(-2147311065, -2146955258, 0);
		registerAlias(-2147311064, -2146955241, 0);
		registerAlias(-2147311056, -2146955259, 0);
		registerAlias(-2147311055, -2146955259, 0);
		registerAlias(-2147311054, -2146955246, 0);
		registerAlias(-2147311025, -2146955252, 0);
		registerAlias(-2147311039, -2146955251, 0);
		registerAlias(-2147311023, -2146955241, 0);
		registerAlias(-2147311022, -2146955241, 0);
		registerAlias(-2147311021, -2146955241, 0);
		registerAlias(-2147311008, -2146955242, 0);
		registerAlias(-2147310976, -2146955257, 0);
		// Another alias with an offline alternative: -2146955241 online, -2146955240 offline.
		registerAlias(-2147310849, -2146955241, -2146955240);
		registerAlias(-2147340031, -2146955241, 0);
		registerAlias(-2147340030, -2146955241, 0);
		registerAlias(-2147340029, -2146955241, 0);
		registerAlias(-2147340028, -2146955241, 0);
		registerAlias(-2147340027, -2146955241, 0);
		registerAlias(-2147340026, -2146955241, 0);
		registerAlias(-2147340025, -2146955241, 0);
		registerAlias(-2147340016, -2146955148, 0);
		registerAlias(-2147340015, -2146955148, 0);
		registerAlias(-2147340014, -2146955254, 0);
		registerAlias(-2147340013, -2146955249, 0);
		registerAlias(-2147340012, -2146955253, 0);
		registerAlias(-2147340011, -2146955241, 0);
		registerAlias(-2147340010, -2146955241, 0);
		registerAlias(-2147340009, -2146955241, 0);
		registerAlias(-2147340008, -2146955241, 0);
		registerAlias(-2147340007, -2146955241, 0);
		registerAlias(-2147340006, -2146955241, 0);
		registerAlias(-2147340005, -2146955259, 0);
		registerAlias(-2147340004, -2146955259, 0);
		registerAlias(-2147340003, -2146955258, 0);
		registerAlias(-2147340002, -2146955241, 0);
		registerAlias(-2147340001, -2146955241, 0);
		registerAlias(-2147340000, -2146955247, 0);
		registerAlias(-2147339999, -2146955250, 0);
		// Its normal target is replaced by buildMessageInfo's first sub-account case when the
		// account level is 2.
		registerAlias(-2147339998, -2146955227, 0);
		registerAlias(-2147339997, -2146955241, 0);
		registerAlias(-2147339995, -2146955241, 0);
		registerAlias(-2147339994, -2146955241, 0);
		registerAlias(-2147339988, -2146955244, 0);
		registerAlias(-2147339982, -2146955249, 0);
		registerAlias(-2147339975, -2146955249, 0);
		registerAlias(-2147339962, -2146955243, 0);
		registerAlias(-2147339961, -2146955256, 0);
		registerAlias(-2147339946, -2146955241, 0);
		registerAlias(-2147339945, -2146955249, 0);
		registerAlias(-2147339944, -2146955251, 0);
		registerAlias(-2147339943, -2146955251, 0);
		registerAlias(-2147339937, -2146955241, 0);
		registerAlias(-2147339934, -2146955241, 0);
		// Its normal target is replaced by the second sub-account case when the account level is
		// 2.
		registerAlias(-2147339933, -2146955245, 0);
		registerAlias(-2147334143, -2146955241, 0);
		registerAlias(-2147334142, -2146955241, 0);
		registerAlias(-2147334141, -2146955241, 0);
		registerAlias(-2147334140, -2146955241, 0);
		registerAlias(-2147334139, -2146955241, 0);
		registerAlias(-2147334138, -2146955241, 0);
		registerAlias(-2147334137, -2146955241, 0);
		registerAlias(-2147334136, -2146955241, 0);
		registerAlias(-2147334135, -2146955241, 0);
		registerAlias(-2147334134, -2146955241, 0);
		registerAlias(-2147334133, -2146955241, 0);
		registerAlias(-2147334132, -2146955241, 0);
		registerAlias(-2147334131, -2146955241, 0);
		registerAlias(-2147334130, -2146955241, 0);
		registerAlias(-2147333887, -2146955241, 0);
		registerAlias(-2147333886, -2146955241, 0);
		registerAlias(-2147333885, -2146955241, 0);
		registerAlias(-2147333884, -2146955241, 0);
		registerAlias(-2147333883, -2146955241, 0);
		registerAlias(-2147333881, -2146955241, 0);
		registerAlias(-2147333878, -2146955241, 0);
		registerAlias(-2147333871, -2146955241, 0);
		registerAlias(-2147333863, -2146955241, 0);
		registerAlias(-2147333798, -2146955241, 0);
		registerAlias(-2147333797, -2146955241, 0);
		registerAlias(-2147333796, -2146955241, 0);
		registerAlias(-2147333715, -2146955241, 0);
		registerAlias(-2147333714, -2146955241, 0);
		registerAlias(-2147333713, -2146955241, 0);
		registerAlias(-2147333633, -2146955241, 0);
		registerAlias(-2145386495, -2146955241, 0);
		registerAlias(-2145386494, -2146955241, 0);
		registerAlias(-2145386493, -2146955241, 0);
		registerAlias(-2145386492, -2146955241, 0);
		registerAlias(-2145382399, -2146955241, 0);
		registerAlias(-2145382398, -2146955241, 0);
		registerAlias(-2145382397, -2146955241, 0);
		registerAlias(-2145382396, -2146955241, 0);
		registerAlias(-2145382395, -2146955241, 0);
		registerAlias(-2145382393, -2146955241, 0);
		registerAlias(-2145382390, -2146955241, 0);
		registerAlias(-2145382383, -2146955241, 0);
		registerAlias(-2145382300, -2146955241, 0);
		registerAlias(-2145378303, -2146955241, 0);
		registerAlias(-2145378302, -2146955241, 0);
		// Unlike its neighbours, this id targets -2146955240 directly, with no offline
		// alternative.
		registerAlias(-2145378301, -2146955240, 0);
		registerAlias(-2145378300, -2146955241, 0);
		registerAlias(-2145378299, -2146955241, 0);
		registerAlias(-2145378298, -2146955241, 0);
		registerAlias(-2145378297, -2146955241, 0);

		// message table
		registerMessage(-2146955262, R.string.msg_error_psn_closed, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// The arguments, in order, are: code, text resource, cancelable, showCode, argCount,
		// detailFlags, baseFlags, action resource, cancel resource, analytics event, action event.
		// With detail 12288 and base 1, an entry gets primaryFlags 4097 and secondaryFlags 12289.
		registerMessage(-2146955261, R.string.msg_error_psn_maintenance, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955260, R.string.msg_error_psn_busy, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955259, R.string.msg_error_ban_suspend_psn_account, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955258, R.string.msg_error_ban_suspend_psn_console, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955257, R.string.msg_error_psn_connect_timeout, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955256, R.string.msg_error_this_service_unavailable_your_country, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// Detail 8192 gives secondaryFlags 8193, and no analytics event is attached.
		registerMessage(-2146955255, R.string.msg_signed_out_psn, false, false, 0, 8192, 1, 0, 0, null, null);
		registerMessage(-2146955254, R.string.msg_error_password_incorrect, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955253, R.string.msg_error_wrong_signin_id_pw, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955252, R.string.msg_error_need_tosua_subaccount, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// The account needs an upgrade (reason 0x41); sign-in shows the same text as -2146955120.
		registerMessage(-2146955251, R.string.msg_lwaccount_additional_information_required, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955250, R.string.msg_error_add_fund_failed, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955249, R.string.msg_error_use_content_geo, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// Substitute for -2147339998 when the account level is 2.
		registerMessage(-2146955248, R.string.msg_error_purchase_master_account_not_enough_funds, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// argCount 2, so callers must pass exactly two format arguments.
		registerMessage(-2146955247, R.string.msg_error_spending_limit_exceeded, false, false, 2, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955246, R.string.msg_error_need_accept_tosua_again, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// Base 3 gives primaryFlags 4099 and secondaryFlags 12291.
		registerMessage(-2146955245, R.string.msg_must_save_address_to_use_this_content_save_address_ask, false, false, 0, 12288, 3, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// The action resource replaces the command's positive label.
		registerMessage(-2146955244, R.string.msg_error_creditcard_invalid_check_account_management_pls_psn, false, false, 0, 12288, 2, R.string.msg_account_manage, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955243, R.string.msg_error_cannot_use_information, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955242, R.string.msg_psn_pw_reset_required_your_account, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// Default for unresolved ids outside location 2, and the most common alias target;
		// showCode appends the requested id.
		registerMessage(-2146955241, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// In the location 3 replacement list, and the offline target of several aliases.
		registerMessage(-2146955240, R.string.msg_error_network_connect_check_setting, false, false, 0, 12288, 2, R.string.msg_net_setting, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955239, R.string.msg_error_cannot_download_storage_full, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955238, R.string.msg_error_cannot_download_cannot_access_storage, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// Default for unresolved ids at location 2.
		registerMessage(-2146955237, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955236, R.string.msg_error_cannot_start_content, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955235, R.string.msg_error_cannot_start_content_turn_datetime_on, false, false, 0, 12288, 2, R.string.msg_datetime_settings, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955234, R.string.msg_error_cannot_start_content_download_again, false, false, 0, 12288, 2, R.string.msg_download_now, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955233, R.string.msg_error_storage_full, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955232, R.string.msg_error_cannot_access_storage, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// In the location 3 replacement list.
		registerMessage(-2146955231, R.string.msg_error_network_connect_check_setting, false, false, 0, 12288, 2, R.string.msg_net_setting, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955230, R.string.msg_error_download, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955229, R.string.msg_only_english_available_cz, false, false, 0, 8192, 1, 0, 0, null, null);
		registerMessage(-2146955228, R.string.msg_only_english_available_hu, false, false, 0, 8192, 1, 0, 0, null, null);
		// Carries both an error event and an action event; it is the normal alias target of
		// -2147339998.
		registerMessage(-2146955227, R.string.msg_insufficient_fund_wallet_charge_conf, false, false, 0, 8192, 3, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, AnalyticsEvent.CHO_MSG_CHARGE_CONFIRMATION_ACTION);
		// The only entry with a cancel resource and the only one that gets the notice prefix;
		// argCount 1 means one format argument.
		registerMessage(-2146955226, R.string.msg_not_connect_wifi_download_big_content_need_wifi_after_purchase, false, false, 1, 8192, 2, 0, R.string.msg_cancel_purchase, null, AnalyticsEvent.CHO_MSG_NEED_WIFI_ACTION);
		// In the location 3 replacement list; argCount 1.
		registerMessage(-2146955225, R.string.msg_not_connect_wifi_download_big_content_need_wifi, false, false, 1, 8192, 2, R.string.msg_net_setting, 0, null, null);
		registerMessage(-2146955224, R.string.msg_cancel_download_ask, false, false, 0, 8192, 3, 0, 0, null, null);
		registerMessage(-2146955223, R.string.msg_need_update_content_download, false, false, 0, 8192, 2, R.string.msg_download_now, 0, null, null);
		registerMessage(-2146955222, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955221, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955220, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955219, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955218, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955217, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955216, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955215, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955214, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955213, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955212, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955211, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955210, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955209, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955208, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955207, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955206, R.string.msg_need_accept_eula_use_this_app, false, false, 0, 12288, 2, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955205, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955204, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955203, R.string.msg_quit_ask, false, false, 0, 8192, 2, 0, 0, null, null);
		registerMessage(-2146955202, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955201, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955200, R.string.msg_error_cannot_connect_server, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955199, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955198, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// Substitute for -2147339933 when the account level is 2.
		registerMessage(-2146955197, R.string.msg_error_not_registered_address, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955196, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955195, R.string.msg_error_cannot_connect_server, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955194, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955193, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955192, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// In the location 3 replacement list.
		registerMessage(-2146955191, R.string.msg_error_network_connect_check_setting, false, false, 0, 12288, 2, R.string.msg_net_setting, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955190, R.string.msg_error_cannot_connect_server, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955189, R.string.msg_error_cannot_connect_server, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955188, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955187, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955186, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955185, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955184, R.string.msg_if_update_progress_delete_ask, false, false, 0, 8192, 3, 0, 0, null, null);
		registerMessage(-2146955183, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955182, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955181, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955180, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955179, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955178, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955177, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955176, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955175, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// No analytics event, unlike most neighbouring general-error entries.
		registerMessage(-2146955174, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955173, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955172, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955171, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955170, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955169, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955168, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955167, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955166, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955165, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955164, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955163, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955162, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955161, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955160, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955159, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955158, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955157, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955156, R.string.msg_error_cannot_rate_only_purchase_user, false, false, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955155, R.string.msg_send_grief_report_content_complete, false, false, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955154, R.string.msg_must_signin_psn_no_account_select_new_account, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		// These three entries each take one format argument.
		registerMessage(-2146955153, R.string.msg_error_purchase_psm_activated_device_over, false, false, 1, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955152, R.string.msg_error_cannot_download_psm_activated_device_over, false, false, 1, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955151, R.string.msg_error_cannot_start_psm_activated_device_over, false, false, 1, 12288, 1, 0, 0, AnalyticsEvent.ERR_PSN_ERROR_EVENT, null);
		registerMessage(-2146955150, R.string.msg_error_cannot_start_content, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955149, R.string.msg_deactivate_complete, false, false, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955148, R.string.msg_no_content_items, false, false, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955147, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955146, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955145, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955144, R.string.msg_error_cannot_download_set_time_zone_explanation, false, false, 0, 12288, 2, R.string.msg_datetime_settings, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955143, R.string.msg_error_cannot_start_set_time_zone_explanation, false, false, 0, 12288, 2, R.string.msg_datetime_settings, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955142, R.string.msg_error_purchase_set_time_zone_explanation, false, false, 0, 12288, 2, R.string.msg_datetime_settings, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955141, R.string.msg_error_set_time_zone_explanation, false, false, 0, 12288, 2, R.string.msg_datetime_settings, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// Replacement used at location 3; base flags 1 and no action resource.
		registerMessage(-2146955140, R.string.msg_error_network_connect_check_setting, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// Also swapped out at location 3; at other locations it takes one argument and uses detail
		// 8192.
		registerMessage(-2146955139, R.string.msg_error_cannot_download_big_variable_content_need_wifi, false, false, 1, 8192, 2, R.string.msg_wifi_settings, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955138, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955137, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955136, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955135, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955134, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955133, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955132, R.string.msg_error_storage_full, false, false, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955131, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955130, R.string.msg_error_cannot_start_content_download_again, false, false, 0, 12288, 2, R.string.msg_download_vb, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955129, R.string.msg_only_english_available_pl, false, false, 0, 8192, 1, 0, 0, null, null);
		registerMessage(-2146955128, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955127, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955126, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955125, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955124, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955123, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955122, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955121, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		// Carries only an action event, with no error event.
		registerMessage(-2146955120, R.string.msg_lwaccount_additional_information_required, false, false, 0, 12288, 1, 0, 0, null, AnalyticsEvent.SGN_LW_ACCOUNT_UPGRADE_ACTION);
		registerMessage(-2146955119, R.string.msg_lwaccount_additional_information_required_sub, false, false, 0, 12288, 1, 0, 0, null, AnalyticsEvent.SGN_LW_SUB_ACCOUNT_UPGRADE_ACTION);
		registerMessage(-2146955118, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955117, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955116, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955115, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955114, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955113, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955112, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955111, R.string.msg_error_cannot_connect_server, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955110, R.string.msg_error_general, false, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955109, R.string.msg_error_general, true, true, 0, 12288, 1, 0, 0, AnalyticsEvent.ERR_STORE_ERROR_EVENT, null);
		registerMessage(-2146955108, R.string.msg_location_data_used_conf, false, false, 0, 8192, 3, 0, 0, null, null);
		// These two codes register the same text and settings.
		registerMessage(-2146955107, R.string.msg_cannot_purchase_following_reasons, false, false, 0, 12288, 1, 0, 0, null, null);
		registerMessage(-2146955106, R.string.msg_cannot_purchase_following_reasons, false, false, 0, 12288, 1, 0, 0, null, null);

		// Small positive ids, all aliased to -2146955241 with no offline alternative. They are
		// registered after the message table, which does not matter because lookups happen only at
		// call time.
		registerAlias(9001, -2146955241, 0);
		registerAlias(9002, -2146955241, 0);
		registerAlias(9003, -2146955241, 0);
		registerAlias(9021, -2146955241, 0);
		registerAlias(9022, -2146955241, 0);
		registerAlias(9023, -2146955241, 0);
		registerAlias(9024, -2146955241, 0);
		registerAlias(9025, -2146955241, 0);
		registerAlias(9026, -2146955241, 0);
		registerAlias(9027, -2146955241, 0);
		registerAlias(9028, -2146955241, 0);
		registerAlias(9051, -2146955241, 0);
		registerAlias(9052, -2146955241, 0);
		registerAlias(9053, -2146955241, 0);
	}
}
