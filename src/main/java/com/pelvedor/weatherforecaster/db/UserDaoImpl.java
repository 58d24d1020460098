package com.pelvedor.weatherforecaster.db;

import android.arch.b.b.b_2;
import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.database.Cursor;

import com.pelvedor.weatherforecaster.model.Location;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  private final f __db;

  private final c __insertionAdapterOfLocation;

  private final b_2 __deletionAdapterOfLocation;

  private final b_2 __updateAdapterOfLocation;

  public UserDaoImpl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new c<Location>(__db) {
      @Override
      public String a() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. Any
        // other count is inserted as given, and a duplicate id aborts the insert.
        return "INSERT OR ABORT INTO `user`(`name`,`id`,`timeZone`,`locale`,`latitude`,`longitude`) VALUES (?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Location value) {
        // Placeholders are 1-based and follow statement order, and a null string is bound as SQL
        // NULL.
        if (value.getName() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getName());
        }
        stmt.a(2, value.count);
        if (value.getIcon() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getIcon());
        }
        if (value.getDescription() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getDescription());
        }
        // latitude and longitude are NOT NULL columns, so they are always bound.
        stmt.a(5, value.getLatitude());
        stmt.a(6, value.getLongitude());
      }
    };
    this.__deletionAdapterOfLocation = new b_2<Location>(__db) {
      @Override
      public String a() {
        // Deletes by id alone: other fields of the passed Location are ignored, and no matching
        // row means nothing is removed.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Location value) {
        stmt.a(1, value.count);
      }
    };
    this.__updateAdapterOfLocation = new b_2<Location>(__db) {
      @Override
      public String a() {
        return "UPDATE OR ABORT `user` SET `name` = ?,`id` = ?,`timeZone` = ?,`locale` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Location value) {
        if (value.getName() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getName());
        }
        // count is bound both as the new id and, at index 7, as the WHERE key, so an update never
        // changes the row's id.
        stmt.a(2, value.count);
        if (value.getIcon() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getIcon());
        }
        if (value.getDescription() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getDescription());
        }
        stmt.a(5, value.getLatitude());
        stmt.a(6, value.getLongitude());
        stmt.a(7, value.count);
      }
    };
  }

  @Override
  public List<Location> getAll() {
    // Reads every row with no ordering clause, and an empty table gives an empty list.
    final i _statement = i.a("SELECT * FROM user", 0);
    final Cursor _cursor = __db.a(_statement);
    // Column lookups throw if a column is missing, and the finally block still closes the cursor
    // and releases the statement.
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("locale");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item;
        _item = new Location();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.count = _tmpCount;
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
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
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public void insert(Location location) {
    // The write runs between f() and g(): h() is reached only when the adapter call returns
    // normally, and g() runs even if it throws.
    __db.f();
    try {
      __insertionAdapterOfLocation.a(location);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(Location location) {
    __db.f();
    try {
      __updateAdapterOfLocation.a(location);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(Location location) {
    __db.f();
    try {
      __deletionAdapterOfLocation.a(location);
      __db.h();
    } finally {
      __db.g();
    }
  }
}
