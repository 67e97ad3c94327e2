package com.velverio.iqdii.view;

/**
 * Told the letter a finger touches on a {@link LetterIndexView}.
 */
public interface LetterIndexView$OnTouchLetterChangedListener {
	/**
	 * letter is one of LetterIndexView.LETTERS, sent once each time the letter changes.
	 */
	public void onTouchLetterChanged(String letter);
}
