/*
 * SITUATION_TYPE key: AppBaseActivity's qualified class name followed by .SituationType.
 */
package com.ralverio.psstore;

interface SituationTypeKeys {
    String SITUATION_TYPE = AppBaseActivity.class.getName() + ".SituationType";
}
