/*
 * Restricts text typed into a field to letters, digits and space characters; as an Android
 * InputFilter, whatever it returns replaces the incoming range.
 */
package com.talrora.lineride;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

class AlphanumericFilter implements InputFilter {
	final LineRiding riding;
	AlphanumericFilter(LineRiding context) {
		this.riding = context;
	}
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (source instanceof SpannableStringBuilder) {
			SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
			// Walks from the end so each delete shifts only characters already checked; deleting
			// in place keeps the builder's spans, and the same builder is returned.
			for (int i = end - 1; i >= start; i--) { 
				char currentChar = source.charAt(i);
				if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) { 
					sourceAsSpannableBuilder.delete(i, i+1); 
				}
			}
			return source;
		} else {
			StringBuilder filteredStringBuilder = new StringBuilder();
			for (int i = start; i < end; i++) { 
				char currentChar = source.charAt(i);
				if (Character.isLetterOrDigit(currentChar) || Character.isSpaceChar(currentChar)) {
					filteredStringBuilder.append(currentChar);
				}
			}
			return filteredStringBuilder.toString(); 
		}
	}
}
