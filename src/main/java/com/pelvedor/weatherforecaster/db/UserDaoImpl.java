/*
 * Moves Location objects to and from rows of the user table through Room statement adapters. The
 * constructor builds one adapter each for insert, delete and update. Each adapter pairs SQL with a
 * bind method that fills the ? slots from a Location in column order: name, id, timeZone, locale,
 * latitude, longitude, with description written to locale. insert, update and delete each wrap one
 * adapter call in a transaction on the shared database, and getAll reads every row through a
 * cursor into new Location objects.
 */
package com.pelvedor.weatherforecaster.db;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelvedor.weatherforecaster.model.Location;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  /**
   * The shared database that every query, adapter and transaction here goes through.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocation;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocation;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocation;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. Any
        // other id is inserted as given, and a duplicate id aborts the insert.
        return "INSERT OR ABORT INTO `user`(`name`,`id`,`timeZone`,`locale`,`latitude`,`longitude`) VALUES (?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Location value) {
        // Nullable text fields bind NULL when the getter returns null. Latitude and longitude are
        // always bound as doubles, matching their NOT NULL columns.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.id);
        if (value.getTimeZone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimeZone());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
      }
    };
    this.__deletionAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row; the other fields are ignored, and an id matching no row
        // deletes nothing.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Location value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        // An id matching no row updates nothing and raises no error.
        return "UPDATE OR ABORT `user` SET `name` = ?,`id` = ?,`timeZone` = ?,`locale` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Location value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // id is bound both as the new id and, at index 7, as the WHERE key, so an update never
        // changes the row's id.
        stmt.bindLong(2, value.id);
        if (value.getTimeZone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimeZone());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public List<Location> getAll() {
    // The query takes no arguments; the pooled statement is released in the finally block after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index lookup throws IllegalArgumentException if the column is missing; description is
      // read from locale.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("locale");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      // Capacity comes from the row count; an empty table yields an empty list, never null.
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item;
        _item = new Location();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a read throws, so the cursor and the pooled statement are always given
      // back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Location location) {
    // The write runs between beginTransaction() and endTransaction(): setTransactionSuccessful() is
    // reached only when the adapter call returns normally, and endTransaction() runs even if it throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocation.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Location location) {
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is discarded here.
      __updateAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Location location) {
    __db.beginTransaction();
    try {
      // As with update, a Location with no matching id leaves the table unchanged, without error.
      __deletionAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
