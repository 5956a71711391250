/*
 * Three character-set modes with no behaviour of their own: None, Full and NonAlphabetic.
 */
package com.zalsario.zsystem.jni;

enum CharacterSetMode
{
	None,

	Full,

	NonAlphabetic
};
