/*
 * Concrete Room database behind AppDatabase, with a single table, user, holding Location rows.
 * createOpenHelper gives Room's open helper a delegate for schema version 1. The delegate creates
 * and drops the table, checks the schema after a migration and passes create and open events to
 * registered callbacks; the two hash strings let Room notice a schema change. The invalidation
 * tracker watches user, userDao lazily builds one shared UserDaoImpl, and clearAllTables empties
 * the table.
 */
package com.pelvedor.weatherforecaster.db;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  private volatile UserDao _userDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration config) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Called by Room when it must rebuild the schema, such as the destructive migration
        // fallback set in AppDatabase.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Column names match the Location fields, except that description is stored as
        // locale.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeZone` TEXT, `locale` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        // The master table keeps one fixed row holding the schema identity hash; INSERT OR REPLACE
        // overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e417923172dd012b35b7dd9b1e31ce25\")");
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so each
        // callback's onOpen already has the database assigned.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // A null mCallbacks means there is nothing to notify; otherwise the entries are handled in list
        // order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Builds the expected shape of user. Column arguments are name, type, not-null and
        // primary-key position, so id is INTEGER, not null and the first key column.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUserModel = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(6);
        _columnsUserModel.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserModel.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserModel.put("timeZone", new android.arch.persistence.room.util.TableInfo.Column("timeZone", "TEXT", false, 0));
        _columnsUserModel.put("locale", new android.arch.persistence.room.util.TableInfo.Column("locale", "TEXT", false, 0));
        _columnsUserModel.put("latitude", new android.arch.persistence.room.util.TableInfo.Column("latitude", "REAL", true, 0));
        _columnsUserModel.put("longitude", new android.arch.persistence.room.util.TableInfo.Column("longitude", "REAL", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUserModel = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUserModel = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoUserModel = new android.arch.persistence.room.util.TableInfo("user", _columnsUserModel, _foreignKeysUserModel, _indicesUserModel);
        final android.arch.persistence.room.util.TableInfo _existingUserModel = android.arch.persistence.room.util.TableInfo.read(_db, "user");
        // Any difference from the table read from disk throws IllegalStateException with both
        // descriptions, which stops the open.
        if (! _infoUserModel.equals(_existingUserModel)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.pelvedor.weatherforecaster.models.UserModel).\n"
                  + " Expected:\n" + _infoUserModel + "\n"
                  + " Found:\n" + _existingUserModel);
        }
      }
    }, "e417923172dd012b35b7dd9b1e31ce25", "d590415624a5b3fc76e179df6ed15b8f");
    // config.name carries the file name given to the builder, user-database.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Observers of the user table are notified through this tracker after writes.
    return new android.arch.persistence.room.InvalidationTracker(this, "user");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits in its own transaction. The finally block then forces a WAL checkpoint
      // and runs VACUUM only when no transaction is still open, since SQLite rejects VACUUM inside
      // one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // This fast path takes no lock. The volatile field and the second check inside synchronized
    // together ensure only one UserDaoImpl is ever created.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }
}
