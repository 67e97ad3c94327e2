/*
 * Maps error codes, written as strings such as "-22", to message text held in one of two tables,
 * simplifiedMessages or traditionalMessages, picked by the current Trader language. One shared
 * instance builds each table lazily. getMessage reads the language and turns its ordinal into a
 * case number through the cached array from buildLangSwitchMap. It then fills the matching map
 * through loadMessages the first time that table is needed, and returns the map entry. Both tables
 * hold the same set of codes, so the language changes only which text comes back. A code missing
 * from the tables yields null.
 */
package com.fennoto.model;

import com.fennoto.core.Language;
import com.fennoto.core.Trader;

import java.util.HashMap;
import java.util.Map;

/**
 * Both tables stay null until a lookup needs them. Once filled, a table is reused by every later
 * call on the instance.
 */
public final class ErrorMessages {
   /**
    * Created on the first getInstance call and never reassigned afterwards.
    */
   private static ErrorMessages instance = null;
   /**
    * Filled by loadMessages for any language whose switch-map entry is not 2. That covers Lang_chs
    * and every language the map leaves at 0.
    */
   private Map<String, String> simplifiedMessages = null;
   /**
    * Filled only for a language whose switch-map entry is 2, that is Lang_cht.
    */
   private Map<String, String> traditionalMessages = null;
   /**
    * Cached array indexed by Language ordinal, built by buildLangSwitchMap. Being static, it is
    * shared by every instance.
    */
   private static int[] langSwitchMap;

   /**
    * Private, so getInstance is the only way to obtain an instance.
    */
   private ErrorMessages() {
   }

   /**
    * Returns the shared instance, creating it with both tables still null on the first call. No
    * table is loaded here.
    */
   public static ErrorMessages getInstance() {
      if (instance == null) {
         instance = new ErrorMessages();
      }

      return instance;
   }

   /**
    * Builds a fresh HashMap for the table chosen by the given language's switch-map entry and
    * fills it. Only that table's field is assigned; the other table is left as it was. Calling
    * this again replaces an already filled map with a new one, which is why getMessage calls it
    * only while the map is still null.
    */
   private void loadMessages(Language language) {
      // Entry 2 (Lang_cht) selects the traditional table; entry 1 (Lang_chs) and entry 0 (any
      // other language) fall to default. Example: getMessage passes Lang_cht, whose entry is 2, so
      // traditionalMessages is built.
      switch (buildLangSwitchMap()[language.ordinal()]) {
         case 2:
            traditionalMessages = new HashMap<>();
            // Keys are the text form of negative codes, so callers must pass a string such as
            // "-4", not an int. HashMap keeps no insertion order, so the unsorted put order here,
            // such as "-64" after "-101", has no effect on lookups.
            traditionalMessages.put("-4", "\u7cfb\u7d71\u7121\u6cd5\u9023\u63a5\u5f8c\u81fa\u4ea4\u6613\u7cfb\u7d71");
            traditionalMessages.put("-6", "\u50b3\u5165\u7684\u53c3\u6578\u932f\u8aa4");
            traditionalMessages.put("-1", "\u7cfb\u7d71\u66ab\u6642\u7121\u6cd5\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("-3", "\u7121\u6cd5\u9023\u63a5\u6240\u6709\u5f8c\u81fa\u670d\u52d9");
            traditionalMessages.put("-2", "Session\u8d85\u6642");
            traditionalMessages.put("-5", "\u7121\u6cd5\u9023\u63a5\u5f8c\u81fa\u5831\u50f9\u670d\u52d9");
            traditionalMessages.put("-7", "\u5831\u50f9\u53c3\u6578\u932f\u8aa4");
            traditionalMessages.put("-8", "ES\u53c3\u6578\u932f\u8aa4");
            traditionalMessages.put("-9", "\u7121\u6cd5\u9023\u63a5\u5f8c\u81faES\u670d\u52d9");
            traditionalMessages.put("-10",
                  "\u7121\u6548\u7684\u8acb\u6c42\u6578\u64da\u5305(\u5305\u7684\u9577\u5ea6\u932f\u8aa4)");
            traditionalMessages.put("-11", "CoCreateInstance\u5931\u6557");
            traditionalMessages.put("-12", "\u901a\u8a0a\u6545\u969c");
            // Codes -13 and -21 map to identical text, as do -32, -70, -71 and -99 further down,
            // so a lookup by any code in such a group returns the same message.
            traditionalMessages.put("-13", "\u5ba2\u6236\u4e0d\u5b58\u5728");
            traditionalMessages.put("-14", "\u61c9\u7b54XML\u683c\u5f0f\u932f\u8aa4,\u7121\u6548\u7684\u7bc0\u9ede\u540d\u7a31");
            traditionalMessages.put("-15",
                  "\u5c1a\u672a\u6536\u5230\u4e92\u806f\u7db2/IVR\u96fb\u8a71\u59d4\u8a17\u7cfb\u7d71\u8cb7\u8ce3\u5bc6\u78bc\u78ba\u8a8d\u901a\u77e5");
            traditionalMessages.put("-16", "B\u80a1\u80a1\u6771\u4ee3\u78bc\u6578\u64da\u932f\u8aa4");
            traditionalMessages.put("-17", "\u61c9\u7b54XML\u683c\u5f0f\u932f\u8aa4,\u7121\u6548\u6578\u64da");
            traditionalMessages.put("-18", "\u8cc7\u91d1\u53ef\u7528\u6578\u4e0d\u8db3");
            traditionalMessages.put("-19", "\u80a1\u4efd\u53ef\u7528\u6578\u4e0d\u8db3");
            traditionalMessages.put("-20", "\u7528\u6236\u6c92\u6709\u6388\u6b0a");
            traditionalMessages.put("-21", "\u5ba2\u6236\u4e0d\u5b58\u5728");
            traditionalMessages.put("-22", "\u5bc6\u78bc\u932f\u8aa4");
            traditionalMessages.put("-23",
                  "\u5ba2\u6236\u72c0\u614b\u7121\u6548\uff01\u8acb\u806f\u7d61\u793a\u4f8b\u8b49\u5238\u5ba2\u6236\u670d\u52d9\u90e8\uff0d\u96fb\u8a71\uff1a(000) 12345678");
            traditionalMessages.put("-24", "\u6c92\u6709\u751f\u6210\u5bc6\u78bc");
            traditionalMessages.put("-25", "\u7121\u6548\u767b\u9304\u6b21\u6578\u904e\u591a");
            traditionalMessages.put("-26",
                  "\u8a72\u5e33\u6236\u5df2\u7d93\u8655\u65bc\u767b\u9304\u72c0\u614b\uff0c\u5c1a\u672a\u8a3b\u92b7");
            traditionalMessages.put("-27", "\u53e3\u4ee4\u7121\u6548");
            traditionalMessages.put("-28", "\u5bc6\u78bc\u904e\u671f");
            traditionalMessages.put("-29", "\u672a\u77e5\u932f\u8aa4");
            traditionalMessages.put("-30", "\u9031\u672b\u6642\u9593\u7cfb\u7d71\u4e0d\u63a5\u53d7\u59d4\u8a17");
            traditionalMessages.put("-31", "\u7576\u524d\u6642\u9593\u7cfb\u7d71\u4e0d\u63a5\u53d7\u59d4\u8a17");
            traditionalMessages.put("-32", "\u6c92\u6709\u6578\u64da");
            traditionalMessages.put("-33", "\u6c92\u6709\u6b77\u53f2\u59d4\u8a17\u6578\u64da");
            traditionalMessages.put("-34", "\u6c92\u6709\u7576\u65e5\u6210\u4ea4\u6578\u64da");
            traditionalMessages.put("-35", "\u6c92\u6709\u80a1\u4efd\u6578\u64da");
            traditionalMessages.put("-36", "\u6c92\u6709\u6b77\u53f2\u6210\u4ea4\u6578\u64da");
            traditionalMessages.put("-37", "\u6c92\u6709\u80a1\u4efd\u8b8a\u52d5\u6578\u64da");
            traditionalMessages.put("-38", "\u6c92\u6709\u6b77\u53f2\u8cc7\u91d1\u8b8a\u52d5\u6578\u64da");
            traditionalMessages.put("-39", "\u6c92\u6709\u6708\u7d50\u6578\u64da");
            traditionalMessages.put("-40", "\u884c\u60c5\u5eab\u6c92\u6709\u8a18\u9304");
            traditionalMessages.put("-41", "\u8b49\u5238\u4ee3\u78bc\u932f\u8aa4");
            traditionalMessages.put("-51", "\u6c92\u6709\u958b\u901a\u8f49\u8cec\u6216\u9280\u884c\u5e33\u865f\u4e0d\u5b58\u5728");
            traditionalMessages.put("-52", "\u6c92\u6709\u958b\u901a\u8f49\u8cec\u9280\u884c");
            traditionalMessages.put("-53", "\u539f\u5bc6\u78bc\u932f\u8aa4");
            traditionalMessages.put("-54", "\u65b0\u5bc6\u78bc\u4f4d\u6578\u904e\u591a");
            traditionalMessages.put("-55", "\u5bc6\u78bc\u975e\u6cd5");
            traditionalMessages.put("-56", "\u80a1\u6578\u975e\u6cd5");
            traditionalMessages.put("-57", "\u50f9\u683c\u975e\u6cd5");
            traditionalMessages.put("-58",
                  "\u4e0d\u80fd\u548c\u524d\u5169\u6b21\u5bc6\u78bc\u76f8\u540c\uff0c\u8acb\u91cd\u65b0\u8a2d\u7f6e");
            traditionalMessages.put("-60", "\u6c92\u6709\u958b\u901a\u8a72\u5e02\u5834\u7db2\u4e0a\u4ea4\u6613\u670d\u52d9");
            traditionalMessages.put("-70", "\u6c92\u6709\u6578\u64da");
            traditionalMessages.put("-71", "\u6c92\u6709\u6578\u64da");
            traditionalMessages.put("-72", "\u52a0\u8f09xml\u5931\u6557");
            traditionalMessages.put("-73", "\u6e2f\u80a1\u59d4\u8a17\u50f9\u683c\u4e0d\u80fd\u5c11\u65bc0.01\u5143");
            traditionalMessages.put("-74", "\u59d4\u8a17\u80a1\u6578\u5fc5\u9808\u70ba\u6574\u6578");
            traditionalMessages.put("-99", "\u6c92\u6709\u6578\u64da");
            traditionalMessages.put("-100", "\u8f49\u8cec\u91d1\u984d\u5c0f\u65bc\u8f38\u5165\u91d1\u984d");
            traditionalMessages.put("-101", "\u8f49\u8cec\u91d1\u984d\u5927\u65bc\u8f38\u5165\u91d1\u984d");
            traditionalMessages.put("-64", "\u8acb\u6c42\u97ff\u61c9\u8d85\u6642");
            traditionalMessages.put("-8888", "\u958b\u59cb\u6642\u9593\u5fc5\u9808\u5c0f\u65bc\u7d50\u675f\u6642\u9593");
            traditionalMessages.put("-9999",
                  "\u958b\u5e02\u671f\u9593\u53ea\u5141\u8a31\u67e5\u8a62\u4e00\u500b\u6708\u5167\u6578\u64da");
            // Ends the traditional branch so the simplified table is not built as well.
            break;
         // Reached for Lang_chs and for any language left at 0 in the switch map, including a
         // constant whose entry could not be set.
         default:
            // Holds the same codes as the traditional table, so switching language changes which
            // text is returned but never whether a code is found.
            simplifiedMessages = new HashMap<>();
            simplifiedMessages.put("-4", "\u7cfb\u7edf\u65e0\u6cd5\u8fde\u63a5\u540e\u53f0\u4ea4\u6613\u7cfb\u7edf");
            simplifiedMessages.put("-6", "\u4f20\u5165\u7684\u53c2\u6570\u9519\u8bef");
            simplifiedMessages.put("-1", "\u7cfb\u7edf\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("-3", "\u65e0\u6cd5\u8fde\u63a5\u6240\u6709\u540e\u53f0\u670d\u52a1");
            simplifiedMessages.put("-2", "Session\u8d85\u65f6");
            simplifiedMessages.put("-5", "\u65e0\u6cd5\u8fde\u63a5\u540e\u53f0\u62a5\u4ef7\u670d\u52a1");
            simplifiedMessages.put("-7", "\u62a5\u4ef7\u53c2\u6570\u9519\u8bef");
            simplifiedMessages.put("-8", "ES\u53c2\u6570\u9519\u8bef");
            simplifiedMessages.put("-9", "\u65e0\u6cd5\u8fde\u63a5\u540e\u53f0ES\u670d\u52a1");
            simplifiedMessages.put("-10",
                  "\u65e0\u6548\u7684\u8bf7\u6c42\u6570\u636e\u5305(\u5305\u7684\u957f\u5ea6\u9519\u8bef)");
            simplifiedMessages.put("-11", "CoCreateInstance\u5931\u8d25");
            simplifiedMessages.put("-12", "\u901a\u8baf\u6545\u969c");
            simplifiedMessages.put("-13", "\u5ba2\u6237\u4e0d\u5b58\u5728");
            simplifiedMessages.put("-14", "\u5e94\u7b54XML\u683c\u5f0f\u9519\u8bef,\u65e0\u6548\u7684\u8282\u70b9\u540d\u79f0");
            simplifiedMessages.put("-15",
                  "\u5c1a\u672a\u6536\u5230\u4e92\u8054\u7f51/IVR\u7535\u8bdd\u59d4\u6258\u7cfb\u7edf\u4e70\u5356\u5bc6\u7801\u786e\u8ba4\u901a\u77e5");
            simplifiedMessages.put("-16", "B\u80a1\u80a1\u4e1c\u4ee3\u7801\u6570\u636e\u9519\u8bef");
            simplifiedMessages.put("-17", "\u5e94\u7b54XML\u683c\u5f0f\u9519\u8bef,\u65e0\u6548\u6570\u636e");
            simplifiedMessages.put("-18", "\u8d44\u91d1\u53ef\u7528\u6570\u4e0d\u8db3");
            simplifiedMessages.put("-19", "\u80a1\u4efd\u53ef\u7528\u6570\u4e0d\u8db3");
            simplifiedMessages.put("-20", "\u7528\u6237\u6ca1\u6709\u6388\u6743");
            simplifiedMessages.put("-21", "\u5ba2\u6237\u4e0d\u5b58\u5728");
            simplifiedMessages.put("-22", "\u5bc6\u7801\u9519\u8bef");
            simplifiedMessages.put("-23",
                  "\u5ba2\u6237\u72b6\u6001\u65e0\u6548\uff01\u8bf7\u8054\u7edc\u793a\u4f8b\u8bc1\u5238\u5ba2\u6237\u670d\u52a1\u90e8\uff0d\u7535\u8bdd\uff1a(000) 12345678");
            simplifiedMessages.put("-24", "\u6ca1\u6709\u751f\u6210\u5bc6\u7801");
            simplifiedMessages.put("-25", "\u65e0\u6548\u767b\u5f55\u6b21\u6570\u8fc7\u591a");
            simplifiedMessages.put("-26",
                  "\u8be5\u8d26\u6237\u5df2\u7ecf\u5904\u4e8e\u767b\u5f55\u72b6\u6001,\u5c1a\u672a\u6ce8\u9500");
            simplifiedMessages.put("-27", "\u53e3\u4ee4\u65e0\u6548");
            simplifiedMessages.put("-28", "\u5bc6\u7801\u8fc7\u671f");
            simplifiedMessages.put("-29", "\u672a\u77e5\u9519\u8bef");
            simplifiedMessages.put("-30", "\u5468\u672b\u65f6\u95f4\u7cfb\u7edf\u4e0d\u63a5\u53d7\u59d4\u6258");
            simplifiedMessages.put("-31", "\u5f53\u524d\u65f6\u95f4\u7cfb\u7edf\u4e0d\u63a5\u53d7\u59d4\u6258");
            simplifiedMessages.put("-32", "\u6ca1\u6709\u6570\u636e");
            simplifiedMessages.put("-33", "\u6ca1\u6709\u5386\u53f2\u59d4\u6258\u6570\u636e");
            simplifiedMessages.put("-34", "\u6ca1\u6709\u5f53\u65e5\u6210\u4ea4\u6570\u636e");
            simplifiedMessages.put("-35", "\u6ca1\u6709\u80a1\u4efd\u6570\u636e");
            simplifiedMessages.put("-36", "\u6ca1\u6709\u5386\u53f2\u6210\u4ea4\u6570\u636e");
            simplifiedMessages.put("-37", "\u6ca1\u6709\u80a1\u4efd\u53d8\u52a8\u6570\u636e");
            simplifiedMessages.put("-38", "\u6ca1\u6709\u5386\u53f2\u8d44\u91d1\u53d8\u52a8\u6570\u636e");
            simplifiedMessages.put("-39", "\u6ca1\u6709\u6708\u7ed3\u6570\u636e");
            simplifiedMessages.put("-40", "\u884c\u60c5\u5e93\u6ca1\u6709\u8bb0\u5f55");
            simplifiedMessages.put("-41", "\u8bc1\u5238\u4ee3\u7801\u9519\u8bef");
            simplifiedMessages.put("-51",
                  "\u6ca1\u6709\u5f00\u901a\u8f6c\u8d26\u6216\u8005\u94f6\u884c\u8d26\u53f7\u4e0d\u5b58\u5728");
            simplifiedMessages.put("-52", "\u6ca1\u6709\u5f00\u901a\u8f6c\u8d26\u94f6\u884c");
            simplifiedMessages.put("-53", "\u539f\u5bc6\u7801\u9519\u8bef");
            simplifiedMessages.put("-54", "\u65b0\u5bc6\u7801\u4f4d\u6570\u8fc7\u591a");
            simplifiedMessages.put("-55", "\u5bc6\u7801\u975e\u6cd5");
            simplifiedMessages.put("-56", "\u80a1\u6570\u975e\u6cd5");
            simplifiedMessages.put("-57", "\u4ef7\u683c\u975e\u6cd5");
            simplifiedMessages.put("-58",
                  "\u4e0d\u80fd\u548c\u524d\u4e24\u6b21\u5bc6\u7801\u76f8\u540c\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e");
            simplifiedMessages.put("-60", "\u6ca1\u6709\u5f00\u901a\u8be5\u5e02\u573a\u7f51\u4e0a\u4ea4\u6613\u670d\u52a1");
            simplifiedMessages.put("-70", "\u6ca1\u6709\u6570\u636e");
            simplifiedMessages.put("-71", "\u6ca1\u6709\u6570\u636e");
            simplifiedMessages.put("-72", "\u52a0\u8f7dxml\u5931\u8d25");
            simplifiedMessages.put("-73", "\u6e2f\u80a1\u59d4\u6258\u4ef7\u683c\u4e0d\u80fd\u5c11\u4e8e0.01\u5143");
            simplifiedMessages.put("-74", "\u59d4\u6258\u80a1\u6570\u5fc5\u987b\u4e3a\u6574\u6570");
            simplifiedMessages.put("-99", "\u6ca1\u6709\u6570\u636e");
            simplifiedMessages.put("-100", "\u8f6c\u8d26\u91d1\u989d\u5c0f\u4e8e\u8f93\u5165\u91d1\u989d");
            simplifiedMessages.put("-101", "\u8f6c\u8d26\u91d1\u989d\u5927\u4e8e\u8f93\u5165\u91d1\u989d");
            simplifiedMessages.put("-64", "\u8bf7\u6c42\u54cd\u5e94\u8d85\u65f6");
            simplifiedMessages.put("-8888", "\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u5c0f\u4e8e\u7ed3\u675f\u65f6\u95f4");
            simplifiedMessages.put("-9999",
                  "\u5f00\u5e02\u671f\u95f4\u53ea\u5141\u8bb8\u67e5\u8be2\u4e00\u4e2a\u6708\u5185\u6570\u636e");
            break;
      }
   }

   /**
    * Lazily builds the array that turns a Language ordinal into a case number: 1 for Lang_chs, 2
    * for Lang_cht and 0 for any other constant. The switches then branch on these fixed numbers,
    * so a change in the enum's constant order only changes which slot holds each number. The
    * finished array is cached in langSwitchMap.
    */
   private static int[] buildLangSwitchMap() {
      // Reads the static field once into a local, so the null check and the return use the same
      // array.
      int[] map = langSwitchMap;
      if (map == null) {
         // Sized to the current number of Language constants, so every ordinal has a slot, and
         // each slot starts at 0.
         map = new int[Language.values().length];

         try {
            // If NoSuchFieldError is caught, this slot stays 0, so that language falls to the
            // default branch and its simplified table.
            map[Language.Lang_chs.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
            // constant missing at runtime
         }

         try {
            // On the same failure for Lang_cht, its slot also stays 0, sending it to the
            // simplified table rather than the traditional one.
            map[Language.Lang_cht.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
            // constant missing at runtime
         }

         // Caching lets later calls skip construction. Before the cache is set, each call rebuilds
         // an identical array.
         langSwitchMap = map;
      }

      return map;
   }

   /**
    * Looks up the code in the table that matches Trader.getLanguage() at call time, loading that
    * table first if it is still null. Example: with the language Lang_cht and code "-22", entry 2
    * selects traditionalMessages, which is filled on first use, and its "-22" entry is returned.
    * Returns null for a code with no entry, such as "-42" or "0". It also returns null for a null
    * code, because HashMap.get accepts null and no null key is stored.
    */
   public final String getMessage(String code) {
      String message;
      // The language is read on every call, so a change of language between calls takes effect at
      // once. A table built earlier is kept for a later switch back.
      switch (buildLangSwitchMap()[Trader.getLanguage().ordinal()]) {
         case 2:
            if (traditionalMessages == null) {
               // Passes Lang_cht explicitly so loadMessages reaches case 2 and fills the table
               // read on the next line.
               this.loadMessages(Language.Lang_cht);
            }

            // Non-null here, because case 2 in loadMessages always assigns traditionalMessages.
            message = traditionalMessages.get(code);
            break;
         default:
            // Covers Lang_chs and every unmapped language, all of which share the simplified
            // table.
            if (simplifiedMessages == null) {
               // Lang_chs has entry 1, so loadMessages takes its default branch and assigns
               // simplifiedMessages before the lookup below.
               this.loadMessages(Language.Lang_chs);
            }

            message = simplifiedMessages.get(code);
            break;
      }

      // May be null for an unknown code, so callers must handle a missing message.
      return message;
   }
}
