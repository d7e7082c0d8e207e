// Stand-in for the search field library's suggestion: a parcelable text.

package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

public interface SearchSuggestion extends Parcelable {
    String getBody();

    Creator getCreator();
}
