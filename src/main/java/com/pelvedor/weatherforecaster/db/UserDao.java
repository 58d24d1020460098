/*
 * Reads all saved Location rows and inserts, updates or deletes one; UserDaoImpl implements it.
 */
package com.pelvedor.weatherforecaster.db;

import com.pelvedor.weatherforecaster.model.Location;

import java.util.List;

public interface UserDao {

    List<Location> getAll();

    void insert(Location location);

    void update(Location location);

    void delete(Location location);

}
