/*
 * Defines the SQLite schema behind AppDatabase through Room and hands out its two DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates or drops the wood, quality_class,
 * species and sale_doc tables, turns foreign keys on at every open, and checks after a migration
 * that each table has the expected shape. The invalidation tracker watches the same four tables,
 * and clearAllTables empties them in one transaction. The DAO getters build each DAO lazily, once,
 * and pass it this database instance.
 */
package com.valtator.woodmagazine.db;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Set on the first call to woodsDao(). It is volatile so that a thread seeing a non-null value
   * also sees the fully built object, which the unlocked first check in the getter relies on.
   */
  private volatile WoodsDao _woodsDao;

  private volatile DocumentsDao _documentsDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version. The two strings after the delegate are
    // the identity hashes that RoomOpenHelper checks against the value stored in room_master_table
    // when an existing file is opened.
    final android.arch.persistence.room.RoomOpenHelper openHelper = new android.arch.persistence.room.RoomOpenHelper(configuration, new android.arch.persistence.room.RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // docId is nullable, so a wood row may exist without a sale document. Deleting a sale_doc
        // row removes its wood rows by cascade, but only while foreign keys are enabled, as onOpen
        // does. Unlike quality_class and species, the wood and sale_doc ids have no AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wood` (`woodId` TEXT NOT NULL, `diameter` REAL NOT NULL, `length` REAL NOT NULL, `species` TEXT NOT NULL, `quality` TEXT NOT NULL, `thickness` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `docId` INTEGER, `id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`docId`) REFERENCES `sale_doc`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // name has no UNIQUE constraint, so duplicate names are accepted here and in species.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quality_class` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `species` (`name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sale_doc` (`name` TEXT NOT NULL, `address` TEXT NOT NULL, `phone` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the hash written on the next line, so a later open can tell
        // whether the file's schema differs from this one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bdca98b8e2ef77b6fe6a6c7ab9fd00cd\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped. room_master_table stays, and the INSERT OR
        // REPLACE in createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `wood`");
        _db.execSQL("DROP TABLE IF EXISTS `quality_class`");
        _db.execSQL("DROP TABLE IF EXISTS `species`");
        _db.execSQL("DROP TABLE IF EXISTS `sale_doc`");
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered when the database was built and may be null
        // when none were added. Each callback is notified in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and the callbacks below see the
        // open connection.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off for each new connection; without this line the
        // ON DELETE CASCADE from sale_doc to wood would not fire.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker on this connection so that writes to the four tracked tables can be
        // reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Each block builds the TableInfo the entity expects and compares it with TableInfo.read
        // of the real table. Any difference in columns, types, nullability, primary key position,
        // foreign keys or indices aborts with an IllegalStateException that prints both.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsWood = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(9);
        // The Column arguments are name, declared type, not-null flag and primary key position,
        // where 0 means the column is not part of the key and 1 marks the first key column.
        _columnsWood.put("woodId", new android.arch.persistence.room.util.TableInfo.Column("woodId", "TEXT", true, 0));
        _columnsWood.put("diameter", new android.arch.persistence.room.util.TableInfo.Column("diameter", "REAL", true, 0));
        _columnsWood.put("length", new android.arch.persistence.room.util.TableInfo.Column("length", "REAL", true, 0));
        _columnsWood.put("species", new android.arch.persistence.room.util.TableInfo.Column("species", "TEXT", true, 0));
        _columnsWood.put("quality", new android.arch.persistence.room.util.TableInfo.Column("quality", "TEXT", true, 0));
        _columnsWood.put("thickness", new android.arch.persistence.room.util.TableInfo.Column("thickness", "REAL", true, 0));
        _columnsWood.put("timestamp", new android.arch.persistence.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0));
        // docId is the only nullable column in wood, matching its CREATE TABLE statement.
        _columnsWood.put("docId", new android.arch.persistence.room.util.TableInfo.Column("docId", "INTEGER", false, 0));
        _columnsWood.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysWood = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, so docId points at sale_doc.id and cascades on
        // delete.
        _foreignKeysWood.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("sale_doc", "CASCADE", "NO ACTION",Arrays.asList("docId"),Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesWood = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoWood = new android.arch.persistence.room.util.TableInfo("wood", _columnsWood, _foreignKeysWood, _indicesWood);
        final android.arch.persistence.room.util.TableInfo _existingWood = android.arch.persistence.room.util.TableInfo.read(_db, "wood");
        if (!_infoWood.equals(_existingWood)) {
          throw new IllegalStateException("Migration didn't properly handle wood(com.valtator.woodmagazine.db.Wood).\n"
                  + " Expected:\n" + _infoWood + "\n"
                  + " Found:\n" + _existingWood);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsQualityClass = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
        _columnsQualityClass.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsQualityClass.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysQualityClass = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesQualityClass = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoQualityClass = new android.arch.persistence.room.util.TableInfo("quality_class", _columnsQualityClass, _foreignKeysQualityClass, _indicesQualityClass);
        final android.arch.persistence.room.util.TableInfo _existingQualityClass = android.arch.persistence.room.util.TableInfo.read(_db, "quality_class");
        if (!_infoQualityClass.equals(_existingQualityClass)) {
          throw new IllegalStateException("Migration didn't properly handle quality_class(com.valtator.woodmagazine.db.QualityClass).\n"
                  + " Expected:\n" + _infoQualityClass + "\n"
                  + " Found:\n" + _existingQualityClass);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSpecies = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
        _columnsSpecies.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsSpecies.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSpecies = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSpecies = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSpecies = new android.arch.persistence.room.util.TableInfo("species", _columnsSpecies, _foreignKeysSpecies, _indicesSpecies);
        final android.arch.persistence.room.util.TableInfo _existingSpecies = android.arch.persistence.room.util.TableInfo.read(_db, "species");
        if (!_infoSpecies.equals(_existingSpecies)) {
          throw new IllegalStateException("Migration didn't properly handle species(com.valtator.woodmagazine.db.Species).\n"
                  + " Expected:\n" + _infoSpecies + "\n"
                  + " Found:\n" + _existingSpecies);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSaleDoc = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsSaleDoc.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsSaleDoc.put("address", new android.arch.persistence.room.util.TableInfo.Column("address", "TEXT", true, 0));
        _columnsSaleDoc.put("phone", new android.arch.persistence.room.util.TableInfo.Column("phone", "TEXT", true, 0));
        _columnsSaleDoc.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSaleDoc = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSaleDoc = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSaleDoc = new android.arch.persistence.room.util.TableInfo("sale_doc", _columnsSaleDoc, _foreignKeysSaleDoc, _indicesSaleDoc);
        final android.arch.persistence.room.util.TableInfo _existingSaleDoc = android.arch.persistence.room.util.TableInfo.read(_db, "sale_doc");
        if (!_infoSaleDoc.equals(_existingSaleDoc)) {
          throw new IllegalStateException("Migration didn't properly handle sale_doc(com.valtator.woodmagazine.db.SaleDocument).\n"
                  + " Expected:\n" + _infoSaleDoc + "\n"
                  + " Found:\n" + _existingSaleDoc);
        }
      }
    }, "bdca98b8e2ef77b6fe6a6c7ab9fd00cd", "d993d5e1ea7a9d3c31709331fe6e719c");

    // The RoomOpenHelper is installed as the SQLite callback, so creating, opening and upgrading
    // the named file all go through the delegate above.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(openHelper)
            .build();

    // The factory taken from the configuration decides which SQLite implementation actually opens
    // the file.
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);

    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // This must list the same four tables as the schema; a table left out would not notify
    // observers when it changes.
    return new InvalidationTracker(this, "wood","quality_class","species","sale_doc");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

    // Deferring foreign keys needs API 21; older versions switch them off instead
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With key checks off or deferred to commit, deleting wood before sale_doc cannot fail on
      // the key, and by commit every table is empty, so nothing is left to violate it.
      _db.execSQL("DELETE FROM `wood`");
      _db.execSQL("DELETE FROM `quality_class`");
      _db.execSQL("DELETE FROM `species`");
      _db.execSQL("DELETE FROM `sale_doc`");
      super.setTransactionSuccessful();
    } finally {
      // This also runs on failure: without setTransactionSuccessful the transaction rolls back,
      // and the foreign key setting is restored in either case.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes pending pages into the main file. The cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still has one open
      // around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WoodsDao woodsDao() {
    // Double-checked locking: the common path reads the volatile field without locking, and the
    // second check inside the lock stops two threads from each creating a WoodsDao_Impl.
    if (_woodsDao != null) {
      return _woodsDao;
    } else {
      synchronized(this) {
        if(_woodsDao == null) {
          _woodsDao = new WoodsDao_Impl(this);
        }
        return _woodsDao;
      }
    }
  }

  @Override
  public DocumentsDao documentsDao() {
    // Same lazy pattern as woodsDao(), locking on this database, so both getters share one
    // monitor.
    if (_documentsDao != null) {
      return _documentsDao;
    } else {
      synchronized(this) {
        if(_documentsDao == null) {
          _documentsDao = new DocumentsDao_Impl(this);
        }
        return _documentsDao;
      }
    }
  }
}
