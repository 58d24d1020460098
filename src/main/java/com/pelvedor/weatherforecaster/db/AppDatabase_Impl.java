package com.pelvedor.weatherforecaster.db;

import android.arch.b.b.f;
import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // volatile so that the unsynchronized null check in userDao() sees a fully built UserDaoImpl.
  private volatile UserDao _userDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 config) {
    final h _openHelper = new h(config, new h.a_2(1) {
      @Override
      public void a(android.arch.b.a.b _db) {
        _db.c("DROP TABLE IF EXISTS `user`");
      }

      @Override
      public void b(android.arch.b.a.b _db) {
        // Column names differ from the Location fields: count is stored as id, icon as timeZone,
        // description as locale.
        _db.c("CREATE TABLE IF NOT EXISTS `user` (`name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeZone` TEXT, `locale` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same literal passed to the helper constructor below, so
        // keep both equal when the schema changes.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e417923172dd012b35b7dd9b1e31ce25\")");
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        // A null c_3 means there is nothing to notify; otherwise the entries are handled in list
        // order.
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.c_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.c_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Mirrors the CREATE statement above: the same six columns, types and NOT NULL flags, with
        // id alone carrying 1, matching its PRIMARY KEY.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsUserModel = new HashMap<String, android.arch.b.b.b.a_2.a_3>(6);
        _columnsUserModel.put("name", new android.arch.b.b.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsUserModel.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsUserModel.put("timeZone", new android.arch.b.b.b.a_2.a_3("timeZone", "TEXT", false, 0));
        _columnsUserModel.put("locale", new android.arch.b.b.b.a_2.a_3("locale", "TEXT", false, 0));
        _columnsUserModel.put("latitude", new android.arch.b.b.b.a_2.a_3("latitude", "REAL", true, 0));
        _columnsUserModel.put("longitude", new android.arch.b.b.b.a_2.a_3("longitude", "REAL", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b> _foreignKeysUserModel = new HashSet<android.arch.b.b.b.a_2.b>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesUserModel = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoUserModel = new android.arch.b.b.b.a_2("user", _columnsUserModel, _foreignKeysUserModel, _indicesUserModel);
        final android.arch.b.b.b.a_2 _existingUserModel = android.arch.b.b.b.a_2.a(_db, "user");
        // If the found table differs from the expected one, an IllegalStateException is thrown
        // instead of running against the wrong schema.
        if (! _infoUserModel.equals(_existingUserModel)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.pelvedor.weatherforecaster.models.UserModel).\n"
                  + " Expected:\n" + _infoUserModel + "\n"
                  + " Found:\n" + _existingUserModel);
        }
      }
    }, "e417923172dd012b35b7dd9b1e31ce25", "d590415624a5b3fc76e179df6ed15b8f");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(config.b).a(config.c).a(_openHelper).a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected android.arch.b.b.d c() {
    return new android.arch.b.b.d(this, "user");
  }

  // Double-checked: later calls skip the lock, and the synchronized block ensures only one
  // UserDaoImpl is built per database.
  @Override
  public UserDao userDao() {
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
