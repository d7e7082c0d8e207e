/*
 * Robolectric tests of PhraseDatabase. They cover the first load, two upgrade paths from a version
 * 19 file, and clearing favourites. The upgrade tests build the old file directly with raw SQL,
 * then open PhraseDatabase on it. They check that favourites are carried over by matching English
 * text.
 */
package com.galdelin.apps.learn;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.model.Phrase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first load of base.sql, the upgrades that keep the favourites, clearing them.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Each test starts with a fresh application context, so no database is left over from another
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> english(List<Phrase> phrases) {
        List<String> english = new ArrayList<>();
        for (Phrase phrase : phrases)
            english.add(phrase.getEnglish());
        return english;
    }

    /** Weights by English text, in the order the favourites are listed. */
    private List<String> favourites(PhraseDatabase database) {
        // Rows are listed as "english=weight", ordered by weight, so the list shows both the kept
        // phrases and their order.
        List<String> rows = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT p.english, f.weight FROM favorite f "
                + "INNER JOIN phrase p ON p._id = f.phrase_id ORDER BY f.weight", null);
        while (cursor.moveToNext())
            rows.add(cursor.getString(0) + "=" + cursor.getInt(1));
        cursor.close();
        return rows;
    }

    /** A database left by version 19, made by the given statements. */
    private void olderVersion(String... statements) {
        // Uses the same file name PhraseDatabase opens, so its open sees this file, with version
        // 19, and must upgrade it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("learnapp.sqlite"), null);
        for (String statement : statements)
            db.execSQL(statement);
        db.setVersion(19);
        db.close();
    }

    @Test
    public void theFirstStartLoadsTheLitePhrasesOnly() {
        PhraseDatabase database = new PhraseDatabase(context);
        // The first start gives four categories, but only lite ones have phrases: category "1"
        // holds its three phrases, while "3" holds none.
        assertEquals(4, database.getCategories().size());
        assertEquals(Arrays.asList("Hello", "Thank you", "Goodbye"), english(database.getPhrasesByCategory("1", "female")));
        assertEquals(Arrays.asList(), english(database.getPhrasesByCategory("3", "female")));
    }

    @Test
    public void anUpgradeKeepsTheFavouritesOfTheFavoriteTable() {
        // The old rows give ' One ' weight 1, Goodbye weight 2 and a phrase with no current match
        // weight 0.
        olderVersion("CREATE TABLE phrase (_id INTEGER PRIMARY KEY, english VARCHAR)",
                "CREATE TABLE favorite (_id INTEGER PRIMARY KEY, playlist_id INTEGER DEFAULT 0, phrase_id INTEGER UNIQUE, weight INTEGER DEFAULT 0)",
                "INSERT INTO phrase VALUES (40, 'Goodbye'), (41, ' One '), (42, 'Gone phrase')",
                "INSERT INTO favorite (phrase_id, weight) VALUES (40, 2), (41, 1), (42, 0)");
        PhraseDatabase database = new PhraseDatabase(context);
        // ' One ' is matched once trimmed, weights 1 and 2 are kept, and the unmatched phrase is
        // dropped, giving One then Goodbye.
        assertEquals(Arrays.asList("One=1", "Goodbye=2"), favourites(database));
        // The old phrase rows with ids 40 to 42 do not survive into category "1", which still
        // holds its three phrases.
        assertEquals(3, database.getPhrasesByCategory("1", "female").size());
    }

    @Test
    public void anUpgradeKeepsTheFavouritesOfTheOldFavoriteColumn() {
        // A database with only a favorite column: rows marked 1 become favourites, rows marked 0
        // do not.
        olderVersion("CREATE TABLE phrase (_id INTEGER PRIMARY KEY, english VARCHAR, favorite INTEGER)",
                "INSERT INTO phrase VALUES (40, 'Thank you', 1), (41, 'Goodbye', 0), (42, ' Three ', 1)");
        PhraseDatabase database = new PhraseDatabase(context);
        // Favourites taken from the column all start at weight 0; ' Three ' is again matched after
        // trimming.
        assertEquals(Arrays.asList("Thank you=0", "Three=0"), favourites(database));
    }

    @Test
    public void clearFavoritesEmptiesThem() {
        PhraseDatabase database = new PhraseDatabase(context);
        database.setFavorite(1, 1);
        database.setFavorite(5, 1);
        // clearFavorites returns the number of rows it removed, two here.
        assertEquals(2, database.clearFavorites());
        // A new PhraseDatabase also sees no favourites, so the clearing was written to the file
        // and not only kept in memory.
        assertEquals(Arrays.asList(), new PhraseDatabase(context).getFavoritePhraseIds());
    }
}
