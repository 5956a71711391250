/*
 * Obtains a binary auth ticket from a gateway for one service. It uses either cached credentials
 * from the credential store or an owner id and key supplied in the input bundle. isValidInput
 * requires four non-empty strings, requires iJJ and PZh unless c89 is true, and requires ujl and
 * aga when qaz is true. execute picks the credential source, builds a gateway API for the
 * environment string, sets either the short or the extended parameter list depending on qaz, runs
 * the request and writes the ticket bytes to output. Each caught checked exception is mapped to a
 * non-zero status, and 0 means success.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.gateway.AuthGatewayAPI;
import com.draratro.snei.np.gateway.AuthGatewayException;
import com.draratro.snei.np.gateway.GatewayServerException;
import com.draratro.snei.np.gateway.HttpResponseException;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

import unnamed.ErrorConverter;
import unnamed.EncryptedStore;
import unnamed.NavSessionManager;
import unnamed.NavSessionActions;

public class Task_GetAuthTicket extends TaskBase {

	public Task_GetAuthTicket(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null
				|| TextUtils.isEmpty(input.getString("cFc"))
				|| TextUtils.isEmpty(input.getString("xHQ"))
				|| TextUtils.isEmpty(input.getString("ayl"))
				|| TextUtils.isEmpty(input.getString(".;@"))) {
			return false;
		} else if (!(input.containsKey("c89")
				&& input.getBoolean("c89"))) {
			// use supplied credentials
			if (!input.containsKey("iJJ") || !input.containsKey("PZh")) {
				return false;
			} else if (TextUtils.isEmpty(input.getString("iJJ"))
					|| TextUtils.isEmpty(input.getString("PZh"))) {
				return false;
			}
		}
		// The extended parameters must be present when requested
		if (input.getBoolean("qaz", false)) {
			return (!TextUtils.isEmpty(input.getString("ujl")) && 
					!TextUtils.isEmpty(input.getString("aga")));
		}
		return true;
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int result = 0;
		String ticketOwnerId;
		String ticketKey;

		boolean useCached = false;
		// This repeats the test from isValidInput, so the credential source used here matches the
		// one that was validated.
		if (input.containsKey("c89")
				&& input.getBoolean("c89")) {
			useCached = true;
		}

		if (useCached) {
			// Get the cached credentials.
			EncryptedStore credentials = NavSessionManager.getInstance()
					.getCredentialStore();
			if (credentials == null) {
				// Here a missing store and empty stored values return the same code.
				return -2146959328;
			} else {
				ticketOwnerId = credentials.getPrimaryValue();
				ticketKey = credentials.getSecondaryValue();
				if (TextUtils.isEmpty(ticketOwnerId)
						|| TextUtils.isEmpty(ticketKey)) {
					return -2146959328;
				}
			}
		} else {
			// When c89 is not true, validation has already ensured these two values are non-empty.
			ticketOwnerId = input.getString("iJJ");
			ticketKey = input.getString("PZh");
		}
		String serviceId = input.getString("cFc");
		String serviceEntitlementId = input.getString("xHQ");
		String serviceEntityId = input.getString("ayl");
		String environment = input.getString(".;@");

			// Create the gateway API for the supplied environment
			try {
				AuthGatewayAPI api = NavSessionActions.createGatewayApi(environment);
				boolean isSSO = input.getBoolean("qaz", false);
				// The extended form passes the literal "1" and two nulls between the entity id and
				// the two extra input values.
				if(isSSO) {
					api.setParams(ticketOwnerId, ticketKey,
						serviceId,
						serviceEntitlementId,
						serviceEntityId,
						"1",
						null,
						null,
						input.getString("ujl"),
						input.getString("aga"));
				} else {
					api.setParams(ticketOwnerId, ticketKey,
						serviceId,
						serviceEntitlementId,
						serviceEntityId);
				}
				// execute throws on failure, so reaching the next line means the gateway call
				// completed.
				api.execute();
				
				// When output is null the ticket is never read, so a missing ticket goes
				// undetected and 0 is returned.
				if (output != null) {
					Ticket ticket = api.getTicket();
					if (ticket != null)
						output.putByteArray("Bre", ticket.getBinary());
					else
						return -2146959336; 
				}
			} catch (GatewayServerException e) {
				// The gateway's reason code is translated, not the exception itself.
				result = ErrorConverter.reasonCodeToError(e.getReasonCode());
			} catch (KeyManagementException e) {
				result = -2146959323;
			} catch (NoSuchAlgorithmException e) {
				result = -2146959322;
			} catch (UnsupportedEncodingException e) {
				result = -2146959320;
			} catch (UnsupportedVersionException e) {
				result = -2147340026;
			} catch (BrokenTicketException e) {
				result = -2146959319;
			} catch (HttpResponseException e) {
				result = ErrorConverter.gatewayHttpResponseToCode(e);
			} catch (AuthGatewayException e) {
				result = ErrorConverter.authExceptionToCode(e);
			}

		return result;
	}

}
