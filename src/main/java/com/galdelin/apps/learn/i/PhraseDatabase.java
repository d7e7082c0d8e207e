/*
 * SQLite helper for the phrase data. On first creation it fills the database by executing the
 * base.sql asset, and its query methods map rows of phrase, category and favorite into model
 * objects. The phrase queries share one column list; they join favorite to flag favorites and keep
 * only phrases with a non-empty translation for the chosen gender. Favorites live in their own
 * table, keyed by phrase_id. On a version change, onUpgrade saves them aside, rebuilds the data
 * from base.sql and reattaches them to the new phrase rows by matching English text.
 */
package com.galdelin.apps.learn.i;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdelin.apps.learn.model.Category;
import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.vietnamese.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PhraseDatabase extends SQLiteOpenHelper {

    private Context context;

    public PhraseDatabase(Context context) {
        // Sets the database file and schema version. Raising the version makes SQLiteOpenHelper
        // call onUpgrade on existing installs.
        super(context, "learnapp.sqlite", null, 20);
        this.context = context;
    }

    /**
     * Executes base.sql one statement at a time. Lines accumulate until a line contains ';', and
     * everything gathered so far then runs as one statement.
     */
    private void loadBaseData(SQLiteDatabase db) throws IOException {
        Timber.d("Loading phrases...");
        InputStream is = null;
        BufferedReader in = null;
        try {
            is = context.getAssets().open("base.sql");
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = "";
            String query = "";
            while ((line = in.readLine()) != null) {
                query += line + "\n";
                // Each statement must end on a line containing ';', and no ';' may appear earlier
                // in it, because execSQL runs a single statement. Text after the last ';' is never
                // executed.
                if (query.contains(";")) {
                    db.execSQL(query);
                    query = "";
                }
            }
            // extract data for lite version
            if (context.getString(R.string.app_edition).equalsIgnoreCase("lite")) {
                // The lite edition keeps only phrases with status 1. onUpgrade also runs this
                // path, so favorites of removed phrases are not restored.
                query = "DELETE FROM phrase " + "WHERE status <> 1;";
                db.execSQL(query);
            }
        } catch (IOException e) {
            // A read error is logged and loading stops; statements already executed stay in place.
            Timber.d(e.getMessage());
        } finally {
            in.close();
            is.close();
        }
        Timber.d("DONE loading phrases.");
    }

    /**
     * Looks the name up in sqlite_master. Whether a favorite table exists tells onUpgrade which
     * schema the old database used.
     */
    private Boolean hasFavoriteTable(SQLiteDatabase db) {
        boolean result = false;
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'favorite'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Deletes every favorite row and closes the database. The helper opens it again on the next
     * getReadableDatabase or getWritableDatabase call.
     */
    public int clearFavorites() {
        SQLiteDatabase db = getWritableDatabase();
        int numRows = 0;
        numRows = db.delete("favorite", null, null);
        db.close();
        return numRows;
    }

    public List<Category> getCategories() {
        List<Category> categoryList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Categories with a higher status come first, then categories are ordered by weight. Every
        // column, including id and weight, is read as a string.
        String query = "SELECT _id,english,thumbnail,status,tips,weight "
                + "FROM category "
                + "ORDER BY status DESC, weight ASC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category();
                category.setId(cursor.getString(0));
                category.setEnglish(cursor.getString(1));
                category.setThumbnail(cursor.getString(2));
                category.setStatus(cursor.getString(3));
                category.setTips(cursor.getString(4));
                category.setWeight(cursor.getString(5));
                categoryList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categoryList;
    }

    public List<Integer> getFavoritePhraseIds() {
        List<Integer> phrases = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorted by the favorite row id, not by the weight column that getFavoritePhrases sorts
        // on. Only the phrase_id column is returned.
        String query = "SELECT _id, phrase_id, weight "
                + "FROM favorite "
                + "ORDER BY _id ASC ";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                phrases.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return phrases;
    }

    /**
     * The inner join keeps only favorited phrases, so the favorite column is 1 in every row. A
     * type of "male", in any case, filters on the male translation; any other value uses the
     * female one.
     */
    public List<Phrase> getFavoritePhrases(String type) {
        List<Phrase> phraseList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT p._id, "
                + "p.category_id, "
                + "p.english, "
                + "p.tips_male, "
                + "p.tips_female, "
                + "p.trans_p_male,"
                + "p.trans_p_female, "
                + "p.trans_n_male, "
                + "p.trans_n_female, "
                + "CASE WHEN f.phrase_id IS NOT NULL THEN 1 ELSE 0 END AS favorite, "
                + "p.voice, "
                + "p.status "
                + "FROM phrase p "
                + "INNER JOIN favorite f ON p._id = f.phrase_id "
                + "WHERE ";
        if (type.equalsIgnoreCase("male")) {
            // The `<> ''` test also drops NULL translations, because a comparison with NULL yields
            // NULL and fails the WHERE clause.
            query += "p.trans_n_male <> '' ";
        } else {
            query += "p.trans_n_female <> '' ";
        }
        // The order follows the weight set through updateFavoriteWeight.
        query += "ORDER BY f.weight ASC ";
        Cursor cursor = db.rawQuery(query, null);
        // Column indexes 0 to 11 follow the select list, which is the same in all three phrase
        // queries.
        if (cursor.moveToFirst()) {
            do {
                Phrase phrase = new Phrase();
                phrase.setId(cursor.getInt(0));
                phrase.setCategoryId(cursor.getInt(1));
                phrase.setEnglish(cursor.getString(2));
                phrase.setTipsMale(cursor.getString(3));
                phrase.setTipsFemale(cursor.getString(4));
                phrase.setTransPMale(cursor.getString(5));
                phrase.setTransPFemale(cursor.getString(6));
                phrase.setTransNMale(cursor.getString(7));
                phrase.setTransNFemale(cursor.getString(8));
                phrase.setFavorite(cursor.getInt(9));
                phrase.setVoice(cursor.getString(10));
                phrase.setStatus(cursor.getInt(11));
                phraseList.add(phrase);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return phraseList;
    }

    /**
     * The left join keeps every phrase of the category: a matching favorite row yields 1 and no
     * match yields 0. The gender filter works as in getFavoritePhrases.
     */
    public List<Phrase> getPhrasesByCategory(String categoryId, String gender) {
        List<Phrase> phraseList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT p._id, "
                + "p.category_id, "
                + "p.english, "
                + "p.tips_male, "
                + "p.tips_female, "
                + "p.trans_p_male,"
                + "p.trans_p_female, "
                + "p.trans_n_male, "
                + "p.trans_n_female, "
                + "CASE WHEN f.phrase_id IS NOT NULL THEN 1 ELSE 0 END AS favorite, "
                + "p.voice, "
                + "p.status "
                + "FROM phrase p "
                + "LEFT JOIN favorite f ON p._id = f.phrase_id "
                + "WHERE p.category_id = ? ";
        if (gender.equalsIgnoreCase("male")) {
            query += "AND p.trans_n_male <> '' ";
        } else {
            query += "AND p.trans_n_female <> '' ";
        }
        query += "ORDER BY p._id ASC ";
        Timber.d("sql---->"+query);
        // categoryId is bound as a parameter rather than spliced into the SQL text.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(categoryId)});
        if (cursor.moveToFirst()) {
            do {
                Phrase phrase = new Phrase();
                phrase.setId(cursor.getInt(0));
                phrase.setCategoryId(cursor.getInt(1));
                phrase.setEnglish(cursor.getString(2));
                phrase.setTipsMale(cursor.getString(3));
                phrase.setTipsFemale(cursor.getString(4));
                phrase.setTransPMale(cursor.getString(5));
                phrase.setTransPFemale(cursor.getString(6));
                phrase.setTransNMale(cursor.getString(7));
                phrase.setTransNFemale(cursor.getString(8));
                phrase.setFavorite(cursor.getInt(9));
                phrase.setVoice(cursor.getString(10));
                phrase.setStatus(cursor.getInt(11));
                phraseList.add(phrase);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return phraseList;
    }

    public List<Phrase> searchPhrases(String key, String gender) {
        List<Phrase> phraseList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT p._id, "
                + "p.category_id, "
                + "p.english, "
                + "p.tips_male, "
                + "p.tips_female, "
                + "p.trans_p_male,"
                + "p.trans_p_female, "
                + "p.trans_n_male, "
                + "p.trans_n_female, "
                + "CASE WHEN f.phrase_id IS NOT NULL THEN 1 ELSE 0 END AS favorite, "
                + "p.voice, "
                + "p.status "
                + "FROM phrase p "
                + "LEFT JOIN favorite f ON p._id = f.phrase_id "
                + "WHERE p.english LIKE ? ";
        if (gender.equalsIgnoreCase("male")) {
            query += "AND p.trans_n_male <> '' ";
        } else {
            query += "AND p.trans_n_female <> '' ";
        }
        query += "ORDER BY p._id ASC ";
        Timber.d("sql: " + query);
        Cursor cursor = db.rawQuery(query, new String[]{"%" + key + "%"});
        if (cursor.moveToFirst()) {
            do {
                Phrase phrase = new Phrase();
                phrase.setId(cursor.getInt(0));
                phrase.setCategoryId(cursor.getInt(1));
                phrase.setEnglish(cursor.getString(2));
                phrase.setTipsMale(cursor.getString(3));
                phrase.setTipsFemale(cursor.getString(4));
                phrase.setTransPMale(cursor.getString(5));
                phrase.setTransPFemale(cursor.getString(6));
                phrase.setTransNMale(cursor.getString(7));
                phrase.setTransNFemale(cursor.getString(8));
                phrase.setFavorite(cursor.getInt(9));
                phrase.setVoice(cursor.getString(10));
                phrase.setStatus(cursor.getInt(11));
                phraseList.add(phrase);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return phraseList;
    }

    /**
     * When removing, returns the number of deleted rows. When adding, returns the new row id, or
     * -1 if the insert fails.
     */
    public long setFavorite(Integer phraseId, Integer setFavorite) {

        long numRows = 0;
        SQLiteDatabase db = getWritableDatabase();
        // 0 removes the phrase from the favorites, any other value adds it
        if (setFavorite == 0) {
            numRows = db.delete("favorite", "phrase_id=" + phraseId, null);
        } else {
            ContentValues favoriteData = new ContentValues();
            favoriteData.put("phrase_id", phraseId);
            numRows = db.insert("favorite", null, favoriteData);
        }
        return numRows;
    }

    /**
     * Returns the number of favorite rows updated, which is 0 if the phrase is not a favorite. The
     * weight decides the order in getFavoritePhrases.
     */
    public long updateFavoriteWeight(Integer phraseId, Integer weight) {
        long numRows = 0;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("weight", weight);
        numRows = db.update("favorite", values, "phrase_id = ?",
                new String[]{String.valueOf(phraseId)});
        return numRows;
    }

    /**
     * Runs when the database file does not exist yet, and again from onUpgrade after the old
     * tables are dropped. A load failure is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            loadBaseData(db);
        } catch (IOException e) {
            Timber.d("Can not setupBasedataFromAssets!");
        }
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so an exception thrown here rolls back
     * every step and leaves the old version in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.d("Update database from"+oldVersion+" to "+newVersion);
        // Cleared before onCreate reruns base.sql below.
        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("DROP TABLE IF EXISTS playlist" );
        String query = "";
        // favorites are saved aside, the phrase data is rebuilt, then the favorites are restored
        Boolean hasNewFavoriteStructure = hasFavoriteTable(db);
        if (hasNewFavoriteStructure) {
            Timber.d("-----New database structure");
            query = "DROP TABLE IF EXISTS 'favorite_old'";
            db.execSQL(query);
            // favorite_old keeps each favorite's English text next to its old phrase_id, because
            // phrase ids may differ after the rebuild. The UNIQUE constraint allows one row per
            // phrase.
            query = "CREATE TABLE 'favorite_old' " +
                    "('_id' INTEGER PRIMARY KEY  NOT NULL ," +
                    "'playlist_id' INTEGER NOT NULL  DEFAULT (0) ," +
                    "'phrase_id' INTEGER UNIQUE NOT NULL DEFAULT (0)," +
                    "'weight' INTEGER DEFAULT (0), " +
                    "'english' VARCHAR )";
            db.execSQL(query);
            // The inner join drops any favorite whose phrase row no longer exists.
            query = "INSERT INTO favorite_old (playlist_id, phrase_id, weight, english) " +
                    "SELECT f.playlist_id, f.phrase_id, f.weight, p.english " +
                    "FROM favorite f " +
                    "INNER JOIN phrase p ON p._id = f.phrase_id";
            db.execSQL(query);

            query = "DROP TABLE IF EXISTS favorite";
            db.execSQL(query);
        } else {
            Timber.d("-----Old database structure");
            query = "DROP TABLE IF EXISTS 'phrase_old'";
            db.execSQL(query);
            // The older schema kept the favorite flag on the phrase rows themselves, so the whole
            // table is set aside and read after the rebuild.
            query = "ALTER TABLE phrase RENAME TO phrase_old";
            db.execSQL(query);
        }
        // In the old-structure branch the phrase table was just renamed, so this drop only takes
        // effect in the other branch.
        query = "DROP TABLE IF EXISTS phrase";
        db.execSQL(query);
        // The inserts below need base.sql to have created the favorite table.
        onCreate(db);
        if (hasNewFavoriteStructure) {
            query = "INSERT INTO favorite (playlist_id, phrase_id, weight) " +
                    "SELECT playlist_id, phrase_id, weight " +
                    "FROM favorite_old";
            Timber.d(query);
            // Maps each saved favorite to the new phrase with the same English text, ignoring
            // surrounding spaces, so "Hello " matches "Hello". Each restored row keeps its
            // playlist and weight, and favorites with no matching phrase are lost.
            query = "INSERT INTO favorite (playlist_id, phrase_id, weight) " +
                    "SELECT fo.playlist_id, p._id, fo.weight " +
                    "FROM favorite_old fo " +
                    "INNER JOIN phrase p ON trim(p.english) = trim(fo.english)";
            db.execSQL(query);

            query = "DROP TABLE IF EXISTS favorite_old";
            db.execSQL(query);
        } else {
            // Converts the old per-phrase favorite flag into rows of the new favorite table, matched
            // by trimmed English text as above, since the rebuilt phrases may have other ids.
            query = "INSERT INTO favorite (phrase_id) SELECT p._id FROM phrase_old po INNER JOIN phrase p ON trim(p.english) = trim(po.english) WHERE po.favorite = 1";
            Timber.d(query);
            db.execSQL(query);

            query = "DROP TABLE IF EXISTS phrase_old";
            db.execSQL(query);
        }
    }
}
