package ir.belnorex.Joker.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.belnorex.Joker.code.JsonName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's SQLite store: the players (tbl_player), the mission and word tables of each category
 * in Persian and English, and the teams of the named team game (tbl_team). In tbl_player and the
 * word tables, status "0" means the row plays or is unused, "1" that it is out or used.
 */
public class DBManager {

    private static final String DB_NAME = "joker.db";
    private static final int DB_VERSION = 1;
    private static final String[] WORD_TABLES = {"voice", "mind", "movment", "joker", "voice_en", "mind_en", "movment_en", "joker_en"};
    /** Team name and colour; the named team game splits the players into these teams in order. */
    private static final String[][] TEAMS = {{"قرمز", "#E53935"}, {"آبی", "#1E88E5"}, {"سبز", "#43A047"},
            {"نارنجی", "#EF6C00"}, {"بنفش", "#8E24AA"}, {"صورتی", "#D81B60"}, {"فیروزه‌ای", "#00897B"},
            {"قهوه‌ای", "#6D4C41"}, {"خاکستری", "#546E7A"}, {"سرمه‌ای", "#283593"}};
    /** Length of one team's turn in milliseconds. */
    private static final String TEAM_TURN_MS = "60000";

    private final DatabaseHelper helper;

    public DBManager(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    public DBManager open() {
        helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public Cursor getSpecifiedRecords(String table, String column, String value) {
        return db().rawQuery("SELECT * FROM " + table + " WHERE " + column + " = ?", new String[]{value});
    }

    public Cursor getAllRecords(String table) {
        return db().rawQuery("SELECT * FROM " + table, null);
    }

    /** One random row that is not used yet (status "0"). */
    public Cursor getRowRandom(String table) {
        return db().rawQuery("SELECT * FROM " + table + " WHERE status = ? ORDER BY RANDOM() LIMIT 1", new String[]{"0"});
    }

    /** One random row, used or not. */
    public Cursor getRandomRepeat(String table) {
        return db().rawQuery("SELECT * FROM " + table + " ORDER BY RANDOM() LIMIT 1", null);
    }

    public void UpdateItemUse(String table, String name, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db().update(table, values, "name = ?", new String[]{name});
    }

    public void addplayer(String table, String name, String status, String card) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("status", status);
        values.put("card_player", card);
        values.put("rank", "0");
        db().insert(table, null, values);
    }

    public void addWord(String table, String name, String help) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("help", help);
        values.put("status", "0");
        db().insert(table, null, values);
    }

    public void delete(String table, String name) {
        db().delete(table, "name = ?", new String[]{name});
    }

    /** Sets column to value in every row of the table. */
    public void reset_status(String table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db().update(table, values, null, null);
    }

    /**
     * Puts the players taking part into teams of two in list order; an odd last player joins the
     * last team. The team's name is stored in tbl_player.card_player.
     */
    public void makeTeams() {
        Cursor cursor = db().rawQuery("SELECT id FROM tbl_player WHERE status = ? ORDER BY id", new String[]{"0"});
        int teams = Math.min(Math.max(cursor.getCount() / 2, 1), TEAMS.length);
        for (int i = 0; cursor.moveToNext(); i++) {
            ContentValues values = new ContentValues();
            values.put("card_player", TEAMS[Math.min(i / 2, teams - 1)][0]);
            db().update("tbl_player", values, "id = ?", new String[]{cursor.getString(0)});
        }
        cursor.close();
    }

    /** The teams of the players taking part, in the order makeTeams formed them: name, lost rounds. */
    public Cursor getTeams() {
        return db().rawQuery("SELECT card_player, MAX(CAST(rank AS INTEGER)) FROM tbl_player WHERE status = ?"
                + " GROUP BY card_player ORDER BY MIN(id)", new String[]{"0"});
    }

    /** The players taking part in the team. */
    public Cursor getTeamPlayers(String team) {
        return db().rawQuery("SELECT name FROM tbl_player WHERE card_player = ? AND status = ?", new String[]{team, "0"});
    }

    /** The team's row: id, name, colour, turn length in ms, starting progress, time used this round. */
    public Cursor getTimerGroup(String team) {
        return db().rawQuery("SELECT * FROM tbl_team WHERE name = ?", new String[]{team});
    }

    /** Adds a turn's used time to the team's total for the round. */
    public void addUsedTime(String team, long millis) {
        db().execSQL("UPDATE tbl_team SET used = used + ? WHERE name = ?", new Object[]{millis, team});
    }

    /**
     * Names the team that used the most time in the round that just ended, counts the lost round
     * in its players' rank and starts the next round's times at zero. "" when no time was used.
     */
    public String getLostTBL() {
        Cursor cursor = db().rawQuery("SELECT name FROM tbl_team WHERE used > 0 ORDER BY used DESC LIMIT 1", null);
        String team = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        if (!team.isEmpty()) {
            db().execSQL("UPDATE tbl_player SET rank = CAST(rank AS INTEGER) + 1 WHERE card_player = ?", new Object[]{team});
        }
        reset_status("tbl_team", "used", "0");
        return team;
    }

    /** Names the team of players taking part with the most lost rounds. */
    public String getLostGroup() {
        Cursor cursor = db().rawQuery("SELECT card_player FROM tbl_player WHERE status = ? GROUP BY card_player"
                + " ORDER BY MAX(CAST(rank AS INTEGER)) DESC LIMIT 1", new String[]{"0"});
        String team = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return team;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE tbl_player (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, status TEXT, card_player TEXT, rank TEXT)");
            db.execSQL("CREATE TABLE tbl_team (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, color TEXT, timer TEXT, progress TEXT, used INTEGER DEFAULT 0)");
            for (String[] team : TEAMS) {
                ContentValues values = new ContentValues();
                values.put("name", team[0]);
                values.put("color", team[1]);
                values.put("timer", TEAM_TURN_MS);
                values.put("progress", "0");
                db.insert("tbl_team", null, values);
            }
            for (String table : WORD_TABLES) {
                db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, help TEXT, status TEXT)");
                fill(db, table, words(table));
            }
        }

        private static String words(String table) {
            switch (table) {
                case "voice": return JsonName.voice_array;
                case "voice_en": return JsonName.voice_en_array;
                case "mind": return JsonName.mind_array;
                case "mind_en": return JsonName.mind_en_array;
                case "movment": return JsonName.movment_array;
                case "movment_en": return JsonName.movment_en_array;
                case "joker": return JsonName.joker_array;
                default: return JsonName.joker_en_array;
            }
        }

        private static void fill(SQLiteDatabase db, String table, String json) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject word = array.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("name", word.getString("name"));
                    values.put("help", word.getString("help"));
                    values.put("status", "0");
                    db.insert(table, null, values);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
