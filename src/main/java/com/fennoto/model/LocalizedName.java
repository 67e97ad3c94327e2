package com.fennoto.model;

import com.fennoto.core.Trader;

import java.io.Serializable;

final class LocalizedName implements Serializable {
    private static final long serialVersionUID = 1;

    String chsName;
    String engName;
    String code, description, mobile, email, address, phone;
    String idNo, birthday, nationality, occupation, remarks;

    /**
     * Chinese branches return chsName when set, otherwise engName; English returns engName when
     * set, otherwise chsName. The result is null only if both are null.
     */
    final String getName() {
        switch (Trader.getLanguage()) {
        case Lang_chs:	return (chsName == null) ? engName : chsName;
        case Lang_cht:	return (chsName == null) ? engName : chsName;
        default: /*	Eng */	return (engName == null) ? chsName : engName;
        }
    }
}
