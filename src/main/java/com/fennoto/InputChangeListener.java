package com.fennoto;

/**
 * Told when the text of an AmountInputView changes: tag is the panel the field belongs to (the
 * field id given to the view), part is 0 for a price field and 1 for a quantity field.
 */
public interface InputChangeListener {
	/**
	 * part says which of the panel's two fields changed, so one listener serves both.
	 */
	void onInputChanged(int tag, int part);
}
