/*
 * Stores sale documents and wood rows through a RoomDatabase and reads them back as RxJava Singles
 * that run their query only when subscribed. The constructor builds two reusable adapters, one per
 * write, each fixing the SQL text and the order its parameters are bound in. The write methods
 * wrap those adapters in a begin, mark-successful, end transaction. getDocWithWoods reads one
 * document row and files its id as a key in a map of empty wood lists that the result also holds.
 * fetchWoodsForDocs then fills those lists with a second IN query, so the result sees its woods
 * only after that call.
 */
package com.valtator.woodmagazine.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class DocumentsDao_Impl implements DocumentsDao {
  /**
   * Every query and transaction of this DAO goes through this database, including the statements
   * that the two adapters compile.
   */
  private final RoomDatabase __db;

  /**
   * Created once per DAO, so the insert statement text is built once and only the bound values
   * change per call.
   */
  private final EntityInsertionAdapter<SaleDocument> __insertionAdapterOfSaleDocument;

  private final EntityDeletionOrUpdateAdapter<Wood> __updateAdapterOfWood;

  public DocumentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds in the column order of the INSERT: name, address, phone, id. A null string is bound as
    // SQL NULL.
    this.__insertionAdapterOfSaleDocument = new EntityInsertionAdapter<SaleDocument>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a row that already has the same id, end
        // this statement with an exception. Inside insert, that exception skips
        // setTransactionSuccessful.
        return "INSERT OR ABORT INTO `sale_doc`(`name`,`address`,`phone`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaleDocument value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        // The id is written exactly as the entity carries it; no value is picked here.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfWood = new EntityDeletionOrUpdateAdapter<Wood>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites every column, id included, while WHERE selects the row by id. The statement
        // therefore has ten placeholders for nine columns.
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
        // docId is a nullable Long; a null here stores a wood that points at no document.
        if (value.getDocId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDocId().longValue());
        }
        // The same id fills both the SET slot and the WHERE slot, so the row keeps its key. A wood
        // whose id matches no row updates nothing and raises no error.
        stmt.bindLong(9, value.getId());
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(final SaleDocument doc) {
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back when the mark is missing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaleDocument.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWoods(final List<Wood> woods) {
    __db.beginTransaction();
    try {
      // One compiled statement is rebound for each wood in list order. If any update throws, the
      // earlier ones in the list roll back with it.
      __updateAdapterOfWood.handleMultiple(woods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDocAndUpdateWoods(final SaleDocument doc, final List<Wood> woods) {
    __db.beginTransaction();
    try {
      // Whatever the interface's default body does runs inside this transaction, so its writes
      // commit or roll back together.
      DocumentsDao.DefaultImpls.insertDocAndUpdateWoods(this, doc, woods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<SaleDocument>> getDocs() {
    final String _sql = "SELECT * FROM sale_doc";
    // The statement is taken from the pool when getDocs is called, not at subscription. Every
    // subscription reruns the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<SaleDocument>>() {
      @Override
      protected void finalize() {
        // Returns the pooled statement when the callable object is garbage collected.
        _statement.release();
      }

      @Override
      public List<SaleDocument> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved once by name before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // Presized to the row count. An empty table yields an empty list, not an error.
          final List<SaleDocument> _result = new ArrayList<SaleDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SaleDocument _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new SaleDocument(_tmpName,_tmpAddress,_tmpPhone,_tmpId);
            _result.add(_item);
          }
          if(_result == null) {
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
  public Single<List<Wood>> getDocWoods(final int docId) {
    final String _sql = "SELECT * FROM wood WHERE docId LIKE ?";
    // The docId is bound once here, so every subscription to the returned Single queries the same
    // document.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docId);
    return Single.fromCallable(new Callable<List<Wood>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Wood> call() throws Exception {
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
            // Checked with isNull so a NULL docId stays null instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getLong(_cursorIndexOfDocId);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new Wood(_tmpWoodId,_tmpDiameter,_tmpLength,_tmpSpecies,_tmpQuality,_tmpThickness,_tmpTimestamp,_tmpDocId,_tmpId);
            _result.add(_item);
          }
          if(_result == null) {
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
  public Single<DocAndWoods> getDocWithWoods(final Long id) {
    final String _sql = "SELECT * FROM sale_doc WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. A comparison with NULL matches no row, so the Single then fails with
    // EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id.longValue());
    }
    return Single.fromCallable(new Callable<DocAndWoods>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public DocAndWoods call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Maps a document id to the list that will collect its woods. It stays empty until the
          // document row below adds its key.
          final ArrayMap<Long, ArrayList<Wood>> _collectionWoods = new ArrayMap<Long, ArrayList<Wood>>();
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final DocAndWoods _result;
          // LIMIT 1 leaves at most one row. With no row, _result stays null and the exception
          // below is thrown after the fetch.
          if (_cursor.moveToFirst()) {
            final SaleDocument _tmpDoc;
            // A document is built unless all four columns are NULL. If only some are NULL, the
            // strings come back null and the id goes through getLong.
            if (! (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfId))) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              final String _tmpPhone;
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpDoc = new SaleDocument(_tmpName,_tmpAddress,_tmpPhone,_tmpId);
            }  else  {
              _tmpDoc = null;
            }
            _result = new DocAndWoods();
            // The very same list object goes into the map and onto the result. Filling the map's
            // list therefore fills the result: for document id 7 the map is {7: []}, and each wood
            // with docId 7 that the fetch finds lands in the result's woods.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Wood> _tmpWoodsCollection = _collectionWoods.get(_tmpKey);
              if (_tmpWoodsCollection == null) {
                _tmpWoodsCollection = new ArrayList<Wood>();
                _collectionWoods.put(_tmpKey, _tmpWoodsCollection);
              }
              _result.setWoods(_tmpWoodsCollection);
            }
            _result.setDoc(_tmpDoc);
          }  else  {
            _result = null;
          }
          // Runs even when no row was found; an empty map returns at once.
          fetchWoodsForDocs(_collectionWoods);
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Appends to each list in _map every wood whose docId equals that list's key. No keys are added,
   * and rows for other docIds are ignored.
   */
  private void fetchWoodsForDocs(final ArrayMap<Long, ArrayList<Wood>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // Returns early so no query with an empty IN list is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are processed in batches of 999 to stay within SQLite's bind-argument limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the map into sub-maps of at most MAX_BIND_PARAMETER_CNT keys. The lists are passed
      // by reference, so woods added through a sub-map reach the caller's lists.
      ArrayMap<Long, ArrayList<Wood>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Wood>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is queried at once. Each recursive call is within the limit and goes
        // straight to the query below. With a limit of N and 2N+2 keys, the calls get N, N and 2
        // keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchWoodsForDocs(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<Wood>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch. It is skipped when the key count is an exact multiple of
      // the limit.
      if (_tmpIndex > 0) {
        fetchWoodsForDocs(_tmpInnerMap);
      }
      // Stops here so the whole oversized map is not also queried in one statement.
      return;
    }
    StringBuilder _stringBuilder = android.arch.persistence.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `woodId`,`diameter`,`length`,`species`,`quality`,`thickness`,`timestamp`,`docId`,`id` FROM `wood` WHERE `docId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, so three keys give IN (?,?,?).
    android.arch.persistence.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order, starting at index 1. Order does not change which rows IN
    // matches.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item.longValue());
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 rather than throwing, and in that case every list is left
      // unchanged.
      final int _itemKeyIndex = _cursor.getColumnIndex("docId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfWoodId = _cursor.getColumnIndexOrThrow("woodId");
      final int _cursorIndexOfDiameter = _cursor.getColumnIndexOrThrow("diameter");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfSpecies = _cursor.getColumnIndexOrThrow("species");
      final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
      final int _cursorIndexOfThickness = _cursor.getColumnIndexOrThrow("thickness");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfDocId = _cursor.getColumnIndexOrThrow("docId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      while(_cursor.moveToNext()) {
        // Rows whose docId is NULL belong to no key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Looks up the existing list only; it creates none, so woods attach only to requested
          // documents.
          final ArrayList<Wood> _tmpWoodsCollection = _map.get(_tmpKey);
          if (_tmpWoodsCollection != null) {
            final Wood _item_1;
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
            _item_1 = new Wood(_tmpWoodId,_tmpDiameter,_tmpLength,_tmpSpecies,_tmpQuality,_tmpThickness,_tmpTimestamp,_tmpDocId,_tmpId);
            _tmpWoodsCollection.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even if building a Wood throws, and that exception then reaches the
      // Single's callable.
      _cursor.close();
    }
  }
}
