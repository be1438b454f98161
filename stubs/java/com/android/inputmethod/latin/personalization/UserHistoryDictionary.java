// Stand-in for AOSP LatinIME: the dictionary of words the user has typed; the keyboard keeps none, so it holds nothing.
package com.android.inputmethod.latin.personalization;

public class UserHistoryDictionary {
}
