/*
 * Holds a pair of strings, code and note, with value equality over both fields. Two instances with
 * the same code and note are equal and hash alike, so hash-based collections treat them as one
 * entry.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class StockDetail implements Serializable {
	public String code;
	public String note;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing runtime classes rather than using instanceof means a subclass instance never
		// equals a plain StockDetail, even when the fields match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		StockDetail other = (StockDetail) obj;
		// Two null codes count as equal; the same null rule applies to note below.
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code)) {
			return false;
		}
		if (note == null) {
			if (other.note != null) {
				return false;
			}
		} else if (!note.equals(other.note)) {
			return false;
		}
		return true;
	}

	public String getCode() {
		return code;
	}

	public String getNote() {
		return note;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field hashes as 0, so when both fields are null the result is 31 * (31 * 1 + 0) +
		// 0 = 961.
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((note == null) ? 0 : note.hashCode());
		return result;
	}

	/**
	 * Changing code or note on an instance that is already stored in a HashSet, or used as a
	 * HashMap key, changes its hash, and the entry can then no longer be found.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
