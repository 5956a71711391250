package com.ralverio.psstore.ui.psmstore;

/**
 * One category button: its label, the value reported on click, and its initial checked state.
 */
public final class CategoryItem
{
	public CharSequence	label		;
	public String		value		;	// used as the button tag and reported on click

	public boolean		checked		;


    

	public CategoryItem(CharSequence label, String value, boolean checked)
	{
		this.label					= label		;
		this.value					= value		;
		this.checked				= checked	;
	}

}
