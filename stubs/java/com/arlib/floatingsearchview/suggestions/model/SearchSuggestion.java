package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

/**
 * Stand-in for the search field library's suggestion: a parcelable text.
 */
public interface SearchSuggestion extends Parcelable {
    String getBody();

    Creator getCreator();
}
