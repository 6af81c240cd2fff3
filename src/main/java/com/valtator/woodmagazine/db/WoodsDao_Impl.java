/*
 * Implements WoodsDao over a Room database, mapping Wood, Species and QualityClass objects to the
 * wood, species and quality_class tables. Each write uses an adapter built once in the
 * constructor. The adapter holds one SQL statement and a bind method that copies the object's
 * getters into numbered placeholders, and each write method wraps its adapter call in its own
 * transaction. Reads acquire a RoomSQLiteQuery, run it on the shared database and copy each cursor
 * row into a new entity, looking columns up by name. Some reads return a list or a nullable Wood
 * at once; others wrap the same query in an RxJava Flowable or Single that runs it later.
 */
package com.valtator.woodmagazine.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class WoodsDao_Impl implements WoodsDao {
  /**
   * Shared database handle: every adapter below is bound to it, and every read and transaction in
   * this class runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one or many Wood rows with INSERT OR ABORT; used by both insert(Wood) and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWood;

  /**
   * REPLACE variant for quality_class, used only by the single-object insert(QualityClass).
   */
  private final EntityInsertionAdapter __insertionAdapterOfQualityClass;

  private final EntityInsertionAdapter __insertionAdapterOfSpecies;

  /**
   * ABORT variant for species, used only by insertAllSpecies, so a conflicting list entry throws
   * here instead of overwriting as the single insert does.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSpecies_1;

  /**
   * ABORT variant for quality_class, used only by insertAllQualities.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQualityClass_1;

  /**
   * The three deletion adapters match rows by id alone; every other field of the passed object is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWood;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSpecies;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQualityClass;

  /**
   * Rewrites every column of the wood row whose id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWood;

  /**
   * Only builds adapter objects; no SQL runs until one of the methods below uses an adapter.
   */
  public WoodsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWood = new EntityInsertionAdapter<Wood>(__db) {
      @Override
      public String createQuery() {
        // Column list order must match the placeholder numbers used in bind. Unlike the other
        // inserts, id is bound as is, so a Wood with id 0 is written with id 0 rather than NULL. A
        // constraint conflict aborts the statement and throws.
        return "INSERT OR ABORT INTO `wood`(`woodId`,`diameter`,`length`,`species`,`quality`,`thickness`,`timestamp`,`docId`,`id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wood value) {
        // A null string is bound with bindNull rather than handed to bindString, so a missing
        // woodId becomes SQL NULL.
        if (value.getWoodId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWoodId());
        }
        stmt.bindDouble(2, value.getDiameter());
        stmt.bindDouble(3, value.getLength());
        if (value.getSpecies() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpecies());
        }
        if (value.getQuality() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuality());
        }
        stmt.bindDouble(6, value.getThickness());
        stmt.bindLong(7, value.getTimestamp());
        // docId is a boxed Long, so null stays SQL NULL; the "docId IS NULL" filters in the reads
        // below depend on this.
        if (value.getDocId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDocId());
        }
        stmt.bindLong(9, value.getId());
      }
    };
    this.__insertionAdapterOfQualityClass = new EntityInsertionAdapter<QualityClass>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL: QualityClass("A", 0) binds NULL for id, while
        // ("A", 5) binds 5. On a conflict, REPLACE deletes the existing row and writes this one
        // instead of throwing.
        return "INSERT OR REPLACE INTO `quality_class`(`name`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QualityClass value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertionAdapterOfSpecies = new EntityInsertionAdapter<Species>(__db) {
      @Override
      public String createQuery() {
        // Same statement shape as the quality_class insert: zero id becomes NULL, and a conflict
        // replaces the old row.
        return "INSERT OR REPLACE INTO `species`(`name`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Species value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertionAdapterOfSpecies_1 = new EntityInsertionAdapter<Species>(__db) {
      @Override
      public String createQuery() {
        // Identical to the species REPLACE adapter except that a conflict aborts and throws,
        // rolling back the caller's transaction.
        return "INSERT OR ABORT INTO `species`(`name`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Species value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertionAdapterOfQualityClass_1 = new EntityInsertionAdapter<QualityClass>(__db) {
      @Override
      public String createQuery() {
        // ABORT counterpart of the quality_class REPLACE insert; the bind logic is the same.
        return "INSERT OR ABORT INTO `quality_class`(`name`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QualityClass value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__deletionAdapterOfWood = new EntityDeletionOrUpdateAdapter<Wood>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound; an id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `wood` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wood value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfSpecies = new EntityDeletionOrUpdateAdapter<Species>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `species` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Species value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfQualityClass = new EntityDeletionOrUpdateAdapter<QualityClass>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `quality_class` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QualityClass value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWood = new EntityDeletionOrUpdateAdapter<Wood>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 9 are the new values, including id; placeholder 10 is the id in the
        // WHERE clause that picks the row.
        return "UPDATE OR ABORT `wood` SET `woodId` = ?,`diameter` = ?,`length` = ?,`species` = ?,`quality` = ?,`thickness` = ?,`timestamp` = ?,`docId` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wood value) {
        if (value.getWoodId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWoodId());
        }
        stmt.bindDouble(2, value.getDiameter());
        stmt.bindDouble(3, value.getLength());
        if (value.getSpecies() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpecies());
        }
        if (value.getQuality() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuality());
        }
        stmt.bindDouble(6, value.getThickness());
        stmt.bindLong(7, value.getTimestamp());
        if (value.getDocId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDocId());
        }
        // The same getId() value goes to both the SET and the WHERE positions. The row therefore
        // keeps its key, and this statement can only rewrite the row that already holds that id.
        stmt.bindLong(9, value.getId());
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(final Wood wood) {
    // Each write follows the same steps: begin, run the adapter, mark success, and end in finally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWood.insert(wood);
      // Success is marked only after the insert returns. If it throws, endTransaction in the
      // finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final QualityClass qualityClass) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQualityClass.insert(qualityClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Species species) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpecies.insert(species);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Wood> woods) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If the third of three Woods conflicts, the
      // ABORT exception skips setTransactionSuccessful and the first two are rolled back as well.
      __insertionAdapterOfWood.insert(woods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllSpecies(final List<Species> species) {
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, unlike insert(Species), which replaces. A duplicate key anywhere
      // in the list throws, and no species from the list is kept.
      __insertionAdapterOfSpecies_1.insert(species);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllQualities(final List<QualityClass> qualities) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as insertAllSpecies, applied to quality_class rows through the
      // ABORT adapter.
      __insertionAdapterOfQualityClass_1.insert(qualities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Wood wood) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound with the Wood's id; the affected-row count it returns is not
      // used.
      __deletionAdapterOfWood.handle(wood);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Species species) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSpecies.handle(species);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final QualityClass qualityClass) {
    __db.beginTransaction();
    try {
      // Deletes by id inside a transaction, following the same pattern as the other two delete
      // methods.
      __deletionAdapterOfQualityClass.handle(qualityClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWood(final Wood wood) {
    __db.beginTransaction();
    try {
      // If no row has this id, nothing changes and nothing is thrown. A constraint conflict under
      // UPDATE OR ABORT throws, and the transaction is rolled back.
      __updateAdapterOfWood.handle(wood);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Wood>> getAvailableWoods() {
    // Selects only rows with no docId, the same condition the id lookups below use.
    final String _sql = "SELECT * FROM wood WHERE docId IS NULL";
    // The second argument is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the "wood" table and calls the Callable again whenever that table is
    // invalidated. Writes through this class's wood adapters therefore cause a fresh list to be
    // emitted.
    return RxRoom.createFlowable(__db, new String[]{"wood"}, new Callable<List<Wood>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Wood> call() throws Exception {
        // Each run opens its own cursor and closes it in finally, while the statement itself stays
        // acquired.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per run by name, so SELECT * column order does not
          // matter. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfWoodId = _cursor.getColumnIndexOrThrow("woodId");
          final int _cursorIndexOfDiameter = _cursor.getColumnIndexOrThrow("diameter");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfSpecies = _cursor.getColumnIndexOrThrow("species");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfThickness = _cursor.getColumnIndexOrThrow("thickness");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDocId = _cursor.getColumnIndexOrThrow("docId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // Sizing the list to the row count avoids growing it while rows are added.
          final List<Wood> _result = new ArrayList<Wood>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Wood _item;
            final String _tmpWoodId;
            _tmpWoodId = _cursor.getString(_cursorIndexOfWoodId);
            final double _tmpDiameter;
            _tmpDiameter = _cursor.getDouble(_cursorIndexOfDiameter);
            final double _tmpLength;
            _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
            final String _tmpSpecies;
            _tmpSpecies = _cursor.getString(_cursorIndexOfSpecies);
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final double _tmpThickness;
            _tmpThickness = _cursor.getDouble(_cursorIndexOfThickness);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Long _tmpDocId;
            // getLong cannot return null, so NULL is checked first to keep docId a null Long
            // instead of a number.
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The argument order must match Wood's constructor and the order of the temporaries
            // read above.
            _item = new Wood(_tmpWoodId,_tmpDiameter,_tmpLength,_tmpSpecies,_tmpQuality,_tmpThickness,_tmpTimestamp,_tmpDocId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<QualityClass> getAllQualities() {
    final String _sql = "SELECT * FROM quality_class";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously on the calling thread, and the result is a snapshot that does
    // not track later changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // An empty table yields an empty list, never null.
      final List<QualityClass> _result = new ArrayList<QualityClass>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QualityClass _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new QualityClass(_tmpName,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is used only once here, so the cursor is closed and the statement released
      // together in finally.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<QualityClass>> getAllQualitiesFlow() {
    final String _sql = "SELECT * FROM quality_class";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queries quality_class each time that table is invalidated, such as after insert,
    // insertAllQualities or delete of a QualityClass.
    return RxRoom.createFlowable(__db, new String[]{"quality_class"}, new Callable<List<QualityClass>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<QualityClass> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final List<QualityClass> _result = new ArrayList<QualityClass>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QualityClass _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new QualityClass(_tmpName,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Species> getAllSpecies() {
    final String _sql = "SELECT * FROM species";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A one-shot synchronous read of every species row, mapped with the same name and id columns
    // as the Flowable version below.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<Species> _result = new ArrayList<Species>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Species _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new Species(_tmpName,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Species>> getAllSpeciesFlow() {
    final String _sql = "SELECT * FROM species";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits a new species list whenever the species table is invalidated, reusing one acquired
    // statement across runs.
    return RxRoom.createFlowable(__db, new String[]{"species"}, new Callable<List<Species>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Species> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final List<Species> _result = new ArrayList<Species>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Species _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new Species(_tmpName,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<Wood> findWoodById(final String id) {
    // LIKE treats the argument as a pattern: % and _ act as wildcards, and SQLite's LIKE ignores
    // ASCII case by default, so "ab%" would match "AB12". Without ORDER BY, LIMIT 1 does not fix
    // which of several matches is returned.
    final String _sql = "SELECT * FROM wood WHERE woodId LIKE ?  AND docId IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Because "woodId LIKE NULL" is never true, the query then finds no row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The query runs on each subscription, not here. Every subscription reuses this one bound
    // statement until the Callable is finalized.
    return Single.fromCallable(new Callable<Wood>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Wood call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWoodId = _cursor.getColumnIndexOrThrow("woodId");
          final int _cursorIndexOfDiameter = _cursor.getColumnIndexOrThrow("diameter");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfSpecies = _cursor.getColumnIndexOrThrow("species");
          final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
          final int _cursorIndexOfThickness = _cursor.getColumnIndexOrThrow("thickness");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfDocId = _cursor.getColumnIndexOrThrow("docId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final Wood _result;
          // moveToFirst returns false on an empty cursor, so _result stays null and the error
          // branch below is taken.
          if(_cursor.moveToFirst()) {
            final String _tmpWoodId;
            _tmpWoodId = _cursor.getString(_cursorIndexOfWoodId);
            final double _tmpDiameter;
            _tmpDiameter = _cursor.getDouble(_cursorIndexOfDiameter);
            final double _tmpLength;
            _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
            final String _tmpSpecies;
            _tmpSpecies = _cursor.getString(_cursorIndexOfSpecies);
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final double _tmpThickness;
            _tmpThickness = _cursor.getDouble(_cursorIndexOfThickness);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Long _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new Wood(_tmpWoodId,_tmpDiameter,_tmpLength,_tmpSpecies,_tmpQuality,_tmpThickness,_tmpTimestamp,_tmpDocId,_tmpId);
          } else {
            _result = null;
          }
          // Rather than emitting null, the Single fails with EmptyResultSetException, whose
          // message includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Wood checkIfExistById(final String id) {
    // The query is the same as in findWoodById but runs immediately on the caller's thread, and a
    // miss yields null instead of an error.
    final String _sql = "SELECT * FROM wood WHERE woodId LIKE ?  AND docId IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in findWoodById, a null id binds NULL and so matches no row, which makes this method
    // return null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWoodId = _cursor.getColumnIndexOrThrow("woodId");
      final int _cursorIndexOfDiameter = _cursor.getColumnIndexOrThrow("diameter");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfSpecies = _cursor.getColumnIndexOrThrow("species");
      final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
      final int _cursorIndexOfThickness = _cursor.getColumnIndexOrThrow("thickness");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfDocId = _cursor.getColumnIndexOrThrow("docId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final Wood _result;
      if(_cursor.moveToFirst()) {
        final String _tmpWoodId;
        _tmpWoodId = _cursor.getString(_cursorIndexOfWoodId);
        final double _tmpDiameter;
        _tmpDiameter = _cursor.getDouble(_cursorIndexOfDiameter);
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final String _tmpSpecies;
        _tmpSpecies = _cursor.getString(_cursorIndexOfSpecies);
        final String _tmpQuality;
        _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        final double _tmpThickness;
        _tmpThickness = _cursor.getDouble(_cursorIndexOfThickness);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final Long _tmpDocId;
        if (_cursor.isNull(_cursorIndexOfDocId)) {
          _tmpDocId = null;
        } else {
          _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new Wood(_tmpWoodId,_tmpDiameter,_tmpLength,_tmpSpecies,_tmpQuality,_tmpThickness,_tmpTimestamp,_tmpDocId,_tmpId);
      } else {
        _result = null;
      }
      // Returns null when no row with a NULL docId matches the pattern.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the single query, in the same finally block that
      // closes the cursor.
      _statement.release();
    }
  }
}
