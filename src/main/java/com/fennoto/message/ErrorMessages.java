/*
 * Maps error-code strings to display messages held in two lookup tables that are built only when
 * first needed. One table is used when the shared static SessionState.language is 0 or 1, and the
 * other is used for every other value. Callers in this package get the single shared object from
 * getInstance and call getMessage with a code. getMessage picks a table from the current language
 * value, asks loadMessages to fill that table the first time it is needed, and returns the
 * matching entry or null. Once built, a table is kept on the shared object and reused by later
 * lookups.
 */
package com.fennoto.message;

import com.fennoto.core.SessionState;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to return Error Messages based on Error Codes.
 */
final class ErrorMessages {
    /**
     * The one shared object handed out by getInstance. It stays null until the first call, so
     * nothing is allocated before some caller asks for it. The field is static and nothing in the
     * class sets it back to null, so the object created first, and every table it later builds, is
     * kept and reused for as long as the class stays loaded.
     */
    private static ErrorMessages instance;

    /**
     * Table used when SessionState.language is 0 or 1, keyed by the exact code string. It is null
     * until getMessage first needs it under one of those values, and nothing clears it afterwards,
     * so switching the language away and back reuses the table already built. Keys are matched
     * with String.equals, so case, spacing and leading zeros in a code must match the key exactly
     * as loadMessages writes it.
     */
    private Map<String, String> simplifiedMessages;

    /**
     * Table used for every language value other than 0 and 1, including negative values and
     * anything above 1. Like simplifiedMessages, it starts null and is built only when getMessage
     * first runs under such a value, so a session that only ever uses 0 or 1 never allocates it.
     * loadMessages puts the same keys into it, in the same order, as into the other table.
     */
    private Map<String, String> traditionalMessages;

    /**
     * Private, so getInstance is the only way to obtain an object; every caller then reads from
     * the same pair of tables instead of each building its own full copy. No messages are loaded
     * here. The constructor only sets up the null markers that getMessage later tests before
     * deciding whether to call loadMessages.
     */
    private ErrorMessages() {
        // Reference fields already default to null, so these assignments only make the marker
        // explicit. getMessage tests for null to decide that a table still has to be built. If a
        // field held an empty map here instead, getMessage would skip the load and return null for
        // every code under that language group.
        simplifiedMessages = null;
        // The second table is marked the same way but independently. Each language group is
        // therefore loaded on its own first request, and building one table never builds or clears
        // the other.
        traditionalMessages = null;
    }

    /**
     * Returns the shared object, creating it on the first call. Creation only allocates an object
     * whose two tables are null. The entries are put by loadMessages when getMessage first needs
     * them, so the cost of filling a table falls on whichever caller first looks up a code under
     * that language group, not on the caller of this method.
     */
    public static ErrorMessages getInstance() {
        // The null test decides between creating and reusing. For example, two calls in a row
        // return references that compare equal with ==, because the second call finds the field
        // already set and skips the constructor.
        if (instance == null) {
            instance = new ErrorMessages();
        }
        // Callers may keep the returned reference. The tables live inside this object, so a kept
        // reference sees any table that a later getMessage call builds.
        return instance;
    }

    /** Load error messages according to language. */
    private void loadMessages() {
        // Builds the table for the current language group and stores it in the matching field. It
        // reads SessionState.language itself rather than taking a parameter, so it fills whichever
        // table that value selects at the moment of the call. getMessage depends on this read
        // landing in the same case it has just chosen. Each call touches only one of the two
        // fields and leaves the other exactly as it was, whether null or already built.
        switch (SessionState.language) {
        // Cases 0 and 1 share one body by falling through. Case 0 has no statements and no break,
        // so a value of 0 runs on into the case 1 body. Adding a statement under case 0 without a
        // break would still run the case 1 body afterwards, and adding a break would leave 0 with
        // no table built.
        case 0:
        case 1:
            // A fresh HashMap is created and assigned to the field, replacing any earlier table
            // rather than adding to it. getMessage calls this only when the field is null, so in
            // ordinary use it happens once per table. The map starts at the default HashMap
            // capacity and grows as the puts below add entries.
            simplifiedMessages = new HashMap<String, String>();
            // The first keys are a minus sign followed by digits, stored as strings. A caller
            // holding an int must convert it to decimal text first: Integer.toString(-4) gives
            // "-4", which matches this key. A code written with padding, a leading zero or a
            // surrounding space, such as "-04" or " -4", matches nothing, and getMessage returns
            // null for it.
            simplifiedMessages.put("-4", "\u7cfb\u7edf\u65e0\u6cd5\u8fde\u63a5\u540e\u53f0\u4ea4\u6613\u7cfb\u7edf");
            simplifiedMessages.put("-6", "\u4f20\u5165\u7684\u53c2\u6570\u9519\u8bef");
            // Worked lookup: with language 1, getMessage("-1") selects this table, builds it if it
            // is still null, and returns the value put here. getMessage("1") without the minus
            // sign returns null, because every key in this numeric group starts with a minus sign.
            simplifiedMessages.put("-1", "\u7cfb\u7edf\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("-3", "\u65e0\u6cd5\u8fde\u63a5\u6240\u6709\u540e\u53f0\u670d\u52a1");
            simplifiedMessages.put("-5", "\u65e0\u6cd5\u8fde\u63a5\u540e\u53f0\u62a5\u4ef7\u670d\u52a1");
            simplifiedMessages.put("-7", "\u62a5\u4ef7\u53c2\u6570\u9519\u8bef");
            simplifiedMessages.put("-8", "ES\u53c2\u6570\u9519\u8bef");
            simplifiedMessages.put("-9", "\u65e0\u6cd5\u8fde\u63a5\u540e\u53f0ES\u670d\u52a1");
            // Keys are compared as whole strings, never by prefix or numeric value. "-10" here and
            // "-100" below are distinct keys, and looking up "-1" finds only the "-1" entry above,
            // never either of these.
            simplifiedMessages.put("-10", "\u8be5\u767b\u5f55\u5e10\u53f7\u65e0\u9ed8\u8ba4\u4ea4\u6613\u8d26\u6237");
            simplifiedMessages.put("-11", "\u8be5\u767b\u5f55\u5e10\u53f7\u4e0d\u5141\u8bb8\u4ea4\u6613");
            // The numeric codes are not contiguous: "-2", "-12" and "-13" are never put in this
            // table, so getMessage returns null for them even though their neighbours resolve.
            // Callers must handle a null result for any code not listed here.
            simplifiedMessages.put("-14", "\u540e\u53f0\u4ea4\u6613\u670d\u52a1\u505c\u6b62\u4f7f\u7528");
            simplifiedMessages.put("-15", "\u8be5\u80a1\u7968\u505c\u6b62\u4ea4\u6613");
            simplifiedMessages.put("-16", "\u8be5\u80a1\u7968\u4e0d\u5b58\u5728");
            simplifiedMessages.put("-100", "\u8f6c\u8d26\u91d1\u989d\u5c0f\u4e8e\u8f93\u5165\u91d1\u989d");
            simplifiedMessages.put("-101", "\u8f6c\u8d26\u91d1\u989d\u5927\u4e8e\u8f93\u5165\u91d1\u989d");
            // The numeric keys are not put in numeric order ("-32" and "-64" come after "-101").
            // The order of put calls has no effect on a HashMap lookup, so new entries can be
            // added anywhere in this branch. Only a repeated key matters: a second put with the
            // same key silently replaces the first value.
            simplifiedMessages.put("-32", "\u6ca1\u6709\u6570\u636e");
            simplifiedMessages.put("-64", "\u8bf7\u6c42\u54cd\u5e94\u8d85\u65f6");
            // MCS keys are the letters MCS followed by five digits. Many keys from here on carry
            // the very same value string, so a returned message cannot be mapped back to a single
            // code. Callers that need the code for logging or branching must keep the code
            // themselves rather than rely on the text.
            simplifiedMessages.put("MCS00001", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00002", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00003", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00100", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00200", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00201", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00300", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00301", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // MCS00302 carries a value different from the one shared by its neighbours. No
            // constant holds the shared text, so changing that text means editing every key that
            // carries it, one by one.
            simplifiedMessages.put("MCS00302", "\u672a\u80fd\u627e\u5230\u6709\u5173\u4ea4\u6613");
            simplifiedMessages.put("MCS00303", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00304", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00305", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00306", "\u5ba2\u6237\u672b\u6388\u6743\u4e8e\u6b64\u5e02\u573a\u4e70\u5356");
            simplifiedMessages.put("MCS00307", "\u5ba2\u6237\u672b\u6388\u6743\u4e8e\u7f51\u4e0a\u4e70\u5356");
            // The value for this key is long enough that its argument is wrapped onto the next
            // source line. It is still a single string literal, not a concatenation, so the stored
            // value is exactly the escaped text on the continuation line.
            simplifiedMessages.put("MCS00308",
                    "\u300c\u5168\u989d\u6210\u4ea4\u6216\u53d6\u6d88\u300d\u6307\u793a\u4e0d\u9002\u7528\u4e8e\u4ea4\u6613\u8d85\u8fc73000\u624b\u80a1\u6570");
            simplifiedMessages.put("MCS00309", "\u4ea4\u6613\u65f6\u6bb5\u7ed3\u675f");
            // MCS00310 is never put, because the keys step from MCS00309 to MCS00311.
            // getMessage("MCS00310") therefore returns null under this language group.
            simplifiedMessages.put("MCS00311", "\u4ea4\u6613\u6570\u91cf\u4e0d\u53ef\u8d85\u8fc730000\u624b\u80a1\u6570");
            // MCS00401 is absent, as the keys go from MCS00400 to MCS00402. MCS00402 and MCS00405
            // below carry the same value as each other, distinct from the common shared one.
            simplifiedMessages.put("MCS00400", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00402", "\u7cfb\u7edf\u6240\u9700\u8d44\u6599\u9519\u8bef");
            simplifiedMessages.put("MCS00403", "\u8f93\u5165\u4e4b\u5bc6\u7801\u9519\u8bef");
            simplifiedMessages.put("MCS00404", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00405", "\u7cfb\u7edf\u6240\u9700\u8d44\u6599\u9519\u8bef");
            simplifiedMessages.put("MCS00406", "\u6307\u5b9a\u8f6c\u8d26\u6237\u53e3\u91d1\u989d\u4e0d\u8db3");
            simplifiedMessages.put("MCS00407", "\u51fa\u5e10\u6237\u53e3\u5df2\u505c\u7528");
            simplifiedMessages.put("MCS00408", "\u5165\u5e10\u6237\u53e3\u5df2\u505c\u7528");
            simplifiedMessages.put("MCS00409", "\u670d\u52a1\u65f6\u95f4\u5df2\u8fc7");
            simplifiedMessages.put("MCS00410", "\u94f6\u884c\u7f16\u53f7\u9519\u8bef");
            simplifiedMessages.put("MCS00411",
                    "\u8f6c\u6b3e\u9650\u989d\u8d85\u8fc7\u6bcf\u65e5\u7d2f\u79ef\u6216\u6bcf\u6b21\u4e0a\u9650");
            simplifiedMessages.put("MCS00412", "\u53ef\u63d0\u4f9b\u8f6c\u6b3e\u4f59\u989d\u4e0d\u8db3");
            // This value is repeated verbatim under MTS20063 further down, so codes from different
            // families can return the same text. Both entries have to be edited if that text
            // changes.
            simplifiedMessages.put("MCS00413",
                    "\u9601\u4e0b\u8f93\u5165\u7684\u80a1\u7968\u6570\u91cf\u4e0d\u662f\u6bcf\u624b\u500d\u6570");
            simplifiedMessages.put("MCS00414", "\u9601\u4e0b\u4e0b\u5355\u5df2\u8d85\u8fc7\u6700\u5927\u9650\u989d");
            simplifiedMessages.put("MCS00415", "\u80a1\u7968\u7f16\u53f7\u9519\u8bef");
            simplifiedMessages.put("MCS00416", "\u62a5\u4ef7\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00417", "\u62a5\u4ef7\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00418", "\u5e76\u672a\u6388\u6743\u672c\u884c\u5904\u7406\u8f6c\u6b3e\u6307\u793a");
            // MCS00500 is the only key in the MCS 500s, and MCS00600 to MCS00606 follow without
            // gaps. MCS00416, MCS00417 and MCS00500 share one value that differs from the general
            // shared text, which again means several puts to touch for one wording change.
            simplifiedMessages.put("MCS00500", "\u62a5\u4ef7\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00600", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00601", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00602", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00603", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00604", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00605", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MCS00606", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // EGI keys use a four-character prefix followed by four digits. This first run is
            // EGI01 plus a three-digit counter from 001 to 027 with no gaps. All of its entries
            // carry one shared value that begins with the literal letters EGI.
            simplifiedMessages.put("EGI01001", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01002", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01003", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01004", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01005", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01006", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01007", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01008", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01009", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01010", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01011", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01012", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01013", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01014", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01015", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01016", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01017", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01018", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01019", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01020", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01021", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01022", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01023", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01024", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01025", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01026", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGI01027", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // The EGIE run has gaps: EGIE0002, EGIE0005 and EGIE0008 are not put, so getMessage
            // returns null for them even though their neighbours are present. The value is the
            // same EGI-prefixed text used by the run above.
            simplifiedMessages.put("EGIE0001", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0003", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0004", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0006", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0007", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0009", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0010", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0011", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0012", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0013", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0014", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0015", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0016", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0017", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0018", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0019", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0020", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0021", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0022", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // EGIE1000 sits between EGIE0022 and EGIE0023. The map keeps no order, so this
            // placement changes nothing, and EGIE0023 is still found by an exact lookup.
            simplifiedMessages.put("EGIE1000", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIE0023", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // EGII keys run from EGII0001 through EGII0042 without gaps and then jump to EGII1000.
            // Codes in between, such as EGII0043 or EGII0999, are not present and return null.
            simplifiedMessages.put("EGII0001", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0002", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0003", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0004", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0005", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0006", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0007", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0008", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0009", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0010", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0011", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0012", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0013", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0014", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0015", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0016", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0017", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0018", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0019", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0020", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0021", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0022", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0023", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0024", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0025", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0026", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0027", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0028", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0029", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0030", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0031", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0032", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0033", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0034", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0035", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0036", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0037", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0038", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0039", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0040", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0041", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII0042", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGII1000", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // EGIW keys cover 0001 to 0013 and then 1000 to 1002. A code like EGIW0014 falls into
            // the gap and yields null.
            simplifiedMessages.put("EGIW0001", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0002", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0003", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0004", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0005", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0006", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0007", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0008", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0009", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0010", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0011", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0012", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW0013", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW1000", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW1001", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIW1002", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // EGIF has only three keys, 0001 to 0003. Together with the EGIE, EGII and EGIW runs,
            // this shows that the fourth character is part of the exact key, so EGIF0001 and
            // EGIE0001 are separate entries even though they carry the same value here.
            simplifiedMessages.put("EGIF0001", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIF0002", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("EGIF0003", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // MTS keys are MTS plus five digits, starting in the 20000s. Gaps are common
            // (MTS20007, MTS20013 and MTS20017 are absent, for example). Unlike the EGI runs, many
            // MTS entries carry their own distinct values, so a lookup here can return text
            // specific to the code.
            simplifiedMessages.put("MTS20005", "\u5df2\u8d85\u51fa\u8d2d\u4e70\u529b");
            simplifiedMessages.put("MTS20006", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20008", "\u843d\u76d8\u7c7b\u522b\u6307\u793a\u4e0d\u5f53");
            simplifiedMessages.put("MTS20009", "\u4e70\u6216\u5356\u8981\u6c42\u9519\u8bef");
            simplifiedMessages.put("MTS20010", "\u5e76\u65e0\u6b64\u8bc1\u5238\u4ee3\u53f7");
            simplifiedMessages.put("MTS20011", "\u5e02\u4ef7\u5e76\u4e0d\u5b58\u5728");
            simplifiedMessages.put("MTS20012", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20014", "\u5e76\u65e0\u6b64\u8bc1\u5238\u7ed3\u5b58\u8bb0\u5f55");
            simplifiedMessages.put("MTS20015", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20016", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20018", "\u6237\u53e3\u5df2\u88ab\u505c\u7528");
            simplifiedMessages.put("MTS20019", "\u6b64\u5ba2\u6237\u5e76\u65e0\u6388\u6743");
            simplifiedMessages.put("MTS20020", "\u6b64\u7ecf\u7eaa\u5e76\u65e0\u6388\u6743");
            simplifiedMessages.put("MTS20021", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20022",
                    "\u843d\u76d8\u6267\u884c\u4e2d\uff0c\u8d44\u6599\u4e0d\u80fd\u540c\u65f6\u4f5c\u66f4\u6539");
            simplifiedMessages.put("MTS20023",
                    "\u4ea4\u6613\u6267\u884c\u4e2d\uff0c\u8d44\u6599\u4e0d\u80fd\u540c\u65f6\u4f5c\u66f4\u6539");
            simplifiedMessages.put("MTS20024", "\u5df2\u8d85\u51fa\u4fe1\u8d37\u989d");
            simplifiedMessages.put("MTS20025", "\u6b64\u5ba2\u6237\u5e76\u65e0\u6388\u6743");
            // MTS20027 carries the same value as the EGI entries above, including the literal EGI
            // prefix. A message alone therefore does not reveal which family its code came from;
            // MTS40006 further down carries it too.
            simplifiedMessages.put("MTS20027", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20029", "\u672a\u80fd\u652f\u6301\u6240\u8f93\u5165\u4e4b\u4e70\u5356\u76d8");
            simplifiedMessages.put("MTS20030", "\u6240\u8f93\u5165\u4e4b\u8bc1\u5238\u4ee3\u53f7\u4e0d\u8bb8\u4e70\u5356");
            simplifiedMessages.put("MTS20031", "\u6240\u8f93\u5165\u4e4b\u8bc1\u5238\u5df2\u88ab\u505c\u6b62\u4e70\u5356");
            simplifiedMessages.put("MTS20032", "\u6240\u8f93\u5165\u4e4b\u8bc1\u5238\u5df2\u88ab\u6682\u505c\u4e70\u5356");
            simplifiedMessages.put("MTS20033", "\u5e02\u573a\u7f16\u53f7\u9519\u8bef");
            // MTS20034, MTS20036, MTS20038 and MTS20040 are absent, so only the odd codes in this
            // stretch resolve. MTS20037 and MTS20039 share one value.
            simplifiedMessages.put("MTS20035", "\u4ef7\u683c\u9519\u8bef");
            simplifiedMessages.put("MTS20037", "\u8981\u6c42\u7c7b\u522b\u9519\u8bef");
            simplifiedMessages.put("MTS20039", "\u8981\u6c42\u7c7b\u522b\u9519\u8bef");
            simplifiedMessages.put("MTS20041", "\u4f7f\u7528\u8005\u65e0\u6548");
            simplifiedMessages.put("MTS20042", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20043", "\u6b64\u5ba2\u6237\u5728\u6b64\u5e02\u573a\u5e76\u65e0\u6388\u6743");
            simplifiedMessages.put("MTS20044", "\u5e02\u573a\u68c0\u6d4b\u4e0d\u6b63\u786e");
            simplifiedMessages.put("MTS20045", "\u5e02\u573a\u68c0\u6d4b\u5df2\u8fc7\u65f6");
            simplifiedMessages.put("MTS20046", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20047", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20048", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // After MTS20049 the keys jump to MTS20052, MTS20055 and MTS20058. MTS20050, MTS20051,
            // MTS20053, MTS20054, MTS20056 and MTS20057 all return null.
            simplifiedMessages.put("MTS20049", "\u4e0d\u652f\u6301\u788e\u80a1\u843d\u76d8");
            simplifiedMessages.put("MTS20052", "\u843d\u76d8\u65e0\u6548");
            simplifiedMessages.put("MTS20055", "\u8f93\u5165\u7684\u843d\u76d8\u5df1\u88ab\u66f4\u65b0");
            simplifiedMessages.put("MTS20058", "\u4ea4\u6613\u65f6\u6bb5\u9519\u8bef");
            simplifiedMessages.put("MTS20059", "\u4f7f\u7528\u8005\u5e76\u65e0\u6388\u6743\u4f7f\u7528\u6b64\u529f\u80fd");
            simplifiedMessages.put("MTS20060", "\u4f7f\u7528\u8005\u88ab\u505c\u7528");
            simplifiedMessages.put("MTS20061", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20062", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20063",
                    "\u9601\u4e0b\u8f93\u5165\u7684\u80a1\u7968\u6570\u91cf\u4e0d\u662f\u6bcf\u624b\u500d\u6570");
            simplifiedMessages.put("MTS20064", "\u53d6\u6d88\u80a1\u6570\u9519\u8bef");
            simplifiedMessages.put("MTS20065", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20066",
                    "\u7cfb\u7edf\u65e5\u7ed3\u8fdb\u884c\u4e2d\uff0c\u6682\u65f6\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // MTS20067 and MTS20069 carry the same value, and MTS20070 and MTS20073 below share
            // another. Each is still its own key, and nothing in the lookup relates one to the
            // other.
            simplifiedMessages.put("MTS20067", "\u4ea4\u6613\u5e10\u6237\u4e0d\u7b26");
            simplifiedMessages.put("MTS20068", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("MTS20069", "\u4ea4\u6613\u5e10\u6237\u4e0d\u7b26");
            simplifiedMessages.put("MTS20070", "\u542f\u52a8\u4f20\u9001\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS20071", "\u6761\u4ef6\u6307\u793a\u76d8\u8f93\u5165\u9519\u8bef");
            simplifiedMessages.put("MTS20072",
                    "\u6761\u4ef6\u6307\u793a\u76d8\u4e4b\u542f\u52a8\u4ef7\u683c\u8f93\u5165\u9519\u8bef");
            simplifiedMessages.put("MTS20073", "\u542f\u52a8\u4f20\u9001\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // The MTS codes jump from the 20000s to the 40000s here. Nothing between MTS20073 and
            // MTS40001 is put, so every code in that range returns null.
            simplifiedMessages.put("MTS40001", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS40002", "\u6237\u53e3\u91d1\u989d\u4e0d\u8db3");
            simplifiedMessages.put("MTS40003", "\u6cbd\u7a7a\u5e76\u65e0\u6388\u6743");
            simplifiedMessages.put("MTS40004", "\u5df2\u8d85\u51fa\u6cbd\u7a7a\u9650\u989d");
            // MTS40005 carries the same value as MTS60003 further down, another case of two
            // families ending up with equal text.
            simplifiedMessages.put("MTS40005", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            simplifiedMessages.put("MTS40006", "EGI\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS40007",
                    "\u843d\u76d8\u72b6\u6001\u9519\u8bef\uff0c\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("MTS40008", "\u5e76\u65e0\u5269\u4f59\u6570\u91cf");
            simplifiedMessages.put("MTS40009", "\u4fe1\u8d37\u989d\u4e0d\u8db3\uff0c\u8bf7\u8054\u7edc\u9601\u4e0b\u7ecf\u7eaa");
            simplifiedMessages.put("MTS40010",
                    "\u8981\u6c42\u5df3\u88ab\u53d6\u6d88\uff0c\u56e0\u843d\u76d8\u5df3\u88ab\u7528\u6237\u53d6\u6d88");
            simplifiedMessages.put("MTS40011",
                    "\u8981\u6c42\u5df3\u88ab\u53d6\u6d88\uff0c\u56e0\u843d\u76d8\u5df3\u5b8c\u5168\u6210\u4ea4");
            // A third MTS block begins at MTS60001 and ends at MTS60008. MTS60004 to MTS60008
            // share one value with MTS60002, so these six codes give identical results.
            simplifiedMessages.put("MTS60001", "\u5904\u7406\u4e2d\u7684\u843d\u76d8\u4e0d\u80fd\u88ab\u53d6\u6d88");
            simplifiedMessages.put("MTS60002", "\u53d1\u751f\u9519\u8bef");
            simplifiedMessages.put("MTS60003", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            simplifiedMessages.put("MTS60004", "\u53d1\u751f\u9519\u8bef");
            simplifiedMessages.put("MTS60005", "\u53d1\u751f\u9519\u8bef");
            simplifiedMessages.put("MTS60006", "\u53d1\u751f\u9519\u8bef");
            simplifiedMessages.put("MTS60007", "\u53d1\u751f\u9519\u8bef");
            simplifiedMessages.put("MTS60008", "\u53d1\u751f\u9519\u8bef");
            // AMS keys are AMS plus five digits from 32001 upward, and they form the largest run
            // in this table. Many of them carry the general shared text, with scattered codes
            // carrying their own. The gaps return null: for example, AMS32007 to AMS32016 are
            // absent.
            simplifiedMessages.put("AMS32001", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32002", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32003", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32004", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32005", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32006", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32017", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32018", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32019", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32020", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32021", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS32022, AMS32023 and AMS32036 share one value distinct from the common one. Java
            // interns string literals, so equal values written in separate put calls refer to one
            // String object rather than one copy per key.
            simplifiedMessages.put("AMS32022", "\u80a1\u7968\u5df2\u88ab\u505c\u724c");
            simplifiedMessages.put("AMS32023", "\u80a1\u7968\u5df2\u88ab\u505c\u724c");
            simplifiedMessages.put("AMS32024", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32025", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32026", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32027", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32031", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32032", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32033", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // This value recurs under many codes: AMS32039, AMS32059, AMS32094, AMS32213,
            // AMS32422, AMS33011, AMS34031, AMS39048 and AMS39049, and MTS20068 too. Changing its
            // wording means editing every one of those keys.
            simplifiedMessages.put("AMS32035", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS32036", "\u80a1\u7968\u5df2\u88ab\u505c\u724c");
            // AMS32037 shares its value with AMS32038, AMS32043, AMS32053, AMS32060, AMS32064,
            // AMS33002 and AMS33010. As with the other repeated values, each key must be edited
            // separately.
            simplifiedMessages.put("AMS32037", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS32038", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS32039", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS32040", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32041", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32042", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32043", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS32044", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32045", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32050", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32051", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32052", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32053", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS32054", "\u4ea4\u6613\u65f6\u6bb5\u7ecf\u5df2\u7ed3\u675f");
            simplifiedMessages.put("AMS32055", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32056", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32057", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32059", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS32060", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS32061", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32062", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32063", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32064", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            // AMS32067, AMS32068, AMS32141 and AMS32217 all carry the same wrapped value. Any
            // change to that text has to be repeated at each of those four keys.
            simplifiedMessages.put("AMS32065",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u8d85\u8fc7\u53ef\u63a5\u53d7\u8303\u56f4");
            simplifiedMessages.put("AMS32067",
                    "\u9601\u4e0b\u6307\u793a\u7684\u80a1\u6570\u4e0d\u662f\u6bcf\u624b\u80a1\u6570\u4e4b\u500d\u6570");
            simplifiedMessages.put("AMS32068",
                    "\u9601\u4e0b\u6307\u793a\u7684\u80a1\u6570\u4e0d\u662f\u6bcf\u624b\u80a1\u6570\u4e4b\u500d\u6570");
            simplifiedMessages.put("AMS32069", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32070", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32071", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32072", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32073", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32074", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32075", "\u80a1\u6570\u4e0d\u8db3");
            simplifiedMessages.put("AMS32076", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32077", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32078", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32079", "\u8f93\u5165\u8d44\u6599\u9519\u8bef");
            // AMS32081 to AMS32084 share one value. AMS32086 and AMS32087 share a longer value
            // that starts with the same escapes and adds two more. They are still separate keys,
            // and the lookup does not relate one to another.
            simplifiedMessages.put("AMS32081",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u4e0e\u73b0\u4ef7\u504f\u79bb");
            simplifiedMessages.put("AMS32082",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u4e0e\u73b0\u4ef7\u504f\u79bb");
            simplifiedMessages.put("AMS32083",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u4e0e\u73b0\u4ef7\u504f\u79bb");
            simplifiedMessages.put("AMS32084",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u4e0e\u73b0\u4ef7\u504f\u79bb");
            simplifiedMessages.put("AMS32085", "\u4ea4\u6613\u4e0d\u80fd\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32086",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u4e0e\u73b0\u4ef7\u504f\u79bb\u592a\u8fdc");
            simplifiedMessages.put("AMS32087",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u4ef7\u4e0e\u73b0\u4ef7\u504f\u79bb\u592a\u8fdc");
            simplifiedMessages.put("AMS32088", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32089", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32090", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32091", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32093", "\u4ea4\u6613\u4e0d\u80fd\u88ab\u66f4\u6539");
            simplifiedMessages.put("AMS32094", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS32095", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32096", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32097", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32098", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32099", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32101", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32102", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32103", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32104", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32105", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32107", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32108", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32109", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32111", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32112", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32113", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32115", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32116", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32118", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32119", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32120", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32121", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32122", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32123", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // The digits written inside a value are plain text and play no part in the lookup,
            // which depends only on the key. AMS32125 and AMS32126 below carry identical wrapped
            // values.
            simplifiedMessages.put("AMS32124",
                    "\u9601\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u6570\u7ecf\u5df2\u8d85\u8fc73000\u624b\u4e0a\u9650");
            simplifiedMessages.put("AMS32125",
                    "\u56e0\u76d8\u6570\u592a\u591a\uff0c\u4ea4\u6613\u6240\u6682\u65f6\u672a\u80fd\u63a5\u53d7\u9601\u4e0b\u7684\u4ea4\u6613\u6307\u793a");
            simplifiedMessages.put("AMS32126",
                    "\u56e0\u76d8\u6570\u592a\u591a\uff0c\u4ea4\u6613\u6240\u6682\u65f6\u672a\u80fd\u63a5\u53d7\u9601\u4e0b\u7684\u4ea4\u6613\u6307\u793a");
            simplifiedMessages.put("AMS32127", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32128", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32129", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32130", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS32131, AMS32135 and AMS32136 share one value, and AMS32054 and AMS32133 share
            // another, so unrelated-looking codes can read the same to a user.
            simplifiedMessages.put("AMS32131", "\u672a\u6210\u4ea4\u7684\u4f59\u6570\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32132", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32133", "\u4ea4\u6613\u65f6\u6bb5\u7ecf\u5df2\u7ed3\u675f");
            simplifiedMessages.put("AMS32134",
                    "\u5b8c\u6210\u6216\u653e\u5f03\u76d8\u6307\u793a\u672a\u80fd\u5168\u6570\u6267\u884c");
            simplifiedMessages.put("AMS32135", "\u672a\u6210\u4ea4\u7684\u4f59\u6570\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32136", "\u672a\u6210\u4ea4\u7684\u4f59\u6570\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32137", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32138", "\u5e02\u573a\u7f16\u53f7\u9519\u8bef");
            simplifiedMessages.put("AMS32139",
                    "\u5b8c\u6210\u6216\u653e\u5f03\u76d8\u6307\u793a\u8d44\u6599\u8f93\u5165\u9519\u8bef");
            simplifiedMessages.put("AMS32141",
                    "\u9601\u4e0b\u6307\u793a\u7684\u80a1\u6570\u4e0d\u662f\u6bcf\u624b\u80a1\u6570\u4e4b\u500d\u6570");
            simplifiedMessages.put("AMS32143", "\u4ea4\u6613\u80a1\u6570\u9519\u8bef");
            simplifiedMessages.put("AMS32144", "\u80a1\u6570\u4e0d\u8db3");
            simplifiedMessages.put("AMS32145", "\u9601\u4e0b\u7684\u4ea4\u6613\u6307\u793a\u5df2\u53d6\u6d88");
            simplifiedMessages.put("AMS32146", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32147", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32148", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32149", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32150", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32151", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32152", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32153", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32154", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32155", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32156", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32157", "\u53ea\u63a5\u53d7\u5f00\u5e02\u524d\u4ea4\u6613");
            simplifiedMessages.put("AMS32158", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32159", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32160", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32161", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32162", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32163", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32164", "\u4e0d\u63a5\u53d7\u6cbd\u7a7a\u6307\u793a");
            simplifiedMessages.put("AMS32167", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS32168, AMS32170, AMS32171 and AMS39043 to AMS39045 all carry this one value.
            // AMS32165 and AMS32166, just before this point, are never put.
            simplifiedMessages.put("AMS32168", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32169", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32170", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32171", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS32172", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32173", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32174", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32175", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32176", "\u4ea4\u6613\u80a1\u6570\u9519\u8bef");
            simplifiedMessages.put("AMS32177", "\u4ea4\u6613\u80a1\u6570\u9519\u8bef");
            // AMS32183, AMS32202 and AMS32227 share this value, while AMS32186, AMS32205 and
            // AMS32206 share a shorter one that differs only in its first two escapes.
            simplifiedMessages.put("AMS32183", "\u53d6\u6d88\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7eb3");
            simplifiedMessages.put("AMS32185", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32186", "\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7eb3");
            // AMS32187, AMS32188, AMS32426 and AMS33003 share one value. AMS32190 and AMS32191 are
            // absent, as the keys step from AMS32189 to AMS32192.
            simplifiedMessages.put("AMS32187", "\u4e70\u5356\u7c7b\u522b\u9519\u8bef");
            simplifiedMessages.put("AMS32188", "\u4e70\u5356\u7c7b\u522b\u9519\u8bef");
            simplifiedMessages.put("AMS32189", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32192", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32193", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32194", "\u80a1\u7968\u7f16\u53f7\u9519\u8bef");
            simplifiedMessages.put("AMS32195", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32196", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32199", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32200", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32201", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32202", "\u53d6\u6d88\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7eb3");
            simplifiedMessages.put("AMS32203", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32204", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32205", "\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7eb3");
            simplifiedMessages.put("AMS32206", "\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7eb3");
            simplifiedMessages.put("AMS32207", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32208", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32209", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32210", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32211", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32212", "\u4ea4\u6613\u80a1\u6570\u9519\u8bef");
            simplifiedMessages.put("AMS32213", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS32214", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32215", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32216", "\u4ea4\u6613\u4e0d\u80fd\u88ab\u66f4\u6539");
            simplifiedMessages.put("AMS32217",
                    "\u9601\u4e0b\u6307\u793a\u7684\u80a1\u6570\u4e0d\u662f\u6bcf\u624b\u80a1\u6570\u4e4b\u500d\u6570");
            simplifiedMessages.put("AMS32219", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32220", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32221", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32222", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32223", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32224", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32227", "\u53d6\u6d88\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7eb3");
            simplifiedMessages.put("AMS32228", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32229", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32230", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32231", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32232", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // The AMS keys jump from AMS32232 to AMS32400, so AMS32233 through AMS32399 are
            // absent. Inside the 324xx block, AMS32410, AMS32413 and AMS32414 are missing as well.
            simplifiedMessages.put("AMS32400", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32401", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32402", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32403", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32404", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32405", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32406", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32407", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32408", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32409", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32411", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32412", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32415", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32416", "\u9601\u4e0b\u7684\u51cf\u91cf\u6307\u793a\u80a1\u6570\u9519\u8bef");
            simplifiedMessages.put("AMS32417", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32418", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32419", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32420", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32421", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32422", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS32423", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32424", "\u4ea4\u6613\u79cd\u7c7b\u9519\u8bef");
            simplifiedMessages.put("AMS32425", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32426", "\u4e70\u5356\u7c7b\u522b\u9519\u8bef");
            // Only AMS32500 to AMS32502 exist in the 325xx range. After them the keys move on to
            // AMS33001, so everything in between returns null.
            simplifiedMessages.put("AMS32500", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32501", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS32502", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS33009 and AMS33015 are absent and return null. AMS33004 to AMS33006 and AMS33014
            // share one value, and AMS33012 and AMS33013 share another.
            simplifiedMessages.put("AMS33001", "\u5e02\u573a\u5df2\u5f00\u653e");
            simplifiedMessages.put("AMS33002", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS33003", "\u4e70\u5356\u7c7b\u522b\u9519\u8bef");
            simplifiedMessages.put("AMS33004", "\u8f93\u5165\u8d44\u6599\u9519\u8bef");
            simplifiedMessages.put("AMS33005", "\u8f93\u5165\u8d44\u6599\u9519\u8bef");
            simplifiedMessages.put("AMS33006", "\u8f93\u5165\u8d44\u6599\u9519\u8bef");
            simplifiedMessages.put("AMS33007", "\u5e02\u573a\u5df2\u5173\u95ed");
            simplifiedMessages.put("AMS33008", "\u53ea\u63a5\u53d7\u53d6\u6d88\u6307\u793a");
            simplifiedMessages.put("AMS33010", "\u4ea4\u6613\u80a1\u4ef7\u9519\u8bef");
            simplifiedMessages.put("AMS33011", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS33012", "\u4e0d\u63a5\u53d7\u6b64\u6307\u793a");
            simplifiedMessages.put("AMS33013", "\u4e0d\u63a5\u53d7\u6b64\u6307\u793a");
            simplifiedMessages.put("AMS33014", "\u8f93\u5165\u8d44\u6599\u9519\u8bef");
            simplifiedMessages.put("AMS33016", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33017", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33018", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33019", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33020", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33021", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS33022 to AMS33025 and AMS33043 share one value, distinct from the general shared
            // text.
            simplifiedMessages.put("AMS33022", "\u5e02\u573a\u6682\u65f6\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33023", "\u5e02\u573a\u6682\u65f6\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33024", "\u5e02\u573a\u6682\u65f6\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS33025", "\u5e02\u573a\u6682\u65f6\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS33031 through AMS33042 are twelve consecutive keys with one shared value.
            // AMS33026 to AMS33030, just before them, are absent.
            simplifiedMessages.put("AMS33031", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33032", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33033", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33034", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33035", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33036", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33037", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33038", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33039", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33040", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33041", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33042", "\u6307\u5b9a\u4ea4\u6613\u65f6\u6bb5\u5f00\u59cb");
            simplifiedMessages.put("AMS33043", "\u5e02\u573a\u6682\u65f6\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS34000 to AMS34044 run without gaps. Within that run, only AMS34031 and AMS34032
            // carry values of their own; every other key shares the common value.
            simplifiedMessages.put("AMS34000", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34001", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34002", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34003", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34004", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34005", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34006", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34007", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34008", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34009", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34010", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34011", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34012", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34013", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34014", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34015", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34016", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34017", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34018", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34019", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34020", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34021", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34022", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34023", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34024", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34025", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34026", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34027", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34028", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34029", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34030", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34031", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS34032", "\u5e02\u573a\u7f16\u53f7\u9519\u8bef");
            simplifiedMessages.put("AMS34033", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34034", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34035", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34036", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34037", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34038", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34039", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34040", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34041", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34042", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34043", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS34044", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // AMS39 keys start at AMS39000 and skip AMS39009 and AMS39013 to AMS39022. In this
            // block, AMS39037, AMS39038, AMS39040, AMS39043 to AMS39046, AMS39048 and AMS39049
            // carry their own values, and the rest share the common one.
            simplifiedMessages.put("AMS39000", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39001", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39002", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39003", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39004", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39005", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39006", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39007", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39008", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39010", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39011", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39012", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39023", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39024", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39025", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39026", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39027", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39028", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39029", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39030", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39031", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39032", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39033", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39034", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39035", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39036", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39037", "\u4e0d\u63a5\u53d7\u66f4\u6539\u6307\u793a");
            simplifiedMessages.put("AMS39038", "\u4e0d\u63a5\u53d7\u53d6\u6d88\u6307\u793a");
            simplifiedMessages.put("AMS39039", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39040", "\u6709\u5173\u4ea4\u6613\u672a\u80fd\u53d1\u73b0");
            simplifiedMessages.put("AMS39041", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39042", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39043", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS39044", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS39045", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7edd");
            simplifiedMessages.put("AMS39046", "\u4ea4\u6613\u65f6\u6bb5\u9519\u8bef");
            simplifiedMessages.put("AMS39047", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39048", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS39049", "\u4ea4\u6613\u80a1\u7968\u9519\u8bef");
            simplifiedMessages.put("AMS39050", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39051", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39052", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39053", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39054", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39055", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39056", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39057", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39058", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39059", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39060", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39061", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39062", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39063", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39064", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39065", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39066", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39067", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39068", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39069", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39070", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39071", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39072", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39073", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39074", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // After AMS39074 the keys jump to AMS39997 through AMS39999. Anything from AMS39075 to
            // AMS39996 is absent and returns null.
            simplifiedMessages.put("AMS39997", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39998", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("AMS39999", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // FEP_ keys have an underscore as their fourth character, so a lookup must include it:
            // "FEP0000" or "FEP-0000" finds nothing. The digits after the underscore are compared
            // as text, like every other key.
            simplifiedMessages.put("FEP_0000", "\u8f93\u5165\u4e4b\u5bc6\u7801\u9519\u8bef");
            simplifiedMessages.put("FEP_0001", "\u8f93\u5165\u4e4b\u5bc6\u7801\u5df2\u8fc7\u671f");
            simplifiedMessages.put("FEP_0002", "\u6237\u53e3\u5df1\u88ab\u4e34\u65f6\u505c\u7528");
            simplifiedMessages.put("FEP_0003", "\u6237\u53e3\u5df1\u88ab\u6c38\u4e45\u505c\u7528");
            simplifiedMessages.put("FEP_0004", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("FEP_0006", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("FEP_0007", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            // FEP_1000 and FEP_1006 jump ahead of the 0000s, and FEP_2001 to FEP_2004 follow.
            // FEP_0005 and FEP_1001 to FEP_1005 are not present, and FEP_0000 shares its value
            // with MCS00403.
            simplifiedMessages.put("FEP_1000", "\u4ea4\u6613\u7cfb\u7edf\u7248\u672c\u9519\u8bef");
            simplifiedMessages.put("FEP_1006", "\u7cfb\u7edf\u672a\u80fd\u63d0\u4f9b\u670d\u52a1");
            simplifiedMessages.put("FEP_2001", "\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e0e\u65e7\u5bc6\u7801\u76f8\u540c");
            simplifiedMessages.put("FEP_2002", "\u65e0\u6548\u7684\u5bc6\u7801\u957f\u5ea6");
            simplifiedMessages.put("FEP_2003", "\u5bc6\u7801\u53ea\u53ef\u4f7f\u7528\u6570\u5b57\u6216\u82f1\u6587\u5b57\u6bcd");
            simplifiedMessages.put("FEP_2004", "\u65e7\u5bc6\u7801\u8f93\u5165\u9519\u8bef");
            // The last keys are upper-case words rather than numbered codes, some with
            // underscores. Matching is still exact and case-sensitive: "normal" or "Normal"
            // returns null, and only "NORMAL" finds this entry.
            simplifiedMessages.put("NORMAL", "\u6b63\u5e38");
            simplifiedMessages.put("CHGPASS",
                    "\u5728\u7b2c\u4e00\u6b21\u767b\u5165\u540e\u5c1a\u672a\u4fee\u6539\u5bc6\u7801\uff0c\u8981\u6c42\u4fee\u6539\u521d\u59cb\u5bc6\u7801\u3002");
            simplifiedMessages.put("GRACELOGIN",
                    "\u5bc6\u7801\u5373\u5c06\u8fc7\u671f\uff0c\u8981\u6c42\u4fee\u6539\u5bc6\u7801\u3002");
            simplifiedMessages.put("ISSUED",
                    "\u8fd8\u6ca1\u6709\u66f4\u6539\u7cfb\u7edf\u63d0\u4f9b\u7684\u521d\u59cb\u5316\u5bc6\u7801\uff0c\u8981\u6c42\u4fee\u6539\u5bc6\u7801\u3002");
            simplifiedMessages.put("LOCKED", "\u767b\u5165\u6237\u53e3\u5df2\u88ab\u4e0a\u9501\u3002");
            // INVIDPASS and INV_PASS further down are different keys even though they look alike.
            // One has no underscore and contains the letters ID, so a caller must use the exact
            // spelling.
            simplifiedMessages.put("INVIDPASS", "\u5e10\u6237\u6216\u5bc6\u7801\u9519\u8bef");
            simplifiedMessages.put("INVIDLOGID", "\u767b\u5165\u540d\u79f0\u9519\u8bef\u3002");
            simplifiedMessages.put("SUSPENDED", "\u767b\u5165\u6237\u53e3\u6682\u88ab\u505c\u7528\u3002");
            simplifiedMessages.put("RETRYCNT", "\u767b\u5165\u540d\u79f0\u6682\u4e0d\u5141\u8bb8\u8fdb\u5165\u7cfb\u7edf\u3002");
            simplifiedMessages.put("GRACECNT",
                    "\u5bc6\u7801\u5df2\u8fc7\u671f\uff0c\u5fc5\u987b\u4fee\u6539\u60a8\u7684\u5bc6\u7801\u3002");
            simplifiedMessages.put("SUCCESS", "\u4fee\u6539\u6210\u529f");
            simplifiedMessages.put("INV_PASS", "\u5931\u8d25\uff0c\u5bc6\u7801\u4e0d\u5bf9");
            simplifiedMessages.put("INV_N_PASS",
                    "\u5bc6\u7801\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u4e0d\u8981\u7528\u8fd1\u671f\u66fe\u4f7f\u7528\u7684\u5bc6\u7801\u505a\u4e3a\u65b0\u5bc6\u7801");
            // NOT_ACCOUNT is the last entry put into this table. Anything added for this language
            // group must go before the break below. A statement placed after the break would be
            // unreachable, which Java rejects at compile time, and one placed under default would
            // land in the other table.
            simplifiedMessages.put("NOT_ACCOUNT",
                    "\u9601\u4e0b\u6ca1\u6709\u53ef\u7528\u7684\u7535\u5b50\u4ea4\u6613\u8d26\u6237,\u4e0d\u80fd\u767b\u9646\u7cfb\u7edf,\u8bf7\u8054\u7cfb\u793a\u4f8b\u8bc1\u5238\u5ba2\u670d\u90e8\u95e8\u3002");
            // Without this break, execution would fall through into default and also build
            // traditionalMessages on every load for 0 or 1. That would double the work and fill a
            // table that would otherwise stay null.
            break;
        // Default covers every language value not listed above, so 2, 3, -1 or any other value
        // selects this table. There is no separate error path for an unexpected language value.
        default:
            // A fresh map is built and stored only in traditionalMessages, while
            // simplifiedMessages is left as it was. A session that switches language therefore
            // ends up with both tables built and kept.
            traditionalMessages = new HashMap<String, String>();
            // This branch puts the same keys in the same order as the first one, so the set of
            // codes that resolve is the same in both tables, and only the returned text depends on
            // the language value. A key added to one branch but not the other would resolve under
            // some language values and return null under the rest.
            traditionalMessages.put("-4", "\u7cfb\u7d71\u7121\u6cd5\u9023\u63a5\u5f8c\u81fa\u4ea4\u6613\u7cfb\u7d71");
            traditionalMessages.put("-6", "\u50b3\u5165\u7684\u53c3\u6578\u932f\u8aa4");
            traditionalMessages.put("-1", "\u7cfb\u7d71\u66ab\u6642\u7121\u6cd5\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("-3", "\u7121\u6cd5\u9023\u63a5\u6240\u6709\u5f8c\u81fa\u670d\u52d9");
            traditionalMessages.put("-5", "\u7121\u6cd5\u9023\u63a5\u5f8c\u81fa\u5831\u50f9\u670d\u52d9");
            traditionalMessages.put("-7", "\u5831\u50f9\u53c3\u6578\u932f\u8aa4");
            traditionalMessages.put("-8", "ES\u53c3\u6578\u932f\u8aa4");
            traditionalMessages.put("-9", "\u7121\u6cd5\u9023\u63a5\u5f8c\u81faES\u670d\u52d9");
            traditionalMessages.put("-10", "\u8a72\u767b\u9304\u5e33\u865f\u7121\u9ed8\u8a8d\u4ea4\u6613\u8cec\u6236");
            traditionalMessages.put("-11", "\u8a72\u767b\u9304\u5e33\u865f\u4e0d\u5141\u8a31\u4ea4\u6613");
            traditionalMessages.put("-14", "\u5f8c\u81fa\u4ea4\u6613\u670d\u52d9\u505c\u6b62\u4f7f\u7528");
            traditionalMessages.put("-15", "\u8a72\u80a1\u7968\u505c\u6b62\u4ea4\u6613");
            traditionalMessages.put("-16", "\u8a72\u80a1\u7968\u4e0d\u5b58\u5728");
            traditionalMessages.put("-100", "\u8f49\u8cec\u91d1\u984d\u5c0f\u65bc\u8f38\u5165\u91d1\u984d");
            traditionalMessages.put("-101", "\u8f49\u8cec\u91d1\u984d\u5927\u65bc\u8f38\u5165\u91d1\u984d");
            traditionalMessages.put("-32", "\u6c92\u6709\u6578\u64da");
            traditionalMessages.put("-64", "\u8acb\u6c42\u97ff\u61c9\u8d85\u6642");
            // Worked path: with language 2, the first getMessage("MCS00001") takes the default
            // branch, finds traditionalMessages null, calls loadMessages, and reaches this branch
            // through the same default. It then returns the value put here, and later lookups
            // under language 2 skip the load.
            traditionalMessages.put("MCS00001", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00002", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00003", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00100", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00200", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00201", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00300", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00301", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00302", "\u672a\u80fd\u627e\u5230\u6709\u95dc\u4ea4\u6613");
            traditionalMessages.put("MCS00303", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00304", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00305", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00306", "\u5ba2\u6236\u672b\u6388\u6b0a\u65bc\u6b64\u5e02\u5834\u8cb7\u8ce3");
            traditionalMessages.put("MCS00307", "\u5ba2\u6236\u672b\u6388\u6b0a\u65bc\u7db2\u4e0a\u8cb7\u8ce3");
            traditionalMessages.put("MCS00308",
                    "\u300c\u5168\u984d\u6210\u4ea4\u6216\u53d6\u6d88\u300d\u6307\u793a\u4e0d\u9069\u7528\u65bc\u4ea4\u6613\u8d85\u904e3000\u624b\u80a1\u6578");
            traditionalMessages.put("MCS00309", "\u4ea4\u6613\u6642\u6bb5\u7d50\u675f");
            traditionalMessages.put("MCS00311", "\u4ea4\u6613\u6578\u91cf\u4e0d\u53ef\u8d85\u904e30000\u624b\u80a1\u6578");
            traditionalMessages.put("MCS00400", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00402", "\u7cfb\u7d71\u6240\u9700\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("MCS00403", "\u8f38\u5165\u4e4b\u5bc6\u78bc\u932f\u8aa4");
            traditionalMessages.put("MCS00404", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00405", "\u7cfb\u7d71\u6240\u9700\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("MCS00406", "\u6307\u5b9a\u8f49\u8cec\u6236\u53e3\u91d1\u984d\u4e0d\u8db3");
            traditionalMessages.put("MCS00407", "\u51fa\u5e33\u6236\u53e3\u5df2\u505c\u7528");
            traditionalMessages.put("MCS00408", "\u5165\u5e33\u6236\u53e3\u5df2\u505c\u7528");
            traditionalMessages.put("MCS00409", "\u670d\u52d9\u6642\u9593\u5df2\u904e");
            traditionalMessages.put("MCS00410", "\u9280\u884c\u7de8\u865f\u932f\u8aa4");
            traditionalMessages.put("MCS00411",
                    "\u8f49\u6b3e\u9650\u984d\u8d85\u904e\u6bcf\u65e5\u7d2f\u7a4d\u6216\u6bcf\u6b21\u4e0a\u9650");
            traditionalMessages.put("MCS00412", "\u53ef\u63d0\u4f9b\u8f49\u6b3e\u4f59\u984d\u4e0d\u8db3");
            traditionalMessages.put("MCS00413",
                    "\u95a3\u4e0b\u8f38\u5165\u7684\u80a1\u7968\u6578\u91cf\u4e0d\u662f\u6bcf\u624b\u500d\u6578");
            traditionalMessages.put("MCS00414", "\u95a3\u4e0b\u4e0b\u55ae\u5df2\u8d85\u904e\u6700\u5927\u9650\u984d");
            traditionalMessages.put("MCS00415", "\u80a1\u7968\u7de8\u865f\u932f\u8aa4");
            traditionalMessages.put("MCS00416", "\u5831\u50f9\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00417", "\u5831\u50f9\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00418", "\u4e26\u672a\u6388\u6b0a\u672c\u884c\u8655\u7406\u8f49\u6b3e\u6307\u793a");
            traditionalMessages.put("MCS00500", "\u5831\u50f9\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00600", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00601", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00602", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00603", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00604", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00605", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MCS00606", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            // The EGI runs repeat here with the same gaps, so getMessage("EGIE0002") returns null
            // under this language group just as it does under 0 or 1. The shared value again
            // starts with the literal letters EGI.
            traditionalMessages.put("EGI01001", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01002", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01003", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01004", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01005", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01006", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01007", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01008", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01009", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01010", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01011", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01012", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01013", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01014", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01015", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01016", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01017", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01018", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01019", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01020", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01021", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01022", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01023", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01024", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01025", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01026", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGI01027", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0001", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0003", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0004", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0006", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0007", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0009", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0010", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0011", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0012", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0013", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0014", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0015", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0016", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0017", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0018", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0019", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0020", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0021", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0022", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE1000", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIE0023", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0001", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0002", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0003", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0004", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0005", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0006", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0007", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0008", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0009", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0010", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0011", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0012", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0013", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0014", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0015", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0016", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0017", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0018", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0019", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0020", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0021", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0022", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0023", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0024", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0025", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0026", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0027", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0028", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0029", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0030", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0031", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0032", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0033", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0034", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0035", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0036", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0037", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0038", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0039", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0040", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0041", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII0042", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGII1000", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0001", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0002", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0003", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0004", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0005", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0006", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0007", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0008", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0009", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0010", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0011", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0012", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW0013", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW1000", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW1001", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIW1002", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIF0001", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIF0002", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("EGIF0003", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            // Worked path: with language -1, getMessage("MTS20005") falls to default, builds this
            // table if it is still null, and returns this entry. getMessage("MTS20007") returns
            // null, because that key is absent from both branches.
            traditionalMessages.put("MTS20005", "\u5df2\u8d85\u51fa\u8cfc\u8cb7\u529b");
            traditionalMessages.put("MTS20006", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20008", "\u843d\u76e4\u985e\u5225\u6307\u793a\u4e0d\u7576");
            traditionalMessages.put("MTS20009", "\u8cb7\u6216\u8ce3\u8981\u6c42\u932f\u8aa4");
            traditionalMessages.put("MTS20010", "\u4e26\u7121\u6b64\u8b49\u5238\u4ee3\u865f");
            traditionalMessages.put("MTS20011", "\u5e02\u50f9\u4e26\u4e0d\u5b58\u5728");
            traditionalMessages.put("MTS20012", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20014", "\u4e26\u7121\u6b64\u8b49\u5238\u7d50\u5b58\u8a18\u9304");
            traditionalMessages.put("MTS20015", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20016", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20018", "\u6236\u53e3\u5df2\u88ab\u505c\u7528");
            traditionalMessages.put("MTS20019", "\u6b64\u5ba2\u6236\u4e26\u7121\u6388\u6b0a");
            traditionalMessages.put("MTS20020", "\u6b64\u7d93\u7d00\u4e26\u7121\u6388\u6b0a");
            traditionalMessages.put("MTS20021", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20022",
                    "\u843d\u76e4\u57f7\u884c\u4e2d\uff0c\u8cc7\u6599\u4e0d\u80fd\u540c\u6642\u4f5c\u66f4\u6539");
            traditionalMessages.put("MTS20023",
                    "\u4ea4\u6613\u57f7\u884c\u4e2d\uff0c\u8cc7\u6599\u4e0d\u80fd\u540c\u6642\u4f5c\u66f4\u6539");
            traditionalMessages.put("MTS20024", "\u5df2\u8d85\u51fa\u4fe1\u8cb8\u984d");
            traditionalMessages.put("MTS20025", "\u6b64\u5ba2\u6236\u4e26\u7121\u6388\u6b0a");
            traditionalMessages.put("MTS20027", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20029", "\u672a\u80fd\u652f\u6301\u6240\u8f38\u5165\u4e4b\u8cb7\u8ce3\u76e4");
            traditionalMessages.put("MTS20030", "\u6240\u8f38\u5165\u4e4b\u8b49\u5238\u4ee3\u865f\u4e0d\u8a31\u8cb7\u8ce3");
            traditionalMessages.put("MTS20031", "\u6240\u8f38\u5165\u4e4b\u8b49\u5238\u5df2\u88ab\u505c\u6b62\u8cb7\u8ce3");
            traditionalMessages.put("MTS20032", "\u6240\u8f38\u5165\u4e4b\u8b49\u5238\u5df2\u88ab\u66ab\u505c\u8cb7\u8ce3");
            traditionalMessages.put("MTS20033", "\u5e02\u5834\u7de8\u865f\u932f\u8aa4");
            traditionalMessages.put("MTS20035", "\u50f9\u683c\u932f\u8aa4");
            traditionalMessages.put("MTS20037", "\u8981\u6c42\u985e\u5225\u932f\u8aa4");
            traditionalMessages.put("MTS20039", "\u8981\u6c42\u985e\u5225\u932f\u8aa4");
            traditionalMessages.put("MTS20041", "\u4f7f\u7528\u8005\u7121\u6548");
            traditionalMessages.put("MTS20042", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20043", "\u6b64\u5ba2\u6236\u5728\u6b64\u5e02\u5834\u4e26\u7121\u6388\u6b0a");
            traditionalMessages.put("MTS20044", "\u5e02\u5834\u6aa2\u6e2c\u4e0d\u6b63\u78ba");
            traditionalMessages.put("MTS20045", "\u5e02\u5834\u6aa2\u6e2c\u5df2\u904e\u6642");
            traditionalMessages.put("MTS20046", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20047", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20048", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20049", "\u4e0d\u652f\u6301\u788e\u80a1\u843d\u76e4");
            traditionalMessages.put("MTS20052", "\u843d\u76e4\u7121\u6548");
            traditionalMessages.put("MTS20055", "\u8f38\u5165\u7684\u843d\u76e4\u5df1\u88ab\u66f4\u65b0");
            traditionalMessages.put("MTS20058", "\u4ea4\u6613\u6642\u6bb5\u932f\u8aa4");
            traditionalMessages.put("MTS20059", "\u4f7f\u7528\u8005\u4e26\u7121\u6388\u6b0a\u4f7f\u7528\u6b64\u529f\u80fd");
            traditionalMessages.put("MTS20060", "\u4f7f\u7528\u8005\u88ab\u505c\u7528");
            traditionalMessages.put("MTS20061", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20062", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20063",
                    "\u95a3\u4e0b\u8f38\u5165\u7684\u80a1\u7968\u6578\u91cf\u4e0d\u662f\u6bcf\u624b\u500d\u6578");
            traditionalMessages.put("MTS20064", "\u53d6\u6d88\u80a1\u6578\u932f\u8aa4");
            traditionalMessages.put("MTS20065", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20066",
                    "\u7cfb\u7d71\u65e5\u7d50\u9032\u884c\u4e2d\uff0c\u66ab\u6642\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20067", "\u4ea4\u6613\u5e33\u6236\u4e0d\u7b26");
            traditionalMessages.put("MTS20068", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("MTS20069", "\u4ea4\u6613\u5e33\u6236\u4e0d\u7b26");
            traditionalMessages.put("MTS20070", "\u555f\u52d5\u50b3\u9001\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS20071", "\u689d\u4ef6\u6307\u793a\u76e4\u8f38\u5165\u932f\u8aa4");
            traditionalMessages.put("MTS20072",
                    "\u689d\u4ef6\u6307\u793a\u76e4\u4e4b\u555f\u52d5\u50f9\u683c\u8f38\u5165\u932f\u8aa4");
            traditionalMessages.put("MTS20073", "\u555f\u52d5\u50b3\u9001\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS40001", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS40002", "\u6236\u53e3\u91d1\u984d\u4e0d\u8db3");
            traditionalMessages.put("MTS40003", "\u6cbd\u7a7a\u4e26\u7121\u6388\u6b0a");
            traditionalMessages.put("MTS40004", "\u5df2\u8d85\u51fa\u6cbd\u7a7a\u9650\u984d");
            traditionalMessages.put("MTS40005", "\u7cfb\u7d71\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5f8c\u91cd\u8a66");
            traditionalMessages.put("MTS40006", "EGI\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS40007",
                    "\u843d\u76e4\u72c0\u614b\u932f\u8aa4\uff0c\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("MTS40008", "\u4e26\u7121\u5269\u4f59\u6578\u91cf");
            traditionalMessages.put("MTS40009", "\u4fe1\u8cb8\u984d\u4e0d\u8db3\uff0c\u8acb\u806f\u7d61\u95a3\u4e0b\u7d93\u7d00");
            traditionalMessages.put("MTS40010",
                    "\u8981\u6c42\u5df3\u88ab\u53d6\u6d88\uff0c\u56e0\u843d\u76e4\u5df3\u88ab\u7528\u6236\u53d6\u6d88");
            traditionalMessages.put("MTS40011",
                    "\u8981\u6c42\u5df3\u88ab\u53d6\u6d88\uff0c\u56e0\u843d\u76e4\u5df3\u5b8c\u5168\u6210\u4ea4");
            traditionalMessages.put("MTS60001", "\u8655\u7406\u4e2d\u7684\u843d\u76e4\u4e0d\u80fd\u88ab\u53d6\u6d88");
            traditionalMessages.put("MTS60002", "\u767c\u751f\u932f\u8aa4");
            traditionalMessages.put("MTS60003", "\u7cfb\u7d71\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5f8c\u91cd\u8a66");
            traditionalMessages.put("MTS60004", "\u767c\u751f\u932f\u8aa4");
            traditionalMessages.put("MTS60005", "\u767c\u751f\u932f\u8aa4");
            traditionalMessages.put("MTS60006", "\u767c\u751f\u932f\u8aa4");
            traditionalMessages.put("MTS60007", "\u767c\u751f\u932f\u8aa4");
            traditionalMessages.put("MTS60008", "\u767c\u751f\u932f\u8aa4");
            // The AMS value shared here is a different literal from its counterpart in the first
            // table. For a key such as AMS32001, the two tables therefore hold different String
            // objects, and a result from one group never compares equal to a result from the
            // other.
            traditionalMessages.put("AMS32001", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32002", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32003", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32004", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32005", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32006", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32017", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32018", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32019", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32020", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32021", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32022", "\u80a1\u7968\u5df2\u88ab\u505c\u724c");
            traditionalMessages.put("AMS32023", "\u80a1\u7968\u5df2\u88ab\u505c\u724c");
            traditionalMessages.put("AMS32024", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32025", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32026", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32027", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32031", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32032", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32033", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32035", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS32036", "\u80a1\u7968\u5df2\u88ab\u505c\u724c");
            traditionalMessages.put("AMS32037", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS32038", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS32039", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS32040", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32041", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32042", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32043", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS32044", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32045", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32050", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32051", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32052", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32053", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS32054", "\u4ea4\u6613\u6642\u6bb5\u7d93\u5df2\u7d50\u675f");
            traditionalMessages.put("AMS32055", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32056", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32057", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32059", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS32060", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS32061", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32062", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32063", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32064", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS32065",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8d85\u904e\u53ef\u63a5\u53d7\u7bc4\u570d");
            traditionalMessages.put("AMS32067",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u80a1\u6578\u4e0d\u662f\u6bcf\u624b\u80a1\u6578\u4e4b\u500d\u6578");
            traditionalMessages.put("AMS32068",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u80a1\u6578\u4e0d\u662f\u6bcf\u624b\u80a1\u6578\u4e4b\u500d\u6578");
            traditionalMessages.put("AMS32069", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32070", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32071", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32072", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32073", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32074", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32075", "\u80a1\u6578\u4e0d\u8db3");
            traditionalMessages.put("AMS32076", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32077", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32078", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32079", "\u8f38\u5165\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("AMS32081",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8207\u73fe\u50f9\u504f\u96e2");
            traditionalMessages.put("AMS32082",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8207\u73fe\u50f9\u504f\u96e2");
            traditionalMessages.put("AMS32083",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8207\u73fe\u50f9\u504f\u96e2");
            traditionalMessages.put("AMS32084",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8207\u73fe\u50f9\u504f\u96e2");
            traditionalMessages.put("AMS32085", "\u4ea4\u6613\u4e0d\u80fd\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32086",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8207\u73fe\u50f9\u504f\u96e2\u592a\u9060");
            traditionalMessages.put("AMS32087",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u50f9\u8207\u73fe\u50f9\u504f\u96e2\u592a\u9060");
            traditionalMessages.put("AMS32088", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32089", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32090", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32091", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32093", "\u4ea4\u6613\u4e0d\u80fd\u88ab\u66f4\u6539");
            traditionalMessages.put("AMS32094", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS32095", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32096", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32097", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32098", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32099", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32101", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32102", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32103", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32104", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32105", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32107", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32108", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32109", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32111", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32112", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32113", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32115", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32116", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32118", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32119", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32120", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32121", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32122", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32123", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32124",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u4ea4\u6613\u80a1\u6578\u7d93\u5df2\u8d85\u904e3000\u624b\u4e0a\u9650");
            traditionalMessages.put("AMS32125",
                    "\u56e0\u76e4\u6578\u592a\u591a\uff0c\u4ea4\u6613\u6240\u66ab\u6642\u672a\u80fd\u63a5\u53d7\u95a3\u4e0b\u7684\u4ea4\u6613\u6307\u793a");
            traditionalMessages.put("AMS32126",
                    "\u56e0\u76e4\u6578\u592a\u591a\uff0c\u4ea4\u6613\u6240\u66ab\u6642\u672a\u80fd\u63a5\u53d7\u95a3\u4e0b\u7684\u4ea4\u6613\u6307\u793a");
            traditionalMessages.put("AMS32127", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32128", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32129", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32130", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32131", "\u672a\u6210\u4ea4\u7684\u4f59\u6578\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32132", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32133", "\u4ea4\u6613\u6642\u6bb5\u7d93\u5df2\u7d50\u675f");
            traditionalMessages.put("AMS32134",
                    "\u5b8c\u6210\u6216\u653e\u68c4\u76e4\u6307\u793a\u672a\u80fd\u5168\u6578\u57f7\u884c");
            traditionalMessages.put("AMS32135", "\u672a\u6210\u4ea4\u7684\u4f59\u6578\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32136", "\u672a\u6210\u4ea4\u7684\u4f59\u6578\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32137", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32138", "\u5e02\u5834\u7de8\u865f\u932f\u8aa4");
            traditionalMessages.put("AMS32139",
                    "\u5b8c\u6210\u6216\u653e\u68c4\u76e4\u6307\u793a\u8cc7\u6599\u8f38\u5165\u932f\u8aa4");
            traditionalMessages.put("AMS32141",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u80a1\u6578\u4e0d\u662f\u6bcf\u624b\u80a1\u6578\u4e4b\u500d\u6578");
            traditionalMessages.put("AMS32143", "\u4ea4\u6613\u80a1\u6578\u932f\u8aa4");
            traditionalMessages.put("AMS32144", "\u80a1\u6578\u4e0d\u8db3");
            traditionalMessages.put("AMS32145", "\u95a3\u4e0b\u7684\u4ea4\u6613\u6307\u793a\u5df2\u53d6\u6d88");
            traditionalMessages.put("AMS32146", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32147", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32148", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32149", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32150", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32151", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32152", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32153", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32154", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32155", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32156", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32157", "\u53ea\u63a5\u53d7\u958b\u5e02\u524d\u4ea4\u6613");
            traditionalMessages.put("AMS32158", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32159", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32160", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32161", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32162", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32163", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32164", "\u4e0d\u63a5\u53d7\u6cbd\u7a7a\u6307\u793a");
            traditionalMessages.put("AMS32167", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32168", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32169", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32170", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32171", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS32172", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32173", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32174", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32175", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32176", "\u4ea4\u6613\u80a1\u6578\u932f\u8aa4");
            traditionalMessages.put("AMS32177", "\u4ea4\u6613\u80a1\u6578\u932f\u8aa4");
            traditionalMessages.put("AMS32183", "\u53d6\u6d88\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7d0d");
            traditionalMessages.put("AMS32185", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32186", "\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7d0d");
            traditionalMessages.put("AMS32187", "\u8cb7\u8ce3\u985e\u5225\u932f\u8aa4");
            traditionalMessages.put("AMS32188", "\u8cb7\u8ce3\u985e\u5225\u932f\u8aa4");
            traditionalMessages.put("AMS32189", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32192", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32193", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32194", "\u80a1\u7968\u7de8\u865f\u932f\u8aa4");
            traditionalMessages.put("AMS32195", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32196", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32199", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32200", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32201", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32202", "\u53d6\u6d88\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7d0d");
            traditionalMessages.put("AMS32203", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32204", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32205", "\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7d0d");
            traditionalMessages.put("AMS32206", "\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7d0d");
            traditionalMessages.put("AMS32207", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32208", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32209", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32210", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32211", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32212", "\u4ea4\u6613\u80a1\u6578\u932f\u8aa4");
            traditionalMessages.put("AMS32213", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS32214", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32215", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32216", "\u4ea4\u6613\u4e0d\u80fd\u88ab\u66f4\u6539");
            traditionalMessages.put("AMS32217",
                    "\u95a3\u4e0b\u6307\u793a\u7684\u80a1\u6578\u4e0d\u662f\u6bcf\u624b\u80a1\u6578\u4e4b\u500d\u6578");
            traditionalMessages.put("AMS32219", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32220", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32221", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32222", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32223", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32224", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32227", "\u53d6\u6d88\u6307\u793a\u4e0d\u88ab\u4ea4\u6613\u6240\u63a5\u7d0d");
            traditionalMessages.put("AMS32228", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32229", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32230", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32231", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32232", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32400", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32401", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32402", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32403", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32404", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32405", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32406", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32407", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32408", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32409", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32411", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32412", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32415", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32416", "\u95a3\u4e0b\u7684\u6e1b\u91cf\u6307\u793a\u80a1\u6578\u932f\u8aa4");
            traditionalMessages.put("AMS32417", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32418", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32419", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32420", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32421", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32422", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS32423", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32424", "\u4ea4\u6613\u7a2e\u985e\u932f\u8aa4");
            traditionalMessages.put("AMS32425", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32426", "\u8cb7\u8ce3\u985e\u5225\u932f\u8aa4");
            traditionalMessages.put("AMS32500", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32501", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS32502", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            // The key sets agree across groups: getMessage("AMS33009") returns null under language
            // 0 and under language 3 alike, because neither branch puts that key.
            traditionalMessages.put("AMS33001", "\u5e02\u5834\u5df2\u958b\u653e");
            traditionalMessages.put("AMS33002", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS33003", "\u8cb7\u8ce3\u985e\u5225\u932f\u8aa4");
            traditionalMessages.put("AMS33004", "\u8f38\u5165\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("AMS33005", "\u8f38\u5165\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("AMS33006", "\u8f38\u5165\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("AMS33007", "\u5e02\u5834\u5df2\u95dc\u9589");
            traditionalMessages.put("AMS33008", "\u53ea\u63a5\u53d7\u53d6\u6d88\u6307\u793a");
            traditionalMessages.put("AMS33010", "\u4ea4\u6613\u80a1\u50f9\u932f\u8aa4");
            traditionalMessages.put("AMS33011", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS33012", "\u4e0d\u63a5\u53d7\u6b64\u6307\u793a");
            traditionalMessages.put("AMS33013", "\u4e0d\u63a5\u53d7\u6b64\u6307\u793a");
            traditionalMessages.put("AMS33014", "\u8f38\u5165\u8cc7\u6599\u932f\u8aa4");
            traditionalMessages.put("AMS33016", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33017", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33018", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33019", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33020", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33021", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33022", "\u5e02\u5834\u66ab\u6642\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33023", "\u5e02\u5834\u66ab\u6642\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33024", "\u5e02\u5834\u66ab\u6642\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33025", "\u5e02\u5834\u66ab\u6642\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS33031", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33032", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33033", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33034", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33035", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33036", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33037", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33038", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33039", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33040", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33041", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33042", "\u6307\u5b9a\u4ea4\u6613\u6642\u6bb5\u958b\u59cb");
            traditionalMessages.put("AMS33043", "\u5e02\u5834\u66ab\u6642\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34000", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34001", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34002", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34003", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34004", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34005", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34006", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34007", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34008", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34009", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34010", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34011", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34012", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34013", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34014", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34015", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34016", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34017", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34018", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34019", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34020", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34021", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34022", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34023", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34024", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34025", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34026", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34027", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34028", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34029", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34030", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34031", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS34032", "\u5e02\u5834\u7de8\u865f\u932f\u8aa4");
            traditionalMessages.put("AMS34033", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34034", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34035", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34036", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34037", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34038", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34039", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34040", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34041", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34042", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34043", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS34044", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39000", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39001", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39002", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39003", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39004", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39005", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39006", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39007", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39008", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39010", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39011", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39012", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39023", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39024", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39025", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39026", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39027", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39028", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39029", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39030", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39031", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39032", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39033", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39034", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39035", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39036", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39037", "\u4e0d\u63a5\u53d7\u66f4\u6539\u6307\u793a");
            traditionalMessages.put("AMS39038", "\u4e0d\u63a5\u53d7\u53d6\u6d88\u6307\u793a");
            traditionalMessages.put("AMS39039", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39040", "\u6709\u95dc\u4ea4\u6613\u672a\u80fd\u767c\u73fe");
            traditionalMessages.put("AMS39041", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39042", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39043", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS39044", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS39045", "\u4ea4\u6613\u6307\u793a\u5df2\u88ab\u62d2\u7d55");
            traditionalMessages.put("AMS39046", "\u4ea4\u6613\u6642\u6bb5\u932f\u8aa4");
            traditionalMessages.put("AMS39047", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39048", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS39049", "\u4ea4\u6613\u80a1\u7968\u932f\u8aa4");
            traditionalMessages.put("AMS39050", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39051", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39052", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39053", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39054", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39055", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39056", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39057", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39058", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39059", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39060", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39061", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39062", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39063", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39064", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39065", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39066", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39067", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39068", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39069", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39070", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39071", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39072", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39073", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39074", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39997", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39998", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("AMS39999", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            // FEP_ keys keep their underscore here as well, so the exact-spelling rule is the same
            // under both language groups.
            traditionalMessages.put("FEP_0000", "\u8f38\u5165\u4e4b\u5bc6\u78bc\u932f\u8aa4");
            traditionalMessages.put("FEP_0001", "\u8f38\u5165\u4e4b\u5bc6\u78bc\u5df2\u904e\u671f");
            traditionalMessages.put("FEP_0002", "\u6236\u53e3\u5df1\u88ab\u81e8\u6642\u505c\u7528");
            traditionalMessages.put("FEP_0003", "\u6236\u53e3\u5df1\u88ab\u6c38\u4e45\u505c\u7528");
            traditionalMessages.put("FEP_0004", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("FEP_0006", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("FEP_0007", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("FEP_1000", "\u4ea4\u6613\u7cfb\u7d71\u7248\u672c\u932f\u8aa4");
            traditionalMessages.put("FEP_1006", "\u7cfb\u7d71\u672a\u80fd\u63d0\u4f9b\u670d\u52d9");
            traditionalMessages.put("FEP_2001", "\u65b0\u5bc6\u78bc\u4e0d\u80fd\u8207\u820a\u5bc6\u78bc\u76f8\u540c");
            traditionalMessages.put("FEP_2002", "\u7121\u6548\u7684\u5bc6\u78bc\u9577\u5ea6");
            traditionalMessages.put("FEP_2003", "\u5bc6\u78bc\u53ea\u53ef\u4f7f\u7528\u6578\u5b57\u6216\u82f1\u6587\u5b57\u6bcd");
            traditionalMessages.put("FEP_2004", "\u820a\u5bc6\u78bc\u8f38\u5165\u932f\u8aa4");
            // NORMAL has the same escaped value here as in the first table. For this key both
            // language groups return equal text, and because it is a single interned literal, they
            // return the same String object.
            traditionalMessages.put("NORMAL", "\u6b63\u5e38");
            traditionalMessages.put("CHGPASS",
                    "\u5728\u7b2c\u4e00\u6b21\u767b\u5165\u5f8c\u5c1a\u672a\u4fee\u6539\u5bc6\u78bc\uff0c\u8981\u6c42\u4fee\u6539\u521d\u59cb\u5bc6\u78bc\u3002");
            traditionalMessages.put("GRACELOGIN",
                    "\u5bc6\u78bc\u5373\u5c07\u904e\u671f\uff0c\u8981\u6c42\u4fee\u6539\u5bc6\u78bc\u3002");
            traditionalMessages.put("ISSUED",
                    "\u9084\u6c92\u6709\u66f4\u6539\u7cfb\u7d71\u63d0\u4f9b\u7684\u521d\u59cb\u5316\u5bc6\u78bc\uff0c\u8981\u6c42\u4fee\u6539\u5bc6\u78bc\u3002");
            traditionalMessages.put("LOCKED", "\u767b\u5165\u6236\u53e3\u5df2\u88ab\u4e0a\u9396\u3002");
            // INVIDPASS has fewer escapes here than its entry in the first table. Two entries for
            // the same key therefore need not have the same length, and code that lays out or
            // truncates messages should not assume they do.
            traditionalMessages.put("INVIDPASS", "\u5bc6\u78bc\u932f\u8aa4\u3002");
            traditionalMessages.put("INVIDLOGID", "\u767b\u5165\u540d\u7a31\u932f\u8aa4\u3002");
            traditionalMessages.put("SUSPENDED", "\u767b\u5165\u6236\u53e3\u66ab\u88ab\u505c\u7528\u3002");
            traditionalMessages.put("RETRYCNT", "\u767b\u5165\u540d\u7a31\u66ab\u4e0d\u5141\u8a31\u9032\u5165\u7cfb\u7d71\u3002");
            traditionalMessages.put("GRACECNT",
                    "\u5bc6\u78bc\u5df2\u904e\u671f\uff0c\u5fc5\u9808\u4fee\u6539\u60a8\u7684\u5bc6\u78bc\u3002");
            traditionalMessages.put("SUCCESS", "\u4fee\u6539\u6210\u529f");
            traditionalMessages.put("INV_PASS", "\u5931\u6557\uff0c\u5bc6\u78bc\u4e0d\u5c0d");
            traditionalMessages.put("INV_N_PASS",
                    "\u5bc6\u78bc\u4fee\u6539\u5931\u6557\uff0c\u8acb\u4e0d\u8981\u7528\u8fd1\u671f\u66fe\u4f7f\u7528\u7684\u5bc6\u78bc\u505a\u70ba\u65b0\u5bc6\u78bc");
            // NOT_ACCOUNT closes this branch, as it does the first. New entries for this group
            // belong above the break that follows.
            traditionalMessages.put("NOT_ACCOUNT",
                    "\u95a3\u4e0b\u6c92\u6709\u53ef\u7528\u7684\u96fb\u5b50\u4ea4\u6613\u8cec\u6236,\u4e0d\u80fd\u767b\u9678\u7cfb\u7d71,\u8acb\u806f\u7cfb\u793a\u4f8b\u8b49\u5238\u5ba2\u670d\u90e8\u9580\u3002");
            // default is the last group, so this break changes no flow now. It keeps the branch
            // from falling into any case that might later be added after it.
            break;
        }
    }

    /**
     * Get the Error Message associated with the given error code. If there are
     * no error message for the given error code then null is returned.
     * 
     * @param code
     *            The Error Code in string format.
     * @return The Error Message associated with the Error Code, if no message
     *         is present then null is returned.
     */
    public final String getMessage(String code) {
        // message stays null unless the chosen table holds the code, so every path that finds no
        // entry reaches the return with null.
        String message = null;
        // The language is read here and again inside loadMessages. Both reads use the same
        // grouping, 0 and 1 against everything else, so as long as the value does not change
        // between them, the table loaded is the one this branch then reads.
        switch (SessionState.language) {
        case 0:
        case 1:
            // The first lookup under this language group finds the field null and builds the
            // table; every later lookup goes straight to get. Example: with language 0, the first
            // getMessage("-4") builds simplifiedMessages and returns its "-4" value, and a later
            // getMessage("NORMAL") only does the map lookup.
            if (simplifiedMessages == null) {
                // loadMessages returns nothing. Its effect is to set simplifiedMessages, which the
                // next line dereferences, so this call must complete before the get whenever the
                // field is null.
                loadMessages();
            }
            // HashMap.get returns null both for a code with no entry and for a null code, since no
            // null key is ever put. getMessage(null) and getMessage("UNKNOWN") therefore both
            // return null rather than throwing.
            message = simplifiedMessages.get(code);
            // Without this break, the default branch would also run, load traditionalMessages and
            // overwrite message with its value, so language 0 or 1 would get the other table's
            // text.
            break;
        default:
            // The same lazy check, applied to the second table. It does not look at
            // simplifiedMessages, so a table already built for 0 or 1 does not satisfy a request
            // under another value.
            if (traditionalMessages == null) {
                loadMessages();
            }
            // Example: with language 5, getMessage("FEP_0000") reaches here and returns the
            // FEP_0000 entry of traditionalMessages, while getMessage("FEP0000") returns null
            // because the underscore is part of the key.
            message = traditionalMessages.get(code);
            break;
        }
        // Callers receive the stored String itself. String is immutable, so handing it out without
        // copying leaves the table unchanged. A null result is the only sign that the code is
        // unknown: no exception or default text is produced here.
        return message;
    }
}
