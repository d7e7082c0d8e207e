// Stand-in for the search field library's suggestion adapter: only its binding callback.

package com.arlib.floatingsearchview.suggestions;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.view.BodyTextView;
import com.arlib.floatingsearchview.util.view.IconImageView;

public class SearchSuggestionsAdapter {

    public interface OnBindSuggestionCallback {
        void onBindSuggestion(IconImageView leftIcon, BodyTextView bodyText, SearchSuggestion item, int itemPosition);
    }
}
