/*
 * Serializable set of string fields describing one status entry. getLocalizedText returns
 * primaryText, or fallbackText when primaryText is null.
 */
package com.fennoto.model;

import com.fennoto.core.Language;
import com.fennoto.core.Trader;

import java.io.Serializable;

final class StatusMessageHolder implements Serializable {
   private static final long serialVersionUID = 1L;
   String sessionId;
   String requestId;
   String requestTime;
   String clientId;
   String primaryText;
   String fallbackText;
   String serverName;
   String statusCode;
   String statusName;
   String statusDesc;
   String statusDetail;
   String localizedMessageCn;
   String localizedMessageEn;
   String reserved;
   String extraInfo;
   private static int[] langSwitchMap;

   /**
    * Builds the language map and reads the current language ordinal, but the result depends only
    * on the two text fields. Example: primaryText null and fallbackText "x" gives "x"; if both are
    * null it returns null.
    */
   final String getLocalizedText() {
      buildLangSwitchMap();
      Trader.getLanguage().ordinal();
      return this.primaryText == null ? this.fallbackText : this.primaryText;
   }

   /**
    * Maps Lang_chs to 1, Lang_cht to 2 and every other constant to 0, caching the array after the
    * first call. A constant missing at run time keeps 0.
    */
   private static int[] buildLangSwitchMap() {
      int[] map = langSwitchMap;
      if (map == null) {
         map = new int[Language.values().length];

         try {
            map[Language.Lang_chs.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
            // constant missing at runtime
         }

         try {
            map[Language.Lang_cht.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
            // constant missing at runtime
         }

         langSwitchMap = map;
      }

      return map;
   }
}
